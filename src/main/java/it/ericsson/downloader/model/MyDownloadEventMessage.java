/*
 * Carries a download event: one DownloadItem, a list of them, or neither, tagged with an int type
 * that holds either a priority or the ENOSPC_ERROR code. Each constructor starts from an empty
 * list and LOW_PRIORITY, then overwrites only the parts it receives; every field stays settable
 * afterwards.
 */
package it.ericsson.downloader.model;

import java.util.ArrayList;
import java.util.List;

public class MyDownloadEventMessage {
	
	/**
	 * The error code and the two priorities share messageType, so all three values must stay
	 * distinct.
	 */
	public static final int ENOSPC_ERROR = -1;
	public static final int LOW_PRIORITY = 0;
	public static final int HIGH_PRIORITY = 1;
	
	private DownloadItem downloadItem;
	private List<DownloadItem> downloadItemList;
	private int messageType;

	public MyDownloadEventMessage(int type) {
		this.downloadItemList = new ArrayList<DownloadItem>();
		this.messageType = LOW_PRIORITY;
		this.messageType = type;
	}

	public MyDownloadEventMessage(DownloadItem item) {
		this.downloadItemList = new ArrayList<DownloadItem>();
		this.messageType = LOW_PRIORITY;
		this.downloadItem = item;
	}

	public MyDownloadEventMessage(DownloadItem item, int type) {
		this.downloadItemList = new ArrayList<DownloadItem>();
		this.messageType = LOW_PRIORITY;
		this.messageType = type;
		this.downloadItem = item;
	}


	public MyDownloadEventMessage(List<DownloadItem> items) {
		this.downloadItemList = new ArrayList<DownloadItem>();
		this.messageType = LOW_PRIORITY;
		// Stores the caller's list reference itself, so later changes to that list show through
		// here, and a null argument leaves the list null.
		setDownloadItemList(items);
	}

	public List<DownloadItem> getDownloadItemList() {
		return downloadItemList;
	}

	public void setDownloadItemList(List<DownloadItem> downloadItemList) {
		this.downloadItemList = downloadItemList;
	}

	public DownloadItem getDownloadItem() {
		return downloadItem;
	}

	public void setDownloadItem(DownloadItem downloadItem) {
		this.downloadItem = downloadItem;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}
}
