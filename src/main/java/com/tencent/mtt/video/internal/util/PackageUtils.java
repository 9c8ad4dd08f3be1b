package com.tencent.mtt.video.internal.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.utils.IntentUtils;
import com.tencent.common.utils.MttLoader;
import com.tencent.mtt.video.internal.engine.VideoManager;
import com.tencent.tbs.common.baseinfo.TbsBaseModuleShell;
import com.tencent.tbs.common.utils.TBSIntentUtils;

import java.net.URLEncoder;

public class PackageUtils {
    /**
     * Returns null instead of throwing when the package is not installed or creation fails for any
     * other reason.
     */
    public static Context createPackageContextSafe(Context context,
			String packageName) {
		Context newContext = null;
		try {
			newContext = context.createPackageContext(packageName,
					Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			newContext = null;
		} catch (Exception e) {
			newContext = null;
		}

		return newContext;
	}
    public static boolean openQbIntent(String url, String mimeType,
			String fileName, Context context, String from) {
		boolean isOpen = false;
		try {
			Intent intent = buildOpenIntent(url, mimeType, fileName,
					context, from);
			// The first attempt names the exact activity. If that start throws, for example
			// because the activity cannot be found, the catch rebuilds the intent and only
			// restricts it to the package, so the system picks the activity.
			intent.setComponent(new ComponentName("com.tencent.mtt",
					"com.tencent.mtt.MainActivity"));
			context.startActivity(intent);
			// True only means startActivity returned without an exception on one of the two
			// attempts.
			isOpen = true;
		} catch (Exception e) {
			try {
				Intent intent = buildOpenIntent(url, mimeType, fileName,
						context, from);
				intent.setPackage("com.tencent.mtt");
				context.startActivity(intent);
				isOpen = true;
			} catch (Exception ex) {
				isOpen = false;
			}
		}
		return isOpen;
	}

	public static Intent buildOpenIntent(String url, String mimeType,
			String fileName, Context context, String from) {
		Intent intent = null;
		String channelID = context.getPackageName();
		// Only the "3001" caller gets the download-and-open intent. Any other from value, or a
		// null result from TBSIntentUtils, falls through to the plain ACTION_VIEW intent below.
		if (TextUtils.equals(from, "3001")) {
			if (mimeType == null) {
				mimeType = "";
			}
			if (fileName == null) {
				fileName = "";
			}
			// Null mime type and file name have already become empty here. A mime starting with
			// mpegts maps to the HLS type and .m3u8, and any other non-empty mime maps to
			// video/mp4 and .mp4. For example, mime "mpegts" with file "clip" gives
			// application/vnd.apple.mpegurl and clip.m3u8. An empty mime leaves both values
			// unchanged, and an empty file name gets no suffix.
			if (!TextUtils.isEmpty(mimeType)) {
				if (mimeType.startsWith("mpegts")) {
					mimeType = "application/vnd.apple.mpegurl";
					if (!TextUtils.isEmpty(fileName)) {
						fileName = fileName + ".m3u8";
					}
				} else {
					mimeType = "video/mp4";
					if (!TextUtils.isEmpty(fileName)) {
						fileName = fileName + ".mp4";
					}
				}
			}
			intent = TBSIntentUtils.getOpenUrlAndDownloadInQQBrowserWithReport(
					context, true, "qb://home", url, "", fileName, mimeType,
					"videoProduct", channelID, from, "downloadvideo");
		}
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW);
			// Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context
			// that is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse(url));
			// loginType is 0x18 when the host package is com.tencent.mm, 0xd when it is
			// com.tencent.mobileqq, and -1 otherwise. The first check wins.
			int loginType = -1;
			if (isRunningInWechat(context)) {
				loginType = 0x18;
			} else if(isRunningInQQ()){
				loginType = 0xd;
			}
			intent.putExtra("loginType", loginType);
			intent.putExtra("ChannelID", channelID);
			intent.putExtra("PosID", from);
		}

