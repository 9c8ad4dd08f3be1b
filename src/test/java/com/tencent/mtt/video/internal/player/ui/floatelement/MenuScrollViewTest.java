/*
 * Checks that MenuScrollView builds one titled block per known section of a tag-to-titles map,
 * with dividers between blocks, and lays the speed choices out in a single row. It also checks
 * that the preselected choice is coloured, that clicks are forwarded, and that setSelectedValue
 * recolours the items. section() fills the shared LinkedHashMap, so sections keep the order they
 * were added in. The single view is built, laid out by idling the main looper, then clicked and
 * reselected in turn.
 */
package com.tencent.mtt.video.internal.player.ui.floatelement;

import static com.tencent.mtt.video.internal.resource.ResourceUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.mtt.video.internal.engine.VideoManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuScrollViewTest {
	private final Map<Integer, Map<String, Integer>> sections = new LinkedHashMap<>();

	private void section(int tag, String... titles) {
		Map<String, Integer> m = new LinkedHashMap<>();
		for (int i = 0; i < titles.length; i++) {
			// Ids come from the tag. For -63744, -(-63744) / 100 = 637, times 10 is 6370, plus the
			// index gives 6370..6374. For -1 the division yields 0, so its id is 0.
			m.put(titles[i], -tag / 100 * 10 + i);
		}
		// With no titles a null map is stored, and the view must accept it. The assertions still
		// expect three sections, with the unknown tag -1 left out.
		sections.put(tag, titles.length == 0 ? null : m);
	}

	private int color(MenuScrollView v, int id) {
		return ((TextView) v.findViewById(id)).getCurrentTextColor();
	}

	@Test
	public void buildsSectionsAndRecoloursSelection() {
		// The view reads its resources after VideoManager has the application context, so the
		// context is set before anything is built.
		VideoManager.getInstance().setApplicationContext(RuntimeEnvironment.getApplication());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		section(-63744, "0.5X", "0.75X", "1.0X", "1.25X", "1.5X"); // ids 6370..6374
		section(-1, "x"); // unknown tag, id 0
		section(-64766, "fit", "fill"); // ids 6470, 6471
		section(-64767);
		List<Integer> clicked = new ArrayList<>();
		MenuScrollView v = new MenuScrollView(activity, sections, Map.of(-63744, 6372),
				view -> clicked.add(view.getId()), false, false);
		activity.setContentView(v);
		// Running queued main-looper work lets layout finish, and the position checks below rely
		// on that.
		shadowOf(Looper.getMainLooper()).idle();

		ViewGroup content = (ViewGroup) v.getChildAt(0);
		assertEquals(5, content.getChildCount()); // 3 sections and 2 dividers
		String[] titles = {"video_speed_play_title", "video_menu_item_aspect_ratio",
				"video_menu_item_share"};
		for (int i = 0; i < 3; i++) {
			// Sections sit at even indexes 0, 2 and 4, with dividers at 1 and 3; each section's
			// first child is its title.
			TextView title = (TextView) ((ViewGroup) content.getChildAt(2 * i)).getChildAt(0);
			assertEquals(getString(titles[i]), title.getText().toString());
		}
		assertNull(v.findViewById(0));
		// The speed grid is reached through the parent of its first item.
		GridView speed = (GridView) v.findViewById(6370).getParent();
		assertEquals(5, speed.getNumColumns());
		assertEquals(5, speed.getChildCount());
		// Equal tops for the first and fifth items mean all five speeds sit in one row.
		assertEquals(speed.getChildAt(0).getTop(), speed.getChildAt(4).getTop());
		int selected = getColor("video_menu_item_selected_color");
		int normal = getColor("video_common_color_a5");
		assertEquals(selected, color(v, 6372));
		assertEquals(normal, color(v, 6371));
		assertEquals(normal, color(v, 6470));

		v.findViewById(6371).performClick();
		v.findViewById(101).performClick();
		v.findViewById(103).performClick();
		// The listener receives the clicked view, so ids arrive in click order.
		assertEquals(List.of(6371, 101, 103), clicked);

		// Moving the selection within tag -63744 recolours both the new item and the old one once
		// queued work has run.
		v.setSelectedValue(6371, -63744);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(selected, color(v, 6371));
		assertEquals(normal, color(v, 6372));

		// Setting the last flag keeps the view with id 101 but drops the one with id 103; a null
		// selection map and a null listener are accepted.
		MenuScrollView noQq = new MenuScrollView(activity, sections, null, null, false, true);
		assertNotNull(noQq.findViewById(101));
		assertNull(noQq.findViewById(103));
	}
}
