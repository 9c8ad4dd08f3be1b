package com.tencent.mtt.video.internal.player.ui.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.tencent.mtt.video.internal.resource.ResourceUtils;

/**
 * Image button of the control bar: an icon loaded by name and a state that subclasses map to icons.
 */
public class BaseImageButton extends ImageView {
	protected int state;
	protected Drawable currentDrawable;

	public BaseImageButton(Context context) {
		super(context);
	}

	public void setImageName(String name) {
		currentDrawable = ResourceUtils.getDrawable(name);
		setImageDrawable(currentDrawable);
	}

	/**
	 * Records the state; false when it is the current one.
	 */
	public boolean switchState(int state) {
		if (this.state == state) {
			return false;
		}
		this.state = state;
		return true;
	}

	/**
	 * Status 0 is the normal, enabled button; any other status disables it.
	 */
	public void setStatus(int status) {
		setEnabled(status == 0);
	}

	public int getIconWidth() {
		return currentDrawable != null ? currentDrawable.getIntrinsicWidth() : 0;
	}

	public void setIconPadding(int left, int right) {
		setPadding(left, getPaddingTop(), right, getPaddingBottom());
	}

	public void setButtonVisibility(int visibility) {
		setVisibility(visibility);
	}
}
