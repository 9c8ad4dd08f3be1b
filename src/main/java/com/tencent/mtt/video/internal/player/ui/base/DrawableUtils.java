package com.tencent.mtt.video.internal.player.ui.base;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.tencent.mtt.video.internal.resource.ResourceUtils;

public class DrawableUtils {

	/**
	 * The pressed drawable while pressed, the normal one otherwise; both by name.
	 */
	public static Drawable getStateDrawable(String normal, String pressed) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] {android.R.attr.state_pressed},
				ResourceUtils.getDrawable(pressed));
		drawable.addState(new int[0], ResourceUtils.getDrawable(normal));
		return drawable;
	}
}
