/*
 * Stand-in for the maker's browser loader: the intent that opens a scheme URL in the browser.
 */
package com.tencent.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class MttLoader {
	static final String BROWSER_PACKAGE = "com.tencent.mtt";

	/**
	 * A VIEW intent for the URL aimed at the browser package, or null when the browser is not
	 * installed.
	 */
	public static Intent getIntent(Context context, String url) {
		try {
			context.getPackageManager().getPackageInfo(BROWSER_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.setPackage(BROWSER_PACKAGE);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