		return intent;
	}

    public static PackageInfo getPackageInfoSafe(String pkgName,
			Context context, int flags) {
		PackageInfo info = null;
		// A null context, an empty name or any PackageManager exception all yield null, which the
		// version checks below treat as not installed.
		if (context != null && !TextUtils.isEmpty(pkgName)) {
			PackageManager pm = context.getPackageManager();
			try {
				info = pm.getPackageInfo(pkgName, flags);
			} catch (Exception e) {}
		}
		return info;
	}

    public static boolean isRunningInWechat(Context context) {
        // Reads the package name from VideoManager's application context, not from the context
        // argument, and compares it with com.tencent.mm.
        String pkgName = VideoManager
				.getInstance().getApplicationContext().getPackageName();
		return TextUtils.equals(pkgName, "com.tencent.mm");
	}

    public static boolean isRunningInQQ() {
		String pkgName = VideoManager
				.getInstance().getApplicationContext().getPackageName();
		return TextUtils.equals(pkgName, "com.tencent.mobileqq");
	}
	
	public static boolean isQbVersionAtLeast(Context context, int versionCode) {
		PackageInfo pkgInfo = getPackageInfoSafe("com.tencent.mtt", context,
				PackageManager.GET_META_DATA);
		// The bound is inclusive, so an installed versionCode equal to versionCode passes. A
		// missing package fails.
		if(pkgInfo != null && pkgInfo.versionCode >= versionCode) {
			return true;
		} else {
			return false;
		}

	}
	
	public static boolean isQbVersionAtLeast541100(Context context) {
		PackageInfo pkgInfo = getPackageInfoSafe("com.tencent.mtt", context,
				PackageManager.GET_META_DATA);
		if(pkgInfo != null && pkgInfo.versionCode >= 541100) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean isQbVersionAtLeast640000(Context context) {
		PackageInfo pkgInfo = getPackageInfoSafe("com.tencent.mtt", context,
				PackageManager.GET_META_DATA);
		if(pkgInfo != null && pkgInfo.versionCode >= 640000) {
			return true;
		} else {
			return false;
		}
	}
	
    /**
     * Cache for getCurProcessNameCached. It is static, so every caller in the process shares it.
     */
    private static String curProcessName = null;
    
	public static boolean openQbUrlScheme(Context context, String url, String fromStr,
			Bundle bundle) {
		boolean ret = false;
		try {
			boolean isQbSupportEncodedUrl = isQbVersionAbove601000(context);
			String encodedUrl = url;
			String encodeStr = "";
			if (isQbSupportEncodedUrl){
			    encodedUrl = URLEncoder.encode(url, "UTF-8");
			    encodeStr = ",encoded=1";
			}
			StringBuilder uriBuilder = new StringBuilder();
			uriBuilder.append("mttbrowser://url=");
			uriBuilder.append(encodedUrl).append(",product=").append("TBS");
			uriBuilder.append(",packagename=").append(context.getPackageName());
			uriBuilder.append(",from=").append(fromStr).append(",version=")
					.append(TbsBaseModuleShell.getTesVersionName()).append(encodeStr);
			Intent intent = MttLoader.getIntent(context, uriBuilder.toString());
			// A null intent from MttLoader, or any exception from encoding or startActivity,
			// leaves ret false. Bundle extras are merged only when a bundle is given.
			if (intent != null) {
				if (bundle != null) {
					intent.putExtras(bundle);
				}
				context.startActivity(intent);
				ret = true;
			}
		} catch (Exception e) {}
		return ret;
	}

	public static boolean isQbVersionAbove601000(Context context) {
		PackageManager pm = context.getPackageManager();
		boolean ret = false;
		if (pm != null) {
			try {
				PackageInfo pi = pm.getPackageInfo(
						"com.tencent.mtt", 0);
				// The bound is strict, unlike isQbVersionAtLeast, so versionCode 601000 itself
				// gives false. Throwable is caught, so a missing package also gives false.
				if (pi != null && pi.versionCode > 601000) {
					ret = true;
				} else {
					ret = false;
				}
			} catch (Throwable e) {
				ret = false;
			}
		}
		return ret;
	}

	public static int getQbVersionCode(Context context) {
		PackageInfo pkgInfo = getPackageInfoSafe("com.tencent.mtt", context,
				PackageManager.GET_META_DATA);
		// -1 marks a package that is missing or could not be read.
		return pkgInfo != null ? pkgInfo.versionCode : -1;
	}

	public static String getCurProcessNameCached() {
		// An empty lookup result leaves the cache empty, so the next call tries again. There is no
		// locking, so concurrent first calls may each do the lookup.
		if (TextUtils.isEmpty(curProcessName)) {
			curProcessName = IntentUtils.getCurProcessName(VideoManager
					.getInstance().getApplicationContext());
		}
		return curProcessName;
	}

}
