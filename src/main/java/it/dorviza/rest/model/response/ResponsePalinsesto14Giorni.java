/*
 * Holds a multi-day schedule as a list of Channel entries, each a giorno string with its list of
 * ResponsePalinsestoCanale.Palinsesto, plus a timestamp string and an optional merged
 * ResponsePalinsestoCanale.
 */
package it.dorviza.rest.model.response;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ResponsePalinsesto14Giorni {
	private String timestamp;
	private ResponsePalinsestoCanale responsePalinsestoCanale;
	private ArrayList<Channel> channel;

	public ResponsePalinsestoCanale getResponsePalinsestoCanale() {
		return responsePalinsestoCanale;
	}

	public void setResponsePalinsestoCanale(ResponsePalinsestoCanale responsePalinsestoCanale) {
		this.responsePalinsestoCanale = responsePalinsestoCanale;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getTimestamp() {
		return timestamp;
	}

	/**
	 * Stamps the current time in the JVM's default time zone, formatted by Joda-Time as two-digit
	 * day and month, four-digit year, then 24-hour hours and minutes; it replaces any value set
	 * through setTimestamp(String).
	 */
	public void setTimestamp() {
		DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm");
		DateTime dateTime = new DateTime();
		this.timestamp = dateTime.toString(dateTimeFormatter);
	}

	/**
	 * Inner class, so instances need an enclosing ResponsePalinsesto14Giorni to be created.
	 */
	public class Channel {
		private String giorno;
		private List<ResponsePalinsestoCanale.Palinsesto> palinsesto;

		public String getGiorno() {
			return giorno;
		}

		public void setGiorno(String giorno) {
			this.giorno = giorno;
		}

		public List<ResponsePalinsestoCanale.Palinsesto> getPalinsesto() {
			return palinsesto;
		}

		public void setPalinsesto(List<ResponsePalinsestoCanale.Palinsesto> palinsesto) {
			this.palinsesto = palinsesto;
		}
	}

	public ArrayList<Channel> getChannel() {
		return channel;
	}

	public void setChannel(ArrayList<Channel> channel) {
		this.channel = channel;
	}
}
