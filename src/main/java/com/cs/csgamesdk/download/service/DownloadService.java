/*
 * Bound service that downloads files on a fixed thread pool and resumes them from the lengths
 * stored in FileService. download registers the URL's listener, marks the URL as running and
 * queues downloadFile. The copy loop runs only while the URL stays in mRunning, so stopDownload
 * pauses a download by removing it. Progress is saved after every buffer and posted to the
 * listener on the main thread.
 */
package com.cs.csgamesdk.download.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.cs.csgamesdk.download.DownloadProgressListener;
import com.cs.csgamesdk.download.dao.FileService;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 更多游戏的下载服务：在Constant.THREAD_NUMBER个线程的线程池中断点下载到Constant.SAVE_DIR
 */
public class DownloadService extends Service {

	private final ExecutorService mExecutor = Executors
			.newFixedThreadPool(Constant.THREAD_NUMBER);
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Map<String, DownloadProgressListener> mListeners = new ConcurrentHashMap<String, DownloadProgressListener>();
	/** 正在下载的地址，移出即暂停 */
	private final Set<String> mRunning = ConcurrentHashMap.newKeySet();
	private FileService mFileService;

	public class DownloadBinder extends Binder {
		public DownloadService getService() {
			return DownloadService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mFileService = new FileService(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new DownloadBinder();
	}

	public void setDownloadProgressListener(String url,
			DownloadProgressListener listener) {
		mListeners.put(url, listener);
	}

	public void removeDownloadProgressListener(String url) {
		if (url != null) {
			mListeners.remove(url);
		}
	}

	/**
	 * 开始或继续下载；fileName为null时用下载地址中的文件名
	 */
	public void download(final String url, DownloadProgressListener listener,
			String fileName) {
		setDownloadProgressListener(url, listener);
		// add returns false for a URL that is already running, so a repeated call only replaces
		// the listener and never starts a second writer on the same file.
		if (!mRunning.add(url)) {
			return;
		}
		// Without a file name, the text after the last slash is used, so a URL ending in
		// /a/game.apk is saved as game.apk.
		final File file = CommonUtil.getSaveFile(fileName != null ? fileName
				: url.substring(url.lastIndexOf('/') + 1));
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					downloadFile(url, file);
				} catch (Exception e) {
					// On any exception the last saved lengths are kept and only the state becomes
					// paused, so the next call resumes from them.
					int[] length = mFileService.getDownloadLength(url);
					mFileService.save(url, file.getAbsolutePath(), length[0],
							length[1], FileService.STATE_PAUSED);
				} finally {
					mRunning.remove(url);
				}
			}
		});
	}

	public void stopDownload(String url) {
		mRunning.remove(url);
	}

	private void downloadFile(String url, File file) throws Exception {
		// The stored offset is used only while the partial file still exists; otherwise the
		// download starts at 0.
		int downloaded = file.exists() ? mFileService.getDownloadLength(url)[0] : 0;
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		if (downloaded > 0) {
			conn.setRequestProperty("Range", "bytes=" + downloaded + "-");
		}
		// Only a 206 reply honours the Range header; any other status sends the whole body, so the
		// offset resets to 0 and setLength below truncates the old bytes.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
			downloaded = 0; // 服务器不支持断点时从头下载
		}
		// A 206 length covers only the remaining bytes, so the total adds the offset: resuming at
		// 4000 with 6000 left gives 10000.
		int fileSize = downloaded + conn.getContentLength();
		String path = file.getAbsolutePath();
		mFileService.save(url, path, downloaded, fileSize,
				FileService.STATE_DOWNLOADING);
		try (InputStream in = conn.getInputStream();
				RandomAccessFile out = new RandomAccessFile(file, "rw")) {
			out.setLength(downloaded);
			out.seek(downloaded);
			byte[] buffer = new byte[8192];
			int len;
			// mRunning is checked before each read, so stopDownload ends the copy at the next
			// buffer.
			while (mRunning.contains(url) && (len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				downloaded += len;
				mFileService.save(url, path, downloaded, fileSize,
						FileService.STATE_DOWNLOADING);
				notifyProgress(url, fileSize, downloaded);
			}
		}
		// A copy ended by stopDownload leaves downloaded below fileSize and is stored as paused; a
		// stream read to its end equals fileSize and is stored as done.
		mFileService.save(url, path, downloaded, fileSize,
				downloaded == fileSize ? FileService.STATE_DONE
						: FileService.STATE_PAUSED);
	}

	private void notifyProgress(final String url, final int fileSize,
			final int downloadSize) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				DownloadProgressListener listener = mListeners.get(url);
				if (listener != null) {
					listener.onDownloadSize(fileSize, downloadSize);
				}
			}
		});
	}
}
