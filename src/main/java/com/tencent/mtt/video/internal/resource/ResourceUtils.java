/*
 * Resolves each name to an id in the application context's package, then reads it from that
 * context's Resources. Every call goes through VideoManager, so setApplicationContext must come
 * first, or the context is null.
 */
package com.tencent.mtt.video.internal.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.mtt.video.internal.engine.VideoManager;

/**
 * Looks resources up by name in the resources of VideoManager's application context.
 */
public class ResourceUtils {

	/**
	 * getIdentifier returns 0 when no resource has this name and type. The getters below then pass
	 * 0 to Resources, which throws NotFoundException.
	 */
	private static int getId(String name, String type) {
		Context context = VideoManager.getInstance().getApplicationContext();
		return context.getResources().getIdentifier(name, type,
				context.getPackageName());
	}

	private static Resources getResources() {
		return VideoManager.getInstance().getApplicationContext().getResources();
	}

	public static int getColor(String name) {
		return getResources().getColor(getId(name, "color"));
	}

	public static int getDimensionPixelSize(String name) {
		return getResources().getDimensionPixelSize(getId(name, "dimen"));
	}

	public static String getString(String name) {
		return getResources().getString(getId(name, "string"));
	}

	public static String[] getStringArray(String name) {
		return getResources().getStringArray(getId(name, "array"));
	}

	public static Drawable getDrawable(String name) {
		return getResources().getDrawable(getId(name, "drawable"));
	}

	/**
	 * Loads with the application context rather than a view's context, so activity themes play no
	 * part.
	 */
	public static Animation getAnimation(String name) {
		return AnimationUtils.loadAnimation(
				VideoManager.getInstance().getApplicationContext(),
				getId(name, "anim"));
	}
}
