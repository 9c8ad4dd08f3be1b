/*
 * Stand-in for the maker's dialog widgets: the grid that menus put inside their dialogs.
 */
package com.tencent.tbs.common.ui.dialog;

import android.content.Context;
import android.widget.GridView;

public class InnerGridView extends GridView {
	public InnerGridView(Context context) {
		super(context);
	}
}
