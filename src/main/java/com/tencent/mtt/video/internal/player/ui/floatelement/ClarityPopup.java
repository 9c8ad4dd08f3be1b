/*
 * Floating window that holds a `ClarityListView` inside a fixed-width frame, with enter and exit
 * animations. The owner calls `setOffset` before `show`. `show` places the window from its
 * top-left corner at that offset, with the menu's width. Menu width and height are exposed so the
 * owner can center the window over an anchor.
 */
package com.tencent.mtt.video.internal.player.ui.floatelement;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.tencent.mtt.video.internal.engine.VideoEngine;
import com.tencent.mtt.video.internal.player.ui.base.FloatingWindowBase;
import com.tencent.mtt.video.internal.resource.ResourceUtils;

import java.util.ArrayList;

public class ClarityPopup extends FloatingWindowBase {
	private FrameLayout container;
	private int menuWidth = 0;
	private ClarityListView menuView;

	/**
	 * Window position in pixels from the top-left corner, used by `show`. It stays (0, 0) unless
	 * `setOffset` is called.
	 */
	public Point offset = new Point(0, 0);

	public ClarityPopup(VideoEngine engine, Context context, int selectedId,
			ArrayList<String> titles, ArrayList<Integer> values,
			View.OnClickListener onClickListener, int screenMode) {
		super(engine, context);
		// The same width is used for the menu's layout params, for the window width in `show`, and
		// by the owner when centering the menu.
		menuWidth = ResourceUtils.getDimensionPixelSize("video_dp_75");
		menuView = new ClarityListView(context, titles, values,
				onClickListener, screenMode);
		// The selection is applied before `buildViews` is called.
		menuView.setSelectedId(selectedId);
		menuView.buildViews();
		menuView.setBackgroundDrawable(ResourceUtils
				.getDrawable("video_pop_clarity_bg"));

		container = new FrameLayout(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				menuWidth,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		container.addView(menuView, params);

		ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		setContentView(container, contentParams);
		setAnimations(createEnterAnimation(), createExitAnimation());
		// The animations run on the menu view, not on the outer container.
		setAnimationView(menuView);
	}

	private Animation createEnterAnimation() {
		Animation enterAnim = ResourceUtils
				.getAnimation("video_clarity_showing_enter_anim");
		// A repeat count of 0 makes the enter animation play once.
		enterAnim.setRepeatCount(0);
		return enterAnim;
	}

	private Animation createExitAnimation() {
		return ResourceUtils.getAnimation("video_clarity_showing_exit_anim");
	}

	public int getMenuHeight() {
		// Used to place the popup above its anchor before `show` is called.
		return menuView.getContentHeight();
	}

	public void setSelectedId(int selectedId) {
		menuView.setSelectedId(selectedId);
	}

	public void setOffset(Point offset) {
		this.offset = offset;
	}

	public int getMenuWidth() {
		return menuWidth;
	}

	@Override
	public void show() {
		WindowManager.LayoutParams params = getWindowLayoutParams();
		// Top-left gravity makes `params.x` and `params.y` offsets from the screen's top-left
		// corner. The width is then fixed to `menuWidth` before the window is shown.
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.x = offset.x;
		params.y = offset.y;
		params.width = menuWidth;
		super.show();
	}
}
