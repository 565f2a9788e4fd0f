/*
 * Callback that receives the total file size and the bytes downloaded so far.
 */
package com.cs.csgamesdk.download;

/**
 * 下载进度，在主线程回调
 */
public interface DownloadProgressListener {
	void onDownloadSize(int fileSize, int downloadSize);
}
