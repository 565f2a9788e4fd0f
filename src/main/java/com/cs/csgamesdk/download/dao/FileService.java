/*
 * Keeps resumable-download records in a SQLite table with one row per URL, keyed by the URL.
 * DownloadService writes a row through save on every change and reads it back through the getters
 * to resume. Each getter runs one single-row query and closes its cursor in finally. When the URL
 * has no row, the getters return STATE_NONE, {0, 0} or null. The helper creates the table the
 * first time the database is opened, and its upgrade step does nothing.
 */
package com.cs.csgamesdk.download.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 断点下载的记录：每个下载地址一条，保存路径、已下载长度、文件大小和状态
 */
public class FileService {

	public static final int STATE_NONE = -1;
	public static final int STATE_PAUSED = 1002;
	public static final int STATE_DONE = 1003;
	public static final int STATE_DOWNLOADING = 1004;

	private final SQLiteOpenHelper mHelper;

	public FileService(Context context) {
		mHelper = new SQLiteOpenHelper(context, "cs_download.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE download (url TEXT PRIMARY KEY, save_path TEXT,"
						+ " download_length INTEGER, file_size INTEGER, state INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion,
					int newVersion) {
			}
		};
	}

	/**
	 * 下载状态：-1未下载，1002已暂停，1003已完成，1004下载中
	 */
	public int getDownLoadState(String url) {
		Cursor cursor = query(url, "state");
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : STATE_NONE;
		} finally {
			cursor.close();
		}
	}

	/**
	 * {已下载长度, 文件大小}，没有记录时都为0
	 */
	public int[] getDownloadLength(String url) {
		Cursor cursor = query(url, "download_length", "file_size");
		try {
			return cursor.moveToFirst() ? new int[] { cursor.getInt(0),
					cursor.getInt(1) } : new int[] { 0, 0 };
		} finally {
			cursor.close();
		}
	}

	public String getSavePath(String url) {
		Cursor cursor = query(url, "save_path");
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 记录下载进度和状态
	 */
	public synchronized void save(String url, String savePath,
			int downloadLength, int fileSize, int state) {
		ContentValues values = new ContentValues();
		values.put("url", url);
		values.put("save_path", savePath);
		values.put("download_length", downloadLength);
		values.put("file_size", fileSize);
		values.put("state", state);
		// CONFLICT_REPLACE turns the URL primary key into an upsert: a second save for the same
		// URL replaces the whole row, so every call must pass all five values, not only the
		// changed ones.
		mHelper.getWritableDatabase().insertWithOnConflict("download", null,
				values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * All three getters share this query, whose selection argument binds the URL, so a URL
	 * containing quotes needs no escaping.
	 */
	private Cursor query(String url, String... columns) {
		return mHelper.getReadableDatabase().query("download", columns,
				"url = ?", new String[] { url }, null, null, null);
	}
}
