/*
 * Builds a scrollable vertical menu with one section for each entry of a tag-keyed map. A tag that
 * has a title gets a header and then either a grid of selectable items, backed by a
 * `ClarityMenuAdapter`, or, for the share tag with no item map, a row of share buttons. Dividers
 * go between sections. Each grid's adapter is kept by tag so that `setSelectedValue` can later
 * move the highlight. All clicks go to one listener, which tells items apart by view id.
 */
package com.tencent.mtt.video.internal.player.ui.floatelement;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.mtt.video.internal.player.ui.base.IconTextButton;
import com.tencent.mtt.video.internal.resource.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class MenuScrollView extends ScrollView {

	/**
	 * These paddings are resolved once, when the class is loaded.
	 */
	private static final int paddingHorizontal = ResourceUtils
			.getDimensionPixelSize("video_dp_20");
	private static final int paddingTop = ResourceUtils
			.getDimensionPixelSize("video_dp_10");
	private static final int paddingBottom = ResourceUtils
			.getDimensionPixelSize("video_dp_15");
	private LinearLayout content;
	private View.OnClickListener listener = null;
	/**
	 * The outer key is a section tag. The inner map holds label to id pairs for that section's
	 * items, or is null.
	 */
	private Map<Integer, Map<String, Integer>> sections = null;
	/**
	 * Adapters are kept by section tag, so `setSelectedValue` can find them.
	 */
	private Map<Integer, ClarityMenuAdapter> adapters = new HashMap<>();
	private final int defaultTextColor = ResourceUtils
			.getColor("video_common_color_a5");
	private Context context;

	public MenuScrollView(Context context,
			Map<Integer, Map<String, Integer>> sections,
			Map<Integer, Integer> selectedValues, View.OnClickListener listener,
			boolean centerSpeed, boolean hideQq) {
		super(context);
		setBackgroundColor(Color.TRANSPARENT);
		this.context = context;
		this.listener = listener;
		this.sections = sections;
		buildSections(selectedValues, centerSpeed, hideQq);
	}

	/**
	 * Only the four tags below map to a title. Any other tag gets null, and `buildSections` skips
	 * that section.
	 */
	private String getSectionTitle(int tag) {
		String title = null;
		switch (tag) {
		case -63744:
			title = ResourceUtils.getString("video_speed_play_title");
			break;
		case -64765:
			title = ResourceUtils.getString("video_menu_subtitle");
			break;
		case -64766:
			title = ResourceUtils.getString("video_menu_item_aspect_ratio");
			break;
		case -64767:
			title = ResourceUtils.getString("video_menu_item_share");
			break;
		}
		return title;
	}

	private void buildSections(Map<Integer, Integer> selectedValues,
			boolean centerSpeed, boolean hideQq) {
		// With no sections, `content` stays null and the view has no child.
		if (sections == null || sections.size() <= 0) {
			return;
		}
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		content.setPadding(paddingHorizontal, paddingTop, paddingHorizontal,
				paddingBottom);
		content.setGravity(Gravity.LEFT);
		int defaultDivider = ResourceUtils
				.getDimensionPixelSize("video_dp_20");
		// `index` counts every map entry, skipped ones too, and is compared with `sections.size()`
		// when deciding on dividers.
		int index = 0;
		boolean centerSpeedSection = false;
		for (Map.Entry<Integer, Map<String, Integer>> entry : sections
				.entrySet()) {
			index++;
			int tag = entry.getKey();
			String title = getSectionTitle(tag);
			// A skipped entry adds neither a section nor a divider, because `continue` jumps past
			// both.
			if (TextUtils.isEmpty(title)) {
				continue;
			}
			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			linearLayoutParams.topMargin = defaultDivider;
			linearLayoutParams.bottomMargin = defaultDivider;
			// Centering only applies when the speed section is actually built.
			if (centerSpeed && tag == -63744) {
				centerSpeedSection = true;
			}
			content.addView(linearLayout, linearLayoutParams);
			TextView titleView = new TextView(context);
			titleView.setText(title);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ResourceUtils.getDimensionPixelSize("video_dp_12"));
			titleView.setTextColor(ResourceUtils
					.getColor("video_common_color_a3"));
			linearLayout.addView(titleView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			Map<String, Integer> item = entry.getValue();
			if (item != null) {
				NonScrollGridView gridView = new NonScrollGridView(context);
				ClarityMenuAdapter adapter = new ClarityMenuAdapter(context,
						listener, item);
				gridView.setVerticalSpacing(ResourceUtils
						.getDimensionPixelSize("video_dp_7"));
				// The column count defaults to 4. The -64765 tag uses 3 columns. The -63744 tag
				// uses at least 3 columns, widening to the item count: 5 items give 5 columns and
				// 2 items give 3.
				int spanCount = 4;
				if (tag == -64765) {
					spanCount = 3;
				} else if (tag == -63744) {
					spanCount = Math.max(3, item.size());
				}
				gridView.setNumColumns(spanCount);
				// `selectedValues` uses the same section tags. Without an entry, the adapter keeps
				// its default id of 0.
				if (selectedValues != null && selectedValues.containsKey(tag)) {
					adapter.setSelectedId(selectedValues.get(tag));
				}
				adapters.put(tag, adapter);
				gridView.setAdapter(adapter);
				LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				gridParams.topMargin = ResourceUtils
						.getDimensionPixelSize("video_dp_12");
				linearLayout.addView(gridView, gridParams);
			} else if (tag == -64767) {
				LinearLayout shareLayout = new LinearLayout(context);
				shareLayout.setOrientation(LinearLayout.HORIZONTAL);
				IconTextButton iconTextButtonWeChat = new IconTextButton(
						context);
				iconTextButtonWeChat.setIconName("video_icon_wechat");
				iconTextButtonWeChat.setIconSize(ResourceUtils
						.getDimensionPixelSize("video_dp_37"));
				iconTextButtonWeChat.setOnClickListener(listener);
				// The listener tells the two share buttons apart by these ids, 101 and 103.
				iconTextButtonWeChat.setId(101);
				iconTextButtonWeChat.setLabel("微信好友");
				iconTextButtonWeChat.setLabelSize(ResourceUtils.getDimensionPixelSize("video_dp_14"));
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.rightMargin = ResourceUtils
						.getDimensionPixelSize("video_dp_30");
				shareLayout.addView(iconTextButtonWeChat, layoutParams);

				IconTextButton iconTextButtonQQ = new IconTextButton(context);
				iconTextButtonQQ.setIconName("video_icon_qq");
				iconTextButtonQQ.setIconSize(ResourceUtils
						.getDimensionPixelSize("video_dp_37"));
				iconTextButtonQQ.setOnClickListener(listener);
				iconTextButtonQQ.setId(103);
				iconTextButtonQQ.setLabel("QQ好友");
				iconTextButtonQQ.setLabelSize(ResourceUtils
						.getDimensionPixelSize("video_dp_14"));
				LinearLayout.LayoutParams qqLayoutParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// When `hideQq` is true, the QQ button is created but never added.
				if(!hideQq)shareLayout.addView(iconTextButtonQQ,qqLayoutParams);

				LinearLayout.LayoutParams shareLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				shareLayoutParams.topMargin = ResourceUtils.getDimensionPixelSize("video_dp_12");
				linearLayout.addView(shareLayout,shareLayoutParams);
			}

			// The divider is left out only after the last map entry, so one follows every other
			// section that was built.
			if (index != sections.size()) {
				// 不是最后
				View divider = new View(context);
				divider.setBackgroundColor(0x33ffffff);
				LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ResourceUtils.getDimensionPixelSize("video_dp_1"));
				content.addView(divider, dividerParams);
			}
		}
		if (centerSpeedSection) {
			// Centers the content vertically inside the scroll view when the speed section is
			// centered.
			contentParams.gravity = Gravity.CENTER_VERTICAL;
		}
		addView(content, contentParams);
	}

	/**
	 * `cmd` is a section tag. Tags without an adapter are ignored. `notifyDataSetChanged` makes
	 * the grid call `getView` again, which recolors the items.
	 */
	public void setSelectedValue(int value, int cmd) {
		if (adapters == null || adapters.size() <= 0) {
			return;
		}
		ClarityMenuAdapter adapter = adapters.get(cmd);
		if (adapter != null) {
			adapter.setSelectedId(value);
			adapter.notifyDataSetChanged();
		}
	}
}
