/*
 * Looks up a colour, a string array, a dimension, a string, an animation and a drawable by
 * resource name, after giving VideoManager the test application as its context.
 */
package com.tencent.mtt.video.internal.resource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.tencent.mtt.video.internal.engine.VideoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceUtilsTest {

	@Before
	public void setUp() {
		VideoManager.getInstance().setApplicationContext(RuntimeEnvironment.getApplication());
	}

	@Test
	public void resolvesEachResourceByName() {
		assertEquals(0xffe6e6e6, ResourceUtils.getColor("video_common_color_a5"));
		assertArrayEquals(new String[] {"流畅", "标清", "高清", "超清"},
				ResourceUtils.getStringArray("video_hd_items_list"));
		float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
		// Dimensions come back in pixels, rounded from dp times density.
		assertEquals(Math.round(20 * density), VideoResources.getDimen("video_dp_20"));
		assertEquals("直播", VideoResources.getString("video_livestreaming"));
		assertEquals(150, ResourceUtils.getAnimation("video_clarity_showing_enter_anim").getDuration());
		// The intrinsic width in px times 160, divided by densityDpi, converts back to dp, so the
		// drawable is 44 dp wide.
		assertEquals(44, ResourceUtils.getDrawable("video_play_wide").getIntrinsicWidth() * 160
				/ RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().densityDpi);
	}
}
