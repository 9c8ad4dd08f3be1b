/*
 * Returns the API level of the running Android platform.
 */
package com.tencent.mtt.video.internal.util;

import android.os.Build;

public class SdkVersion {
	public static int getSdkInt() {
		return Build.VERSION.SDK_INT;
	}
}
