/*
 * Stand-in for the maker's browser-core intent library: the intent that asks the browser to open
 * a page and download a file, with the report fields the caller gives.
 */
package com.tencent.tbs.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.common.utils.MttLoader;

public class TBSIntentUtils {

	/**
	 * Null when the browser is not installed.
	 */
	public static Intent getOpenUrlAndDownloadInQQBrowserWithReport(Context context,
			boolean newTask, String openUrl, String downloadUrl, String referer, String fileName,
			String mimeType, String product, String channelId, String posId, String action) {
		Intent intent = MttLoader.getIntent(context, openUrl);
		if (intent == null) {
			return null;
		}
		if (!newTask) {
			intent.setFlags(0);
		}
		intent.putExtra("downloadUrl", downloadUrl);
		intent.putExtra("referer", referer);
		intent.putExtra("fileName", fileName);
		intent.putExtra("mimeType", mimeType);
		intent.putExtra("product", product);
		intent.putExtra("ChannelID", channelId);
		intent.putExtra("PosID", posId);
		intent.putExtra("action", action);
		return intent;
	}
}
