package com.tencent.mtt.video.internal.player.ui.base;

import android.content.Context;
import android.widget.TextView;

/**
 * Text button whose visibility is asked for twice, by the panel's mode and by the player's state;
 * it is shown only while both say VISIBLE.
 */
public class TextButton extends TextView {
	private int modeVisibility = VISIBLE;
	private int stateVisibility = VISIBLE;

	public TextButton(Context context) {
		super(context);
	}

	public void setModeVisibility(int visibility) {
		modeVisibility = visibility;
		updateVisibility();
	}

	public void setStateVisibility(int visibility) {
		stateVisibility = visibility;
		updateVisibility();
	}

	private void updateVisibility() {
		setVisibility(modeVisibility != VISIBLE ? modeVisibility : stateVisibility);
	}

	public void setButtonTextColor(int color) {
		setTextColor(color);
	}
}
