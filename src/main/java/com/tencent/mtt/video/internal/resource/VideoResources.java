package com.tencent.mtt.video.internal.resource;

/**
 * The resource look-ups under the name the control panel uses.
 */
public class VideoResources extends ResourceUtils {

	public static int getDimen(String name) {
		return getDimensionPixelSize(name);
	}
}
