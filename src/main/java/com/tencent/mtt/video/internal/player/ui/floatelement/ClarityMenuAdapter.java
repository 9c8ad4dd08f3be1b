/*
 * Adapts a map of label to id into a grid of clickable text views. Each view shows a map key,
 * takes the matching map value as its view id, and reports clicks to one shared listener, which
 * reads that id. The view whose id equals the selected id is recolored on each `getView` call, so
 * a selection change shows only after the adapter is notified.
 */
package com.tencent.mtt.video.internal.player.ui.floatelement;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mtt.video.internal.resource.ResourceUtils;
import com.tencent.mtt.video.internal.util.PackageUtils;

import java.util.Map;

public class ClarityMenuAdapter extends BaseAdapter {
	/**
	 * Keys are the shown labels and values are the view ids. Position order is whatever order the
	 * map's key set iterates in.
	 */
	private Map<String, Integer> items;
	private View.OnClickListener listener;
	private final int textColor = ResourceUtils
			.getColor("video_common_color_a5");
	private Context context;

	public ClarityMenuAdapter(Context context, View.OnClickListener listener,
			Map<String, Integer> items) {
		this.context = context;
		this.items = items;
		this.listener = listener;
	}

	/**
	 * Only stores the id. Views are not recolored until the list calls `getView` again, for
	 * example after `notifyDataSetChanged`.
	 */
	public void setSelectedId(int id) {
		selectedId = id;
	}

	/**
	 * Stays 0 until set, so an item whose id is 0 is drawn as selected by default.
	 */
	private int selectedId = 0;

	@Override
	public int getCount() {
		if (items != null) {
			return items.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (items != null && items.size() > position) {
			// The key set is copied to an array on every call, and the position indexes that
			// iteration order, as `getView` does.
			return items.get(items.keySet().toArray()[position]);
		}
		return null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A view is built only when there is none to reuse. A view passed in is returned with its
		// existing text and id.
		if (convertView == null && items != null && items.size() > position) {
			String text = (String) items.keySet().toArray()[position];
			TextView valueTextView = new TextView(context);
			valueTextView.setClickable(true);
			valueTextView.setBackgroundColor(Color.TRANSPARENT);
			valueTextView.setText(text);
			valueTextView.setOnClickListener(listener);
			// The id carries the item's value to the click listener, which reads it back through
			// `view.getId()`.
			valueTextView.setId(items.get(text));
			valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ResourceUtils.getDimensionPixelSize("video_dp_14"));
			valueTextView.setTextColor(textColor);
			valueTextView.setGravity(Gravity.LEFT);
			valueTextView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
					ResourceUtils.getDimensionPixelSize("video_dp_20")));
			valueTextView.setTag(valueTextView);
			convertView = valueTextView;
		}
		// Color is set on every call, new or reused view, so the highlight always follows the
		// current `selectedId`.
		if (convertView instanceof TextView) {
			int selectedColor = 0;
			if (convertView.getId() == selectedId) {
				if (PackageUtils.isRunningInWechat(context)) {
					selectedColor = ResourceUtils
							.getColor("video_menu_item_selected_color_WinXin");
				} else {
					selectedColor = ResourceUtils
							.getColor("video_menu_item_selected_color");
				}
				((TextView) convertView).setTextColor(selectedColor);
			} else {
				((TextView) convertView).setTextColor(textColor);
			}
		}
		return convertView;
	}
}
