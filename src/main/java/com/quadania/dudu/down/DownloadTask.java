/*
 * Holds one download's target file name, URL and controller, plus the latest file size and
 * downloaded byte counts reported for it.
 */
package com.quadania.dudu.down;

import com.quadania.dudu.down.toolbox.FileDownloader;

import java.text.DecimalFormat;

public class DownloadTask {

	/**
	 * Formats numbers with exactly one decimal digit, for example 2.56 becomes "2.6".
	 */
	public static final DecimalFormat DECIMAL_POINT = new DecimalFormat("0.0");
	
	public String storeFileName;
	
	public String url;

	long fileSize;

	long downloadedSize;
	
	public FileDownloader.DownloadController controller;

	/**
	 * Overwrites both counters with the latest report.
	 */
	public void onProgressChange(long fileSize, long downloadedSize) {
		this.fileSize = fileSize;
		this.downloadedSize = downloadedSize;
	}

	public DownloadTask(String storeFileName, String url) {
		this.storeFileName = storeFileName;
		this.url = url;
	}

	@Override
	public String toString() {
		return "DownloadTask [storeFileName=" + storeFileName + ", url=" + url
				+ "]";
	}

	
}
