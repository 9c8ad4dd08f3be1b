package com.tencent.mtt.video.internal.player.ui.floatelement;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.tbs.common.ui.dialog.InnerGridView;

/**
 * Grid that never scrolls itself and shows all rows, for use inside a ScrollView.
 */
public class NonScrollGridView extends InnerGridView {
	public NonScrollGridView(Context paramContext) {
		super(paramContext);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
		// Action 2 is ACTION_MOVE. Move events are consumed here, so the grid never scrolls.
		if (paramMotionEvent.getAction() == 2)
			return true;
		return super.dispatchTouchEvent(paramMotionEvent);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
		if (paramMotionEvent.getAction() == 2)
			return true;
		return super.onInterceptTouchEvent(paramMotionEvent);
	}

	@Override
	protected void onMeasure(int paramInt1, int paramInt2) {
		// AT_MOST with a huge size lets the grid measure every row at full height.
		super.onMeasure(paramInt1, View.MeasureSpec.makeMeasureSpec(
				0x1FFFFFFF, -2147483648));
	}

	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		// Only move events are consumed here. Taps are left to the clickable item views.
		return 2 == paramMotionEvent.getAction();
	}
}
