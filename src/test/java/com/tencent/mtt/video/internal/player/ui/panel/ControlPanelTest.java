/*
 * Exercises ControlPanel through its mode and state setters, progress updates, seek-bar drags,
 * speed text, bottom-bar switch, title binding, clicks and slide-out animation. setUp places a
 * fresh panel at the bottom of a full-window FrameLayout and routes every click into got. Icons
 * are compared by the drawable resource they were created from. idle() lets 500 ms of main-looper
 * time pass, so layouts and timed animations complete before the assertions read them.
 */
package com.tencent.mtt.video.internal.player.ui.panel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mtt.video.internal.engine.VideoManager;
import com.tencent.mtt.video.internal.player.ui.base.VideoSeekBar;
import com.tencent.mtt.video.internal.resource.VideoResources;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-mdpi") // a landscape phone; 1 dp = 1 px below
public class ControlPanelTest {
	List<Object> got = new ArrayList<>();
	FrameLayout root;
	ControlPanel panel;

	@Before
	public void setUp() {
		VideoManager.getInstance().setApplicationContext(RuntimeEnvironment.getApplication());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		root = new FrameLayout(activity);
		activity.setContentView(root);
		// Each click records the view's id, so tests can assert click order by id.
		panel = new ControlPanel(activity, v -> got.add(v.getId()));
		// The panel gets full width, wrapped height and bottom gravity; the height and hit-rect
		// assertions measure against this slot.
		root.addView(panel, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
		idle();
	}

	static void idle() {
		// Advancing the clock, not just running pending tasks, lets timed animations reach their
		// end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	static int icon(ImageView v) {
		// Robolectric's shadow drawable remembers the resource id it was loaded from, so no
		// bitmaps need comparing.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	static int res(String name) {
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "drawable",
				RuntimeEnvironment.getApplication().getPackageName());
	}

	static PanelState state(int play, int rotate, int speed) {
		PanelState s = new PanelState();
		s.playState = play;
		s.rotateState = rotate;
		s.speedState = speed;
		return s;
	}

	void progress(int p, String time) {
		ProgressInfo i = new ProgressInfo();
		i.progress = p;
		// Buffered progress is 1000 - p, so at p = 500 the progress and the secondary progress
		// both read 500.
		i.bufferedProgress = 1000 - p;
		i.currentTime = time;
		i.duration = "02:00:00";
		panel.updateProgress(i);
	}

