package com.tencent.mtt.video.export;

import android.content.Context;

import com.tencent.common.utils.IntentUtils;

public class VideoHost {

	/**
	 * The part of the current process name after ':', empty in the main process.
	 */
	public static String getSubProcessName(Context context) {
		String name = IntentUtils.getCurProcessName(context);
		if (name == null || name.indexOf(':') < 0) {
			return "";
		}
		return name.substring(name.indexOf(':') + 1);
	}
}
