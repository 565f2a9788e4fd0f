package com.cs.csgamesdk.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程加载http://和file://图片到ImageView，带内存缓存
 */
public class ImageLoader {

	/**
	 * The cache counts bytes, through sizeOf's byte count per bitmap, up to one eighth of the heap
	 * limit: 32 MB of a 256 MB heap.
	 */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private static final ExecutorService executor = Executors
			.newFixedThreadPool(3);
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/** 每个View最后请求的图片，列表复用View时只显示最后的那张 */
	private final Map<ImageView, String> mRequests = new WeakHashMap<ImageView, String>();

	public ImageLoader(Context context) {
	}

	public void displayImage(final String url, final ImageView imageView) {
		if (url == null || imageView == null) {
			return;
		}
		mRequests.put(imageView, url);
		Bitmap cached = cache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap == null) {
					return;
				}
				cache.put(url, bitmap);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// A recycled list view that has since asked for another URL keeps that
						// newer image; the stale bitmap is only cached.
						if (url.equals(mRequests.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap load(String url) {
		if (url.startsWith("file://")) {
			return BitmapFactory.decodeFile(url.substring("file://".length()));
		}
		try (InputStream in = new URL(url).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		}
	}
}