	void touch(View v, int action, float x) {
		// The event is placed at the view's mid-height, so only x decides where on the bar it
		// lands.
		v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, v.getHeight() / 2f, 0));
	}

	@Test
	public void fullScreenPlaybackWithSeeking() {
		panel.setSeekBarListener(new VideoSeekBar.SeekListener() {
			public void onStartSeek(VideoSeekBar bar) { got.add("start"); }
			public void onSeekProgressChanged(VideoSeekBar bar, int p, boolean user) { got.add(p); }
			public void onStopSeek(VideoSeekBar bar) { got.add("stop"); }
		});
		panel.setMode(9);
		// Play state 1001 shows the pause icon and rotate state 10000 the landscape rotate icon.
		// Speed state 0 leaves the speed view (id 83) visible.
		panel.updateFromState(state(1001, 10000, 0));
		idle();
		assertEquals(res("video_exit_full_screen"), icon(panel.fullScreenButton));
		assertEquals(res("video_pause_wide"), icon(panel.playButton));
		assertEquals(res("video_rotate_land_btn_fg"), icon(panel.rotateButton));
		assertEquals(View.VISIBLE, panel.findViewById(83).getVisibility());

		progress(500, "01:02:03");
		assertEquals(500, panel.seekBar.getProgress());
		assertEquals(500, panel.seekBar.getSecondaryProgress());
		assertEquals("01:02:03", panel.currentTimeView.getText().toString());
		assertEquals("02:00:00", panel.durationView.getText().toString());

		VideoSeekBar bar = panel.seekBar;
		// A width over 100 confirms layout happened, so the quarter and third positions map to
		// different progress values.
		assertTrue(bar.getWidth() > 100);
		got.clear();
		touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 4f);
		touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 3f);
		// During a drag an update changes the time text but not the bar's progress.
		progress(900, "01:02:04");
		assertNotEquals(900, bar.getProgress());
		assertEquals("01:02:04", panel.currentTimeView.getText().toString());
		touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 3f);
		assertEquals("start", got.get(0));
		assertEquals("stop", got.get(got.size() - 1));
		// The listener received the bar's final progress among the values it was sent between
		// start and stop.
		assertTrue(got.contains(bar.getProgress()));
		progress(900, "01:02:05");
		// Once the drag has ended, updates move the bar again.
		assertEquals(900, bar.getProgress());

		panel.setMode(3);
		assertEquals(res("video_small_tofullscreen"), icon(panel.fullScreenButton));
	}

	@Test
	public void modesAndStatesSwitchIcons() {
		View speed = panel.findViewById(83);
		panel.setMode(10);
		assertEquals(res("video_exit_full_screen"), icon(panel.fullScreenButton));
		// Speed state 8 hides the speed view.
		panel.updateFromState(state(1001, 10000, 8));
		assertEquals(View.GONE, speed.getVisibility());
		assertEquals(res("video_rotate_land_btn_fg"), icon(panel.rotateButton));
		panel.updateFromState(state(1000, 10000, 0));
		assertEquals(res("video_play_wide"), icon(panel.playButton));
		assertEquals(View.VISIBLE, speed.getVisibility());
		// Mode 3 swaps in the enter-full-screen icon and hides the speed view, even though speed
		// state 0 had shown it.
		panel.setMode(3);
		assertEquals(res("video_small_tofullscreen"), icon(panel.fullScreenButton));
		assertEquals(View.GONE, speed.getVisibility());
		panel.setMode(10);
		// Re-entering mode 10 through setMode shows the portrait rotate icon, unlike the landscape
		// one chosen earlier by updateFromState with rotate state 10000.
		assertEquals(res("video_rotate_protrait_btn_fg"), icon(panel.rotateButton));
	}

	@Test
	public void liveLayoutIgnoresProgress() {
		panel.setMode(9);
		progress(500, "01:02:03");
		// Layout mode 101 hides the seek bar. Later updates leave the bar at 500 and show the live
		// label instead of the time.
		panel.setLayoutMode(101);
		idle();
		assertEquals(View.GONE, panel.seekBar.getVisibility());
		progress(900, "01:02:04");
		assertEquals(VideoResources.getString("video_livestreaming"), panel.currentTimeView.getText().toString());
		assertEquals(500, panel.seekBar.getProgress());
		// Back in layout mode 100, progress updates apply again.
		panel.setLayoutMode(100);
		progress(900, "01:02:04");
		assertEquals(900, panel.seekBar.getProgress());
	}

	@Test
	public void speedTextBottomBarAndHitRect() {
		panel.setMode(9);
		TextView speed = panel.findViewById(83);
		panel.setSpeedText("1.5");
		// A non-empty speed gets an X suffix and the selected colour. An empty one falls back to
		// the generic label and the played colour.
		assertEquals("1.5X", speed.getText().toString());
		assertEquals(VideoResources.getColor("video_menu_item_selected_color"), speed.getCurrentTextColor());
		panel.setSpeedText("");
		assertEquals(VideoResources.getString("video_speed_play"), speed.getText().toString());
		assertEquals(VideoResources.getColor("video_seekbar_played"), speed.getCurrentTextColor());
		idle();
		assertEquals(67, panel.getHeight()); // video_dp_67
		panel.setBottomBarVisible(true);
		idle();
		// With the bottom bar shown the panel collapses to a 1 px strip, but its hit rect still
		// starts 56 px above the root's bottom edge.
		assertEquals(View.VISIBLE, panel.bottomSeekBar.getVisibility());
		assertEquals(1, panel.getHeight()); // (1 + round(1.5)) / 2
		assertEquals(root.getHeight() - 56, panel.getHitRect().top); // 67 - (25 - 2) / 2
	}

	@Test
	public void titleClicksAndAnimationReachListeners() {
		Bundle b = new Bundle();
		b.putString("title", "A");
		panel.bindTitle(b);
		assertEquals("A", panel.titleView.getText().toString());
		b.putString("title", "B");
		// refreshTitle rereads the Bundle it was given, so a change made after bindTitle shows up.
		panel.refreshTitle();
		assertEquals("B", panel.titleView.getText().toString());

		// Each of these ids reaches the click listener, in this order.
		for (int id : new int[] {34, 45, 59, 83}) {
			panel.findViewById(id).performClick();
		}
		panel.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation a) { got.add("start"); }
			public void onAnimationEnd(Animation a) { got.add("end"); }
			public void onAnimationRepeat(Animation a) { got.add("repeat"); }
		});
		// slideOut runs once: the listener sees start then end, with no repeat.
		panel.slideOut();
		idle();
		assertEquals(List.of(34, 45, 59, 83, "start", "end"), got);
	}
}
