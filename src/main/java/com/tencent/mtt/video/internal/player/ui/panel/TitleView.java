package com.tencent.mtt.video.internal.player.ui.panel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;

import com.tencent.mtt.video.internal.player.ui.base.TextButton;
import com.tencent.mtt.video.internal.resource.VideoResources;

/**
 * The video's title on the control panel.
 */
public class TitleView extends TextButton {

	public TitleView(Context context, boolean singleLine) {
		super(context);
		setMaxLines(singleLine ? 1 : 2);
		setEllipsize(TextUtils.TruncateAt.END);
		setTextColor(VideoResources.getColor("video_topbar_text_title_normal"));
		setTextSize(TypedValue.COMPLEX_UNIT_PX, VideoResources.getDimen("video_dp_16"));
	}

	public void setTitle(String title) {
		setText(title);
	}

	public int getTitleWidth() {
		return (int) getPaint().measureText(getText().toString());
	}

	/**
	 * Shows the title of the bundle bound as this view's tag again, so a changed bundle is shown.
	 */
	public void refresh() {
		if (getTag() instanceof Bundle) {
			setTitle(((Bundle) getTag()).getString("title"));
		}
	}
}
