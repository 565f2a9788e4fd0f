/*
 * Scales a drawable resource by the screen width relative to a 720-pixel design.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * 图片工具
 */
public class BitmapUtil {

	/** 图片按该屏幕宽度设计 */
	private static final int DESIGN_WIDTH = 720;

	/**
	 * 设置图片，按屏幕宽度与设计宽度的比例缩放
	 */
	public static void setImageResource(Context context, ImageView imageView,
			int drawableId, int screenWidth) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				drawableId);
		// Integer math scales each side by screenWidth/720, so a 200×100 image on a 1080 screen
		// becomes 300×150; Math.max keeps tiny results at 1 pixel or more.
		int width = Math.max(1, bitmap.getWidth() * screenWidth / DESIGN_WIDTH);
		int height = Math.max(1, bitmap.getHeight() * screenWidth / DESIGN_WIDTH);
		imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, width, height,
				true));
	}
}
