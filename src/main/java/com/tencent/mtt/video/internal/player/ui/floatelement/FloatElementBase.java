package com.tencent.mtt.video.internal.player.ui.floatelement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.mtt.video.browser.export.player.IVideoWebViewProxy;
import com.tencent.mtt.video.internal.player.ui.PlayerController;
import com.tencent.mtt.video.internal.player.ui.PlayerUiHost;

/**
 * An element floating in the player's UI host. show measures it, computes its bounds and puts
 * the content view that createLayoutParams makes into the host; while shown, a change of the
 * host's size lays it out again; hide takes it out.
 */
public abstract class FloatElementBase implements View.OnLayoutChangeListener {
	protected Context context;
	protected PlayerUiHost host;
	protected View contentView;
	protected int width;
	protected int height;
	protected int left;
	protected int top;
	protected int right;
	protected int bottom;

	public FloatElementBase(PlayerController playerController, PlayerUiHost host,
			Context context, IVideoWebViewProxy webViewProxy, int type, String name) {
		this.host = host;
		this.context = context;
	}

	protected abstract FrameLayout.LayoutParams createLayoutParams();

	protected abstract void measureSize();

	protected abstract void relayout();

	protected abstract void onHide();

	/**
	 * Bounds of the whole element; subclasses narrow them.
	 */
	protected void updateLayout() {
		left = 0;
		top = 0;
		right = width;
		bottom = height;
	}

	public void show() {
		measureSize();
		updateLayout();
		FrameLayout.LayoutParams params = createLayoutParams();
		host.addView(contentView, params);
		host.addOnLayoutChangeListener(this);
	}

	public void hide() {
		host.removeOnLayoutChangeListener(this);
		host.removeView(contentView);
		onHide();
	}

	/**
	 * Measures again and gives the content view the new size and bounds.
	 */
	protected void resetLayout() {
		measureSize();
		updateLayout();
		ViewGroup.LayoutParams params = contentView.getLayoutParams();
		params.width = width;
		params.height = height;
		contentView.setLayoutParams(params);
	}

	protected int getWidthValue() {
		return host.getWidth();
	}

	protected int getHeightValue() {
		return host.getHeight();
	}

	@Override
	public void onLayoutChange(View v, int l, int t, int r, int b, int oldL, int oldT,
			int oldR, int oldB) {
		if (r - l != oldR - oldL || b - t != oldB - oldT) {
			host.post(this::relayout);
		}
	}
}
