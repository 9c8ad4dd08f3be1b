/*
 * Shows a clarity menu above a given anchor rectangle and switches the engine's definition when an
 * entry is picked. `request` asks the engine for the current definition and the definition count,
 * builds a `ClarityPopup` through `createMenu`, positions it with `computePopupPosition`, and
 * shows it. The popup routes item clicks back to `onClick` and its dismissal to `onDismiss`. The
 * `popup` field is set while a menu is open and is cleared on dismiss, cancel or destroy.
 */
package com.tencent.mtt.video.internal.player.ui.floatelement;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.tencent.mtt.video.browser.export.player.ui.VideoMediaAbilityControllerBase;
import com.tencent.mtt.video.internal.engine.VideoEngine;
import com.tencent.mtt.video.internal.resource.ResourceUtils;

import java.util.ArrayList;

/**
 * 模式切换
 */
public class ClarityMenuController extends VideoMediaAbilityControllerBase implements DialogInterface.OnDismissListener,
		View.OnClickListener {
	public ClarityPopup popup = null;
	private VideoEngine engine = null;
	private int selectedId;

	public ClarityMenuController(Context context, VideoEngine engine) {
		super(context, engine);
		this.engine = engine;
	}

	@Override
	public void request(Object args) {
		super.request(args);
		// A second request while the menu is open is ignored, so at most one popup exists at a
		// time.
		if (popup != null && popup.isShowing()) {
			// 如果还在显示中，不做任何操作
			return;
		}
		// The argument must be a `Rect`, or the cast throws `ClassCastException`.
		Rect anchorRect = (Rect) args;
		int selected = engine.getCurrentDefinition();
		int total = engine.getDefinitionCount();
		// `popup` must be assigned first, because `computePopupPosition` reads its width and
		// height from this field. When `createMenu` returns null, nothing is shown.
		popup = createMenu(selected, total);
		if (popup != null) {
			Point offset = computePopupPosition(anchorRect);
			popup.setOffset(offset);
			popup.setOnDismissListener(this);
			popup.show();
			// Paired with `setControllerBtnStatus(40, 0)` in `onDismiss`, which restores the
			// status when the menu closes.
			engine.setControllerBtnStatus(40, 0x3);
		}
	}

	/**
	 * 根据anchorRect计算弹出框的位置
	 */
	public Point computePopupPosition(Rect anchorRect) {
		// Centers the menu over the anchor and places its bottom edge at the anchor's top. For
		// example, left 100, anchor width 50 and menu width 150 give x = 100 - (150 - 50) / 2 =
		// 50.
		int width = popup.getMenuWidth();
		int anchorWidth = anchorRect.width();
		Point point = new Point();
		point.x = anchorRect.left - (width - anchorWidth) / 2;
		point.y = anchorRect.top - popup.getMenuHeight();
		return point;
	}

	public ClarityPopup createMenu(int selectedValue, int definitionCount) {
		// Only 1 to 4 definitions get a menu. The resource array must hold at least
		// `definitionCount` titles.
		if (definitionCount <= 0 || definitionCount > 4) {
			return null;
		}
		selectedId = selectedValue;
		ArrayList<String> titles = new ArrayList<>();
		ArrayList<Integer> values = new ArrayList<>();
		String[] title = ResourceUtils.getStringArray("video_hd_items_list");
		// Entries are added from the highest index down. For a count of 3, the titles are [2],
		// [1], [0] with values 2, 1, 0, and each value becomes a row's view id.
		for (int i = definitionCount - 1; i >= 0; i--) {
			titles.add(title[i]);
			values.add(i);
		}
		// Falls back to the controller's own context when the engine has no player context.
		Context context = engine.getPlayerContext();
		if (context == null) {
			context = mContext;
		}
		return new ClarityPopup(engine, context, selectedId, titles, values, this, engine.getScreenMode());
	}

	@Override
	public void cancel() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
		popup = null;
	}

	@Override
	public void destory() {
		popup = null;
		mContext = null;
	}

	public void onVideoStartShowing() {
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Tapping the entry that is already selected does nothing, and the menu stays open.
		if (id != selectedId) {
			engine.switchDefinition(id);
			if (popup != null) {
				// The popup is marked with the new selection before it is dismissed.
				selectedId = id;
				popup.setSelectedId(selectedId);
				popup.dismiss();
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		// Clearing the field lets the next `request` build a fresh popup.
		popup = null;
		engine.setControllerBtnStatus(40, 0);
	}
}
