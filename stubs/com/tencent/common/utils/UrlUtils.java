/*
 * Stand-in for the maker's common utility library: the host of a URL.
 */
package com.tencent.common.utils;

import android.net.Uri;

public class UrlUtils {

	/**
	 * The host of the URL, or null for a null string or one without a host.
	 */
	public static String getHost(String url) {
		return url == null ? null : Uri.parse(url).getHost();
	}
}
