/*
 * Renders the player's UI in a landscape Robolectric activity and saves a picture of it.
 * VideoManager's application context is set first, because the UI classes look up their colours,
 * sizes and drawables through it. A PlayerUiHost then gets a control panel at the bottom, a
 * settings menu on the left and a float panel. The clarity popup is requested against one of the
 * panel's views. Last, the activity window and the popup's separate window are drawn into one
 * bitmap and written to target/example.png.
 */
package com.tencent.mtt.video.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tencent.mtt.video.browser.export.player.IVideoWebViewProxy;
import com.tencent.mtt.video.internal.engine.VideoEngine;
import com.tencent.mtt.video.internal.engine.VideoManager;
import com.tencent.mtt.video.internal.player.ui.PlayerController;
import com.tencent.mtt.video.internal.player.ui.PlayerUiHost;
import com.tencent.mtt.video.internal.player.ui.floatelement.ClarityMenuController;
import com.tencent.mtt.video.internal.player.ui.floatelement.MenuScrollView;
import com.tencent.mtt.video.internal.player.ui.floatelement.VideoFloatPanel;
import com.tencent.mtt.video.internal.player.ui.panel.ControlPanel;
import com.tencent.mtt.video.internal.player.ui.panel.PanelState;
import com.tencent.mtt.video.internal.player.ui.panel.ProgressInfo;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part, under Robolectric: the player parts on a landscape screen, and a picture of
 * them in target/example.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class PlayerExample {

	@Test
	public void showPlayer() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		VideoManager.getInstance().setApplicationContext(activity);
		// Three definitions with definition 1 current; the last argument is the screen mode.
		VideoEngine engine = new VideoEngine(activity, 3, 1, 9);
		View.OnClickListener onClick = v -> System.out.println("clicked " + v.getId());

		// Top margin 0 and bottom margin 67 are what the host reports for its bars.
		PlayerUiHost host = new PlayerUiHost(activity, 0, 67);
		host.setBackgroundColor(Color.rgb(30, 40, 60));
		activity.setContentView(host);
		ControlPanel panel = new ControlPanel(activity, onClick);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the panel takes the full width and its
		// own height, pinned to the bottom.
		host.addView(panel, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
		panel.setMode(9);
		Bundle title = new Bundle();
		title.putString("title", "Example video");
		panel.bindTitle(title);
		PanelState state = new PanelState();
		state.playState = 1001;
		state.rotateState = 10000;
		panel.updateFromState(state);
		ProgressInfo progress = new ProgressInfo();
		progress.progress = 400;
		progress.bufferedProgress = 650;
		progress.currentTime = "04:00";
		progress.duration = "10:00";
		panel.updateProgress(progress);

		Map<Integer, Map<String, Integer>> sections = new LinkedHashMap<>();
		sections.put(-63744, options("0.75X", "1.0X", "1.25X", "1.5X", "2.0X"));
		sections.put(-64765, options("Off", "中文", "English"));
		sections.put(-64766, options("Fit", "Fill", "16:9", "4:3"));
		sections.put(-64767, null);
		Map<Integer, Integer> selected = new LinkedHashMap<>();
		// Index 1 of the first section, which options() gave to "1.0X".
		selected.put(-63744, 1);
		selected.put(-64766, 0);
		MenuScrollView menu = new MenuScrollView(activity, sections, selected, onClick, false, false);
		menu.setBackgroundColor(0xcc000000);
		FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(320, -1, Gravity.LEFT);
		// The menu stops where the control bar starts, so the two do not overlap.
		menuParams.bottomMargin = panel.getCurrentBarHeight();
		host.addView(menu, menuParams);
		// Runs the pending layout, so the anchor below has a position and a size.
		shadowOf(Looper.getMainLooper()).idle();

		new VideoFloatPanel(new PlayerController(), host, activity, new IVideoWebViewProxy() {
		}, "example").show();
		View anchor = panel.findViewById(83);
		int[] location = new int[2];
		anchor.getLocationInWindow(location);
		// Turns the anchor into a rectangle in window coordinates: at (300, 500) with size 50 by
		// 40 it becomes (300, 500, 350, 540).
		Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(),
				location[1] + anchor.getHeight());
		ClarityMenuController clarity = new ClarityMenuController(activity, engine);
		clarity.request(anchorRect);
		// Moves the main looper's clock on by 500 ms, so delayed main-thread work runs before
		// drawing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		View root = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		root.draw(canvas);
		// The popup lives in its own window, outside the decor view, so it is drawn separately,
		// shifted to its window position.
		WindowManager.LayoutParams popupParams = clarity.popup.getWindow().getAttributes();
		canvas.translate(popupParams.x, popupParams.y);
		clarity.popup.getWindow().getDecorView().draw(canvas);
		// The target directory must already exist; the stream is closed even if compressing fails.
		try (FileOutputStream out = new FileOutputStream("target/example.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Player example: control bar in mode 9, clarity menu of "
				+ engine.getDefinitionCount() + " definitions above the speed button, settings menu of "
				+ sections.size() + " sections; picture in target/example.png");
	}

	/**
	 * Maps each title to its position in insertion order: ("Fit", "Fill") gives Fit=0, Fill=1. A
	 * repeated title keeps its first place but takes the later index.
	 */
	private static Map<String, Integer> options(String... titles) {
		Map<String, Integer> options = new LinkedHashMap<>();
		for (int i = 0; i < titles.length; i++) {
			options.put(titles[i], i);
		}
		return options;
	}
}
