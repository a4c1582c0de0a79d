/*
 * Contract for a detector fed MotionEvents through onTouchEvent, reporting gestures to the
 * listener set with setOnGestureListener.
 */
package com.galvafen.library.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	// 是否在缩放
	boolean isScaling();

	// 是否正在拖拽
	boolean isDragging();

	boolean onTouchEvent(MotionEvent ev);

	void setOnGestureListener(OnGestureListener listener);

}
