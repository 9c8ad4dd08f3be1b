package com.tencent.mtt.video.internal.engine;

import android.content.Context;

import java.io.File;

/**
 * Holds the application context that the host hands in once, and the cache of the player.
 */
public class VideoManager {
	private static final VideoManager instance = new VideoManager();
	private Context applicationContext;
	private final WonderCacheManager wonderCacheManager = new WonderCacheManager();

	public static VideoManager getInstance() {
		return instance;
	}

	public void setApplicationContext(Context context) {
		applicationContext = context.getApplicationContext() != null
				? context.getApplicationContext() : context;
	}

	public Context getApplicationContext() {
		return applicationContext;
	}

	public WonderCacheManager getWonderCacheManager() {
		return wonderCacheManager;
	}

	public class WonderCacheManager {
		/**
		 * The player's cache directory, under the application's cache directory.
		 */
		public String getCacheDirPath() {
			return new File(applicationContext.getCacheDir(), "wonder").getAbsolutePath();
		}
	}
}
