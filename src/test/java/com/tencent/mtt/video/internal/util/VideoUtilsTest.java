/*
 * Checks the file, text, URI, thread and system-UI helpers of VideoUtils against real files in a
 * JUnit temporary folder and a Robolectric activity window. file() writes UTF-8 text into the
 * folder and returns its path, which the m3u8 parsers then read.
 */
package com.tencent.mtt.video.internal.util;

import static com.tencent.mtt.video.internal.util.VideoUtils.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tencent.mtt.video.internal.engine.VideoManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoUtilsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	String file(String name, String text) throws Exception {
		File f = new File(tmp.getRoot(), name);
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f.getPath();
	}

	@Test
	public void m3u8StateAndDuration() throws Exception {
		String body = "#EXTM3U\n#EXTINF:12.4,\nsegment-1.ts\n#EXTINF:7.7,\nsegment-2.ts\n";
		String done = file("done.m3u8", body + "#EXT-X-ENDLIST\n");
		// A playlist with both #EXTM3U and #EXT-X-ENDLIST gives state 1, even with no segments. A
		// header without the end tag, or an empty file, gives -1. A file without the header, or a
		// missing file, gives 0, even if the end tag appears in its text.
		assertEquals(1, getM3u8State(done));
		// The two entries of 12.4 s and 7.7 s yield 20000 ms, not 20100.
		assertEquals(20000, getM3u8Duration(done));
		assertEquals(1, getM3u8State(file("short.m3u8", "#EXTM3U\n#EXT-X-ENDLIST\n")));
		assertEquals(-1, getM3u8State(file("live.m3u8", body)));
		assertEquals(-1, getM3u8State(file("empty.m3u8", "")));
		String text = file("a.txt", "hello #EXT-X-ENDLIST");
		assertEquals(0, getM3u8State(text));
		// Duration is -1 for a file that is not a playlist but 0 for a missing file.
		assertEquals(-1, getM3u8Duration(text));
		String missing = tmp.getRoot() + "/none.m3u8";
		assertEquals(0, getM3u8State(missing));
		assertEquals(0, getM3u8Duration(missing));
	}

	@Test
	public void cacheFiles() throws Exception {
		String dir = tmp.getRoot() + "/a/b";
		// The missing a/b directories are created on the first save.
		saveBytesToFile(dir, "x.m3u8", new byte[] {1});
		// A second save to an existing name leaves the first contents in place.
		saveBytesToFile(dir, "x.m3u8", new byte[] {2, 3});
		assertArrayEquals(new byte[] {1}, Files.readAllBytes(new File(dir, "x.m3u8").toPath()));
		String plain = file("plain", "p");
		// A plain file is left alone; only directories are removed, together with their contents.
		deleteDirectoryIfExists(plain);
		assertTrue(new File(plain).exists());
		deleteDirectoryIfExists(tmp.getRoot() + "/a");
		assertFalse(new File(tmp.getRoot(), "a").exists());
		Context app = RuntimeEnvironment.getApplication();
		VideoManager.getInstance().setApplicationContext(app);
		assertEquals(new File(app.getCacheDir(), "wonder")
				+ "/.900150983cd24fb0d6963f7d28e17f72", getWonderCachePath("abc"));
	}

	@Test
	public void helpers() throws Exception {
		Properties p = new Properties();
		p.setProperty("k", "v");
		String path = tmp.getRoot() + "/p.properties";
		storeProperties(path, p);
		// Stored properties load back equal; a missing file loads as null.
		assertEquals(p, loadProperties(new File(path)));
		assertNull(loadProperties(new File(tmp.getRoot(), "none")));
		JSONObject json = new JSONObject("{\"s\":\"x\",\"i\":7}");
		assertEquals("x", getJsonString(json, "s"));
		// Missing keys give an empty string and Integer.MAX_VALUE respectively.
		assertEquals("", getJsonString(json, "n"));
		assertEquals(7, getJsonInt(json, "i"));
		assertEquals(Integer.MAX_VALUE, getJsonInt(json, "n"));
		Exception e = new Exception("boom");
		assertTrue(throwableToString(e).startsWith(
				"java.lang.Exception: boom  " + e.getStackTrace()[0] + "  " + e.getStackTrace()[1]));
		assertTrue(isTextType("text"));
		assertFalse(isTextType("text/plain"));
		assertEquals("a+b%23c", encodeUrl("a b#c"));
		// Spaces in the path become + and non-ASCII query text is percent-encoded as UTF-8. A
		// fragment is kept, and a bad escape such as %zz gives null.
		assertEquals("http://x/a+b?q=%E4%BD%A0", parseUriSafely("http://x/a b?q=你").toString());
		assertEquals("http://x/p#f", parseUriSafely("http://x/p#f").toString());
		assertNull(parseUriSafely("http://x/%zz"));
		// The range is -21998..-20001 inclusive; both neighbouring values fall outside it.
		assertTrue(isInErrorCodeRange(-20001) && isInErrorCodeRange(-21998));
		assertFalse(isInErrorCodeRange(-20000) || isInErrorCodeRange(-21999));
		assertEquals("_1_2", getSuffixForCode(102) + getSuffixForCode(101));
		assertTrue(isMainThread());
		boolean[] other = {true};
		Thread t = new Thread(() -> other[0] = isMainThread());
		t.start();
		// join() makes the other thread's write visible before it is read.
		t.join();
		assertFalse(other[0]);
	}

	@Test
	public void systemUi() {
		View decor = Robolectric.buildActivity(Activity.class).setup().get().getWindow().getDecorView();
		setImmersiveMode(decor);
		// Immersive mode sets exactly these six flags, and restoreSystemUi clears them back to 0.
		assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
				decor.getSystemUiVisibility());
		restoreSystemUi(decor);
		assertEquals(0, decor.getSystemUiVisibility());
		// Without a layout or hide flag the visibility stays as it is.
		applySystemUiVisibility(decor, View.SYSTEM_UI_FLAG_LOW_PROFILE);
		restoreSystemUi(decor);
		assertEquals(View.SYSTEM_UI_FLAG_LOW_PROFILE, decor.getSystemUiVisibility());
	}
}
