/*
 * Grid view that never scrolls and measures tall enough to show all of its rows, so it can sit
 * inside a scroll view. Move events are consumed at dispatch, intercept and touch level.
 */
package com.tencent.mtt.video.internal.player.ui.floatelement;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.tbs.common.ui.dialog.InnerGridView;

public class NonScrollGridView extends InnerGridView {
	public NonScrollGridView(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Move events are consumed here, so the grid never scrolls.
		if (event.getAction() == MotionEvent.ACTION_MOVE)
			return true;
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Intercepting moves keeps them from reaching the child item views.
		if (event.getAction() == MotionEvent.ACTION_MOVE)
			return true;
		return super.onInterceptTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A very large `AT_MOST` height lets the grid measure its full content height instead of a
		// scrolled window.
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(
				0x1FFFFFFF, View.MeasureSpec.AT_MOST));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only moves are reported as handled here. Taps are handled by the clickable child views.
		return event.getAction() == MotionEvent.ACTION_MOVE;
	}
}
