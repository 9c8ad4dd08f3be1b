/*
 * Drives ClarityMenuController under Robolectric with a VideoEngine that records its button-status
 * calls in a list. The tests check the popup's rows, colours and window placement, clicks and
 * repeated requests, and the range of one to four definitions. Closing is checked only after the
 * exit animation's duration has passed on the main looper.
 */
package com.tencent.mtt.video.internal.player.ui.floatelement;

import static com.tencent.mtt.video.internal.resource.ResourceUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.mtt.video.internal.engine.VideoEngine;
import com.tencent.mtt.video.internal.engine.VideoManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClarityMenuControllerTest {
	private Activity activity;
	/**
	 * JUnit makes a new instance per test, so the list starts empty in each.
	 */
	private final List<String> status = new ArrayList<>();
	private VideoEngine engine;

	@Before
	public void setUp() {
		// Resource look-ups in both the test and the controller go through this context, so it is
		// set before any view is built.
		VideoManager.getInstance().setApplicationContext(RuntimeEnvironment.getApplication());
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private ClarityMenuController open(int count) {
		// Records each status call as "id=status" instead of storing it, so the tests can assert
		// the exact sequence.
		engine = new VideoEngine(activity, count, 1, 0) {
			@Override
			public void setControllerBtnStatus(int id, int s) {
				status.add(id + "=" + s);
			}
		};
		ClarityMenuController c = new ClarityMenuController(activity, engine);
		c.request(new Rect(300, 500, 350, 540));
		return c;
	}

	/**
	 * Dismissal waits for the exit animation before closing the window, so the clock is advanced
	 * by that animation's duration.
	 */
	private void afterExit() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
				getAnimation("video_clarity_showing_exit_anim").getDuration()));
	}

	@Test
	public void listsDefinitionsAboveAnchorAndSwitchesOnClick() {
		ClarityMenuController c = open(3);
		ClarityPopup popup = c.popup;
		assertTrue(popup.isShowing());
		ViewGroup list = (ViewGroup) popup.findViewById(2).getParent();
		String[] titles = getStringArray("video_hd_items_list");
		assertEquals(3, list.getChildCount());
		for (int i = 0; i < 3; i++) {
			TextView row = (TextView) list.getChildAt(i);
			// Rows run in reverse: with 3 definitions, row 0 shows titles[2] with id 2 and row 2
			// shows titles[0] with id 0.
			assertEquals(titles[2 - i], row.getText().toString());
			assertEquals(2 - i, row.getId());
			// The current definition is 1, which lands on row 1 and is the only row in the
			// selected colour.
			assertEquals(getColor(i == 1 ? "video_menu_item_selected_color" : "video_common_color_a5"),
					row.getCurrentTextColor());
		}
		WindowManager.LayoutParams p = popup.getWindow().getAttributes();
		int w = getDimensionPixelSize("video_dp_75");
		assertEquals(Gravity.LEFT | Gravity.TOP, p.gravity);
		// The popup is centred over the anchor: left 300, anchor width 50, so x = 300 - (w - 50) /
		// 2.
		assertEquals(300 - (w - 50) / 2, p.x);
		// Three rows of video_dp_40 stacked upward from the anchor's top at 500, so the list ends
		// at the anchor.
		assertEquals(500 - 3 * getDimensionPixelSize("video_dp_40"), p.y);
		assertEquals(w, p.width);
		assertEquals(List.of("40=3"), status);

		// A second request while the popup is shown neither replaces it nor reports a status
		// again.
		c.request(new Rect(0, 0, 10, 10));
		// Row 1 carries id 1, the current definition, so the click keeps the popup open and the
		// definition unchanged.
		list.getChildAt(1).performClick();
		afterExit();
		assertSame(popup, c.popup);
		assertTrue(popup.isShowing());
		assertEquals(1, engine.getCurrentDefinition());
		assertEquals(List.of("40=3"), status);

		// Row 0 carries id 2: the switch happens at once, while the window stays until the exit
		// animation ends and status 0 is reported.
		list.getChildAt(0).performClick();
		assertEquals(2, engine.getCurrentDefinition());
		assertTrue(popup.isShowing());
		afterExit();
		assertFalse(popup.isShowing());
		assertNull(c.popup);
		assertEquals(List.of("40=3", "40=0"), status);
	}

	@Test
	public void showsNothingOutsideOneToFourAndCancelCloses() {
		// Counts 0 and 5 open nothing and report no status; 4 is the highest count that opens.
		assertNull(open(0).popup);
		assertNull(open(5).popup);
		assertTrue(status.isEmpty());
		ClarityMenuController c = open(4);
		ClarityPopup popup = c.popup;
		// cancel clears the field at once, but the window closes only after the exit animation.
		c.cancel();
		assertNull(c.popup);
		afterExit();
		assertFalse(popup.isShowing());
		assertEquals(List.of("40=3", "40=0"), status);
	}
}
