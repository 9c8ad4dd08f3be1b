package com.tencent.mtt.video.internal.player.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.tencent.mtt.video.internal.engine.VideoEngine;

/**
 * A floating window of the player: a dialog without title or frame whose window parameters
 * subclasses set before show, with an enter animation on show and an exit animation before the
 * window goes.
 */
public class FloatingWindowBase extends Dialog {
	private Animation enterAnimation;
	private Animation exitAnimation;
	private View animationView;

	public FloatingWindowBase(VideoEngine engine, Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCanceledOnTouchOutside(true);
	}

	/**
	 * The parameters that show() applies to the window.
	 */
	public WindowManager.LayoutParams getWindowLayoutParams() {
		return getWindow().getAttributes();
	}

	public void setAnimations(Animation enter, Animation exit) {
		enterAnimation = enter;
		exitAnimation = exit;
	}

	public void setAnimationView(View view) {
		animationView = view;
	}

	@Override
	public void show() {
		getWindow().setAttributes(getWindowLayoutParams());
		super.show();
		if (animationView != null && enterAnimation != null) {
			animationView.startAnimation(enterAnimation);
		}
	}

	/**
	 * Plays the exit animation, then closes the window.
	 */
	@Override
	public void dismiss() {
		if (!isShowing() || animationView == null || exitAnimation == null) {
			super.dismiss();
			return;
		}
		animationView.startAnimation(exitAnimation);
		animationView.postDelayed(FloatingWindowBase.super::dismiss, exitAnimation.getDuration());
	}
}
