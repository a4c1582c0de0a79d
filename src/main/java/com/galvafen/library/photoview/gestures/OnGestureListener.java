package com.galvafen.library.photoview.gestures;

/**
 * Callbacks a GestureDetector uses to report drag, fling and pinch-scale gestures.
 */
public interface OnGestureListener {

	void onDrag(float dx, float dy);

	/**
	 * 惯性滑动
	 * 
	 * @param startX
	 *            start X position.
	 * @param startY
	 *            start Y position.
	 * @param velocityX
	 *            velocity X amount.
	 * @param velocityY
	 *            velocity Y amount.
	 */
	void onFling(float startX, float startY, float velocityX, float velocityY);

	/**
	 * 缩放
	 * 
	 * @param scaleFactor
	 *            scale factor
	 * @param x
	 *            x position
	 * @param y
	 *            y position
	 */
	void onScale(float scaleFactor, float x, float y);

}
