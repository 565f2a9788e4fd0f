/*
 * A View that draws a horizontal progress bar with a label centred across its padded width. Each
 * draw fills the background, paints the progress colour from the left edge in proportion to
 * mProgress/mMax, then draws either mText or a percentage. The setters are synchronized and call
 * postInvalidate, so they can be called off the UI thread.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ButtonProgress extends View {

	private Paint mMaxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int mMaxColor;
	private int mProgressColor;
	private int mTextColor;

	private long mMax = 100;
	private long mProgress;
	private String mText = "";

	private boolean mShowPercentage;

	public ButtonProgress(Context context) {
		super(context);
		init(context, null);
	}

	public ButtonProgress(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		init(context, attr);
	}

	public ButtonProgress(Context context, AttributeSet attr) {
		super(context, attr);
		init(context, attr);
	}

	private void init(Context context, AttributeSet attrs) {
		// In the layout editor the colours stay 0 (transparent) and the label stays empty.
		if (isInEditMode()) {
			return;
		}
		mMaxColor = Color.parseColor("#C7C7C7");
		mProgressColor = Color.parseColor("#FFCC00");
		mTextColor = Color.parseColor("#FFFFFF");
		mText = "下载";
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		mMaxPaint.setColor(mMaxColor);
		mProgressPaint.setColor(mProgressColor);
		mTextPaint.setColor(mTextColor);

		// The bar spans the view's width; padding is added to the height, so the rectangles extend
		// past the bottom of the view.
		int width = getWidth();
		int height = (getHeight() + getPaddingTop() + getPaddingBottom());

		// At zero progress the whole bar takes the progress colour and looks like a solid button.
		// Any positive progress switches to the grey track with a partial fill.
		if (mProgress == 0) {
			canvas.drawRect(0, 0, width, height, mProgressPaint);
		} else {
			canvas.drawRect(0, 0, width, height, mMaxPaint);
		}
		// For example, progress 30 with max 100 on a 200-px view gives x = 60.
		float x = (float) mProgress / mMax * width;
		canvas.drawRect(0, 0, x, height, mProgressPaint);

		float middle = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		// The text size is half the view height, using integer division: a 45-px view gives size
		// 22.
		mTextPaint.setTextSize(getHeight() / 2);
		// The cast truncates, so 2 of 3 shows 66%.
		int per = (int) ((float) mProgress / mMax * 100);
		if (mShowPercentage) {
			// In percentage mode the label is rebuilt on every draw; setText turns the mode off
			// again.
			mText = per + "%";
		}
		float textWidth = mTextPaint.measureText(mText);
		Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
		// This value is used as the baseline y, which is the font's descent below the top minus
		// its top metric. That puts the top of the tallest glyphs one descent below the view's top
		// edge.
		int textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.top);
		canvas.drawText(mText, middle - textWidth / 2, textHeight, mTextPaint);
	}

	public synchronized void showPercentage() {
		this.mShowPercentage = true;
	}

	public synchronized int getMaxColor() {
		return mMaxColor;
	}

	public synchronized void setMaxColor(int maxColor) {
		this.mMaxColor = maxColor;
		postInvalidate();
	}

	public synchronized int getProgressColor() {
		return mProgressColor;
	}

	public synchronized void setProgressColor(int progressColor) {
		this.mProgressColor = progressColor;
		postInvalidate();
	}

	public synchronized int getTextColor() {
		return mTextColor;
	}

	public synchronized void setTextColor(int textColor) {
		this.mTextColor = textColor;
		postInvalidate();
	}

	public synchronized long getProgress() {
		return mProgress;
	}

	public synchronized void setProgress(long progress) {
		this.mProgress = progress;
		postInvalidate();
	}

	public synchronized long getMax() {
		return mMax;
	}

	public synchronized void setMax(long max) {
		this.mMax = max;
		postInvalidate();
	}

	public synchronized String getText() {
		return mText;
	}

	public synchronized void setText(String text) {
		this.mShowPercentage = false;
		this.mText = text;
		postInvalidate();
	}

	/**
	 * This restores only the progress and the default progress colour; the label and percentage
	 * mode stay as they were.
	 */
	public void reset() {
		setProgress(0);
		setProgressColor(Color.parseColor("#FFCC00"));
	}
}
