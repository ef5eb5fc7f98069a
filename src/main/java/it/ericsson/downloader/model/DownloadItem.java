/*
 * Mutable, serializable record of one download: URL, file name, uname, id, progress, retry count
 * and status, each behind a plain getter/setter pair. Both constructors share one set of defaults,
 * and items sort by uname alone.
 */
package it.ericsson.downloader.model;

import java.io.Serializable;

public class DownloadItem implements Serializable, Comparable<DownloadItem> {

	/**
	 * Neither constructor sets this, so it stays 0 until setMyDownloadId is called.
	 */
	private int myDownloadId;
	private String myDownloadUrl;
	private String myDownloadFileName;
	private int myDownloadProgress;
	private String myDownloadUname;
	private int myDownloadRetryTimes;
	private int myDownloadStatus;

	public DownloadItem() {
		// default values
		myDownloadUrl = "";
		myDownloadFileName = "";
		// New items start with 3 retries, status 0 and progress 0, and with empty strings rather
		// than nulls.
		myDownloadRetryTimes = 3;
		myDownloadUname = "";
		myDownloadStatus = 0;
	}

	public DownloadItem(String url, String filename, String uname) {
		// Defaults are applied first; the setters then store whatever strings are passed, null
		// included.
		this();
		setMyDownloadUrl(url);
		setMyDownloadFileName(filename);
		setMyDownloadUname(uname);
	}

	public int getMyDownloadId() {
		return myDownloadId;
	}

	public void setMyDownloadId(int myDownloadId) {
		this.myDownloadId = myDownloadId;
	}

	public String getMyDownloadUrl() {
		return myDownloadUrl;
	}

	public void setMyDownloadUrl(String myDownloadUrl) {
		this.myDownloadUrl = myDownloadUrl;
	}

	public String getMyDownloadFileName() {
		return myDownloadFileName;
	}

	public void setMyDownloadFileName(String myDownloadFileName) {
		this.myDownloadFileName = myDownloadFileName;
	}

	public int getMyDownloadProgress() {
		return myDownloadProgress;
	}

	public void setMyDownloadProgress(int myDownloadProgress) {
		this.myDownloadProgress = myDownloadProgress;
	}

	public int getMyDownloadRetryTimes() {
		return myDownloadRetryTimes;
	}

	public void setMyDownloadRetryTimes(int myDownloadRetryTimes) {
		this.myDownloadRetryTimes = myDownloadRetryTimes;
	}

	public String getMyDownloadUname() {
		return myDownloadUname;
	}

	public void setMyDownloadUname(String myDownloadUname) {
		this.myDownloadUname = myDownloadUname;
	}

	public int getMyDownloadStatus() {
		return myDownloadStatus;
	}

	public void setMyDownloadStatus(int myDownloadStatus) {
		this.myDownloadStatus = myDownloadStatus;
	}

	@Override
	public int compareTo(DownloadItem another) {
		// Plain String ordering on uname only, so "a" sorts before "b" and equal unames compare as
		// 0 whatever their URLs; a null uname on either side throws NullPointerException.
		return this.myDownloadUname.compareTo(another.myDownloadUname);
	}

}
