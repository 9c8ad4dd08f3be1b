package com.tencent.mtt.video.browser.export.player.ui;

import android.content.Context;

import com.tencent.mtt.video.internal.engine.VideoEngine;

/**
 * A media ability of the player that the host requests with its arguments, cancels and destroys.
 */
public abstract class VideoMediaAbilityControllerBase {
	protected Context mContext;

	public VideoMediaAbilityControllerBase(Context context, VideoEngine engine) {
		mContext = context;
	}

	public void request(Object args) {
	}

	public abstract void cancel();

	public abstract void destory();
}
