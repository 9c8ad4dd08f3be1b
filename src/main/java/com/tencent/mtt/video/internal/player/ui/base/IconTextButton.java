/*
 * Stacks an icon above a label in a vertical LinearLayout and centres both horizontally. The label
 * colour and the icon are looked up by name through ResourceUtils, so VideoManager's application
 * context must be set before construction.
 */
package com.tencent.mtt.video.internal.player.ui.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtt.video.internal.resource.ResourceUtils;

/**
 * A button of an icon over a label.
 */
public class IconTextButton extends LinearLayout {
	private final ImageView icon;
	private final TextView label;

	public IconTextButton(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setClickable(true);
		icon = new ImageView(context);
		addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		label = new TextView(context);
		label.setTextColor(ResourceUtils.getColor("video_common_color_a5"));
		addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setIconName(String name) {
		icon.setImageDrawable(ResourceUtils.getDrawable(name));
	}

	public void setIconSize(int size) {
		// Replaces the icon's layout parameters with a square of this many pixels.
		icon.setLayoutParams(new LayoutParams(size, size));
	}

	public void setLabel(String text) {
		label.setText(text);
	}

	public void setLabelSize(int size) {
		// Sizes are raw pixels, so values from getDimensionPixelSize pass straight through.
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
