/*
 * Checks that VideoFloatPanel, shown on a PlayerUiHost, takes touches only inside a vertical band,
 * and that the band's bounds change when the host turns from portrait to landscape. Touches
 * outside the band fall through, while a gesture that began inside keeps reaching the child after
 * it leaves. On hide the panel empties the host before onHide is called. Events enter through the
 * root view at window coordinates, and the fields got, host and panel are shared between the
 * helpers and the test.
 */
package com.tencent.mtt.video.internal.player.ui.floatelement;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtt.video.internal.engine.VideoManager;
import com.tencent.mtt.video.internal.player.ui.PlayerController;
import com.tencent.mtt.video.internal.player.ui.PlayerUiHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1400dp-h1400dp-mdpi") // a window that holds the host both ways round
public class VideoFloatPanelTest {
	List<Object> got = new ArrayList<>();
	PlayerUiHost host;
	VideoFloatPanel panel;

	/** An event at (x, y) of the host, given to the window as a real one is; true when taken. */
	boolean send(int action, int x, int y) {
		int[] at = new int[2];
		host.getLocationInWindow(at);
		// Host-relative coordinates are shifted by the host's position in the window. The event is
		// sent from the root, so every parent's touch handling runs on the way down.
		return host.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + x, at[1] + y, 0));
	}

	/** A tap at (x, y) of the host; true when taken. */
	boolean touch(int x, int y) {
		boolean taken = send(0, x, y);
		// The up event is sent whatever the down returned, so no gesture is left open for the next
		// tap.
		send(1, x, y);
		return taken;
	}

	void resize(int w, int h) {
		host.getLayoutParams().width = w;
		host.getLayoutParams().height = h;
		host.requestLayout();
		// Idling runs the relayout, so the panel's bounds are recomputed before they are read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void boundsFollowOrientationAndPassTouchesOutside() {
		VideoManager.getInstance().setApplicationContext(RuntimeEnvironment.getApplication());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		host = new PlayerUiHost(activity, 40, 60);
		activity.setContentView(host, new ViewGroup.LayoutParams(720, 1280));
		shadowOf(Looper.getMainLooper()).idle();
		panel = new VideoFloatPanel(new PlayerController(), host, activity, null, "float") {
			@Override
			protected void onHide() {
				got.add("hide");
			}
		};
		panel.show();
		View content = new View(activity);
		// ArrayList.add always returns true, so the child consumes every event and stays the
		// target for the whole gesture.
		content.setOnTouchListener((v, e) -> got.add(e.getActionMasked() + " " + e.getY()));
		((ViewGroup) panel.contentView).addView(content, -1, -1);
		shadowOf(Looper.getMainLooper()).idle();

		// In portrait the band runs from 135 to 1145, which leaves 135 px above and 135 px below
		// in the 1280 px host. The edge rows y = 135 and y = 1145 are themselves refused.
		assertEquals(135, panel.top);
		assertEquals(1145, panel.bottom);
		assertEquals(720, panel.contentView.getWidth());
		assertTrue(touch(360, 136));
		assertFalse(touch(360, 135));
		assertFalse(touch(360, 1145));
		// The child reports the same y as the host, so the content starts at the host's top.
		assertEquals(List.of("0 136.0", "1 136.0"), got);
		// A press inside that moves and lifts outside still reaches the child to its end.
		got.clear();
		assertTrue(send(0, 360, 1144));
		send(2, 360, 1200);
		send(1, 360, 1200);
		assertEquals(List.of("0 1144.0", "2 1200.0", "1 1200.0"), got);
		got.clear();

		resize(1280, 720);
		assertEquals(1280, panel.contentView.getWidth());
		// In landscape the 40 px above and the 720 - 660 = 60 px below equal the two values given
		// to the host.
		assertEquals(40, panel.top);
		assertEquals(660, panel.bottom);
		assertTrue(touch(640, 41));
		assertFalse(touch(640, 40));
		assertFalse(touch(640, 660));

		panel.hide();
		assertEquals(0, host.getChildCount());
		// hide() removes the panel's views first; onHide is recorded after the last touches.
		assertEquals(List.of("0 41.0", "1 41.0", "hide"), got);
	}
}
