package com.tencent.mtt.video.internal.player.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The player's UI root, in which the control panel and the float elements are shown. The margins
 * are the room its top and bottom bars take in landscape.
 */
public class PlayerUiHost extends FrameLayout {
	private final int topMargin;
	private final int bottomMargin;

	public PlayerUiHost(Context context, int topMargin, int bottomMargin) {
		super(context);
		this.topMargin = topMargin;
		this.bottomMargin = bottomMargin;
	}

	public int getTopMargin() {
		return topMargin;
	}

	public int getBottomMargin() {
		return bottomMargin;
	}
}
