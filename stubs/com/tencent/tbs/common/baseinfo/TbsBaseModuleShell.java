/*
 * Stand-in for the maker's browser-core base module: the request source of the video module and
 * the version name of the core.
 */
package com.tencent.tbs.common.baseinfo;

public class TbsBaseModuleShell {
	public static final int REQ_SRC_TBS_VIDEO = 2;

	public static String getTesVersionName() {
		return "1.0";
	}
}
