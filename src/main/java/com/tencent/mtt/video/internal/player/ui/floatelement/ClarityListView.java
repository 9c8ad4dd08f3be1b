package com.tencent.mtt.video.internal.player.ui.floatelement;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtt.video.internal.resource.ResourceUtils;
import com.tencent.mtt.video.internal.util.PackageUtils;

import java.util.ArrayList;

/**
 * Vertical list of the definitions, one clickable row per title whose id is its value. The selected
 * row is drawn in the selected colour.
 */
public class ClarityListView extends LinearLayout {
	private final int itemHeight = ResourceUtils.getDimensionPixelSize("video_dp_40");
	private final ArrayList<String> titles;
	private final ArrayList<Integer> values;
	private final View.OnClickListener listener;
	private int selectedId;

	/**
	 * screenMode is the player's screen mode; the list looks the same in each.
	 */
	public ClarityListView(Context context, ArrayList<String> titles,
			ArrayList<Integer> values, View.OnClickListener listener, int screenMode) {
		super(context);
		setOrientation(VERTICAL);
		this.titles = titles;
		this.values = values;
		this.listener = listener;
	}

	public void setSelectedId(int id) {
		selectedId = id;
		for (int i = 0; i < getChildCount(); i++) {
			TextView row = (TextView) getChildAt(i);
			if (row.getId() != selectedId) {
				row.setTextColor(ResourceUtils.getColor("video_common_color_a5"));
			} else if (PackageUtils.isRunningInWechat(getContext())) {
				row.setTextColor(ResourceUtils.getColor("video_menu_item_selected_color_WinXin"));
			} else {
				row.setTextColor(ResourceUtils.getColor("video_menu_item_selected_color"));
			}
		}
	}

	public void buildViews() {
		removeAllViews();
		for (int i = 0; i < titles.size(); i++) {
			TextView row = new TextView(getContext());
			row.setText(titles.get(i));
			row.setId(values.get(i));
			row.setClickable(true);
			row.setOnClickListener(listener);
			row.setGravity(Gravity.CENTER);
			row.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ResourceUtils.getDimensionPixelSize("video_dp_14"));
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
		}
		setSelectedId(selectedId);
	}

	/**
	 * The height of the rows with the padding, known before the list is laid out.
	 */
	public int getContentHeight() {
		return getChildCount() * itemHeight + getPaddingTop() + getPaddingBottom();
	}
}
