/*
 * Extends the inherited Lanci home entry with display extras (pre-title text and color, an Intent,
 * a selected position, a stopper flag) and with one of three attachable source objects. Each
 * attach setter stores its source and, when that source is non-null, copies its name, path id,
 * type, channel and id onto the inherited fields. As a result, whichever attach setter runs last
 * decides what the entry shows. Passing null only clears the stored reference, and the inherited
 * fields keep their earlier values.
 */
package it.dorviza.model;

import android.content.Intent;

import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseLanciDetailAOD;
import it.dorviza.rest.model.response.ResponseLanciHome;
import it.dorviza.rest.model.response.ResponseLanciPLR;

public class AccessoEffettuatoHomeItem extends ResponseLanciHome.Lanci {

	/**
	 * Empty string rather than null by default, so getPreTitle returns a usable value even if the
	 * constructor is bypassed by a subclass.
	 */
	private String preTitle = "";
	private int preTitleColor = 0;
	private Intent intent = null;
	private int selectedPosition = 0;
	private ResponseChannelsDetails.Dirette dlData = null;

	private ResponseLanciDetailAOD responseLanciDetailAOD = null;
	private ResponseLanciPLR responseLanciPLR = null;
	private boolean isStopper = false;

	public AccessoEffettuatoHomeItem(int lanciId, String preTitle, int preTitleColor) {
		super();
		// The numeric id is stored as its decimal string, so 42 becomes "42"; any later non-null
		// attach setter replaces it with the source's own id.
		this.setID(String.valueOf(lanciId));
		this.setPreTitle(preTitle);
		this.setPreTitleColor(preTitleColor);

	}

	public String getPreTitle() {
		return preTitle;
	}

	public void setPreTitle(String preTitle) {
		this.preTitle = preTitle;
	}

	public int getPreTitleColor() {
		return preTitleColor;
	}

	public void setPreTitleColor(int preTitleColor) {
		this.preTitleColor = preTitleColor;
	}

	public Intent getIntent() {
		return intent;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public ResponseChannelsDetails.Dirette getDlData() {
		return dlData;
	}

	public void setDlData(ResponseChannelsDetails.Dirette dlData) {
		this.dlData = dlData;
		// Images and isPartOf are not copied from a Dirette, so values left by an earlier attached
		// source remain.
		if (dlData != null) {
			setName(dlData.getName());
			setPathID(dlData.getPathID());
			setSubType(dlData.getType());
			setChannel(dlData.getChannel());
			setID(dlData.getID());
		}
	}

	public ResponseLanciDetailAOD getResponseLanciDetailAOD() {
		return responseLanciDetailAOD;
	}

	public void setResponseLanciDetailAOD(ResponseLanciDetailAOD responseLanciDetailAOD) {
		this.responseLanciDetailAOD = responseLanciDetailAOD;

		if (responseLanciDetailAOD != null) {
			setName(responseLanciDetailAOD.getName());
			setPathID(responseLanciDetailAOD.getPathID());
			setSubType(responseLanciDetailAOD.getType());
			setChannel(responseLanciDetailAOD.getChannel());
			// Unlike setDlData, this path also copies images and isPartOf.
			setImages(responseLanciDetailAOD.getImages());
			setIsPartOf(responseLanciDetailAOD.getIsPartOf());
			setID(responseLanciDetailAOD.getID());
		}

	}

	public ResponseLanciPLR getResponseLanciPLR() {
		return responseLanciPLR;
	}

	public void setResponseLanciPLR(ResponseLanciPLR responseLanciPLR) {
		this.responseLanciPLR = responseLanciPLR;

		if (responseLanciPLR != null) {
			this.setName(responseLanciPLR.getName());
			this.setPathID(responseLanciPLR.getPathID());
			this.setChannel(responseLanciPLR.getChannel());
			// Type and images come from the nested program info; when it is null, those inherited
			// fields keep their previous values while name, path id, channel and id still change.
			if (responseLanciPLR.getInfoProg() != null) {
				this.setSubType(responseLanciPLR.getInfoProg().getType());
				this.setImages(responseLanciPLR.getInfoProg().getImages());
			}
			this.setID(responseLanciPLR.getID());
		}
	}

	public boolean isStopper() {
		return isStopper;
	}

	public void setStopper(boolean isStopper) {
		this.isStopper = isStopper;
	}

}
