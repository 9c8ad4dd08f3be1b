/*
 * Drives PackageUtils against Robolectric's package manager, application and activity manager.
 * install() registers the browser package at a chosen version, next() pops started activities, and
 * host() swaps VideoManager's context for one with another package name and a faked process list.
 * The tests check openQbIntent's download and view intents and its retry by package when the main
 * activity cannot start, openQbUrlScheme's version-dependent encoding, the version thresholds, and
 * the host and process checks. reset() runs before and after each test because host() replaces the
 * shared context and the process name sits in a static cache.
 */
package com.tencent.mtt.video.internal.util;

import static com.tencent.mtt.video.internal.util.PackageUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.*;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Process;

import com.tencent.mtt.video.internal.engine.VideoManager;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PackageUtilsTest {
	static final String QB = "com.tencent.mtt", MM = "com.tencent.mm", URL = "http://v.qq.com/a.mp4";
	Application app = RuntimeEnvironment.getApplication();

	@Before
	@After
	public void reset() {
		VideoManager.getInstance().setApplicationContext(app);
		// Clearing the static field makes each test look up the process name afresh.
		ReflectionHelpers.setStaticField(PackageUtils.class, "curProcessName", null);
	}

	void install(int version) {
		PackageInfo info = new PackageInfo();
		info.packageName = QB;
		info.versionCode = version;
		// Installing again under the same package name replaces the version, which the loop in
		// versionQueriesFollowInstalledBrowser relies on.
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	Intent open(String mime, String file, String from) {
		// Each call checks what both paths share: the MainActivity component, ChannelID set to the
		// caller's package, and PosID set to the source.
		assertTrue(openQbIntent(URL, mime, file, app, from));
		Intent i = next();
		assertEquals(new ComponentName(QB, "com.tencent.mtt.MainActivity"), i.getComponent());
		assertEquals(app.getPackageName(), i.getStringExtra("ChannelID"));
		assertEquals(from, i.getStringExtra("PosID"));
		return i;
	}

	Intent next() {
		// Started intents come off a queue; null means nothing was started.
		return shadowOf(app).getNextStartedActivity();
	}

	static String file(Intent i) {
		return i.getStringExtra("mimeType") + " " + i.getStringExtra("fileName");
	}

	@Test
	public void openQbIntentDownloadsWithInstalledBrowser() {
		install(700000);
		Intent i = open("mpegts-x", "v", "3001");
		// From source 3001, with the browser at 700000, the intent goes to the browser home and
		// carries the URL as downloadUrl. The type mpegts-x becomes the HLS playlist type, and the
		// name gains .m3u8.
		assertEquals("qb://home", i.getDataString());
		assertEquals(URL, i.getStringExtra("downloadUrl"));
		assertEquals("application/vnd.apple.mpegurl v.m3u8", file(i));
		// An FLV type is reported as MP4, with an .mp4 name.
		assertEquals("video/mp4 v.mp4", file(open("video/x-flv", "v", "3001")));
		// A null type or a null name leaves the matching extra empty and adds no suffix.
		assertEquals(" v", file(open(null, "v", "3001")));
		assertEquals("application/vnd.apple.mpegurl ", file(open("mpegts", null, "3001")));
		// Other sources get the plain view intent even with the browser installed.
		assertEquals(URL, open("video/mp4", "v", "3002").getDataString());
	}

	@Test
	public void openQbIntentFallsBackToViewIntent() {
		Intent i = open("video/mp4", "v", "3001");
		// Without the browser installed, the same component gets a plain VIEW intent. Its flags
		// are exactly FLAG_ACTIVITY_NEW_TASK and its loginType is -1.
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(URL, i.getDataString());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, i.getFlags());
		assertEquals(-1, i.getIntExtra("loginType", 0));
		// The browser's main activity cannot be started: the intent goes to the package alone.
		shadowOf(app).checkActivities(true);
		assertFalse(openQbIntent(URL, null, null, app, "1"));
		ComponentName other = new ComponentName(QB, "Other");
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		pm.addActivityIfNotPresent(other);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		// An activity in the browser package that accepts http VIEW intents lets the retry without
		// a component succeed.
		pm.addIntentFilterForActivity(other, filter);
		assertTrue(openQbIntent(URL, null, null, app, "1"));
		i = next();
		assertNull(i.getComponent());
		assertEquals(QB, i.getPackage());
	}

	@Test
	public void openQbUrlSchemeEncodesAbove601000() {
		Bundle extras = new Bundle();
		extras.putString("k", "v");
		// With no browser installed the call returns false and starts nothing.
		assertFalse(openQbUrlScheme(app, "http://x/?a=1", "f", extras));
		assertNull(next());
		String tail = ",product=TBS,packagename=" + app.getPackageName() + ",from=f,version=1.0";
		install(601000);
		assertTrue(openQbUrlScheme(app, "http://x/?a=1", "f", extras));
		Intent i = next();
		// At 601000 the URL goes into the mttbrowser scheme unchanged, followed by product,
		// package, source and version. The k extra arrives on the intent.
		assertEquals("mttbrowser://url=http://x/?a=1" + tail, i.getDataString());
		assertEquals("v", i.getStringExtra("k"));
		install(601001);
		assertTrue(openQbUrlScheme(app, "http://x/?a=1", "f", null));
		// From 601001 the URL is percent-encoded and encoded=1 is appended; null extras are
		// accepted.
		assertEquals("mttbrowser://url=http%3A%2F%2Fx%2F%3Fa%3D1" + tail + ",encoded=1",
				next().getDataString());
	}

	@Test
	public void versionQueriesFollowInstalledBrowser() {
		assertEquals(-1, getQbVersionCode(app));
		assertNull(getPackageInfoSafe(QB, app, 0));
		assertNull(createPackageContextSafe(app, QB));
		assertFalse(isQbVersionAtLeast(app, 1));
		assertFalse(isQbVersionAbove601000(app));
		int[] versions = {541099, 541100, 601000, 601001, 639999, 640000};
		// The digits stand for at-least-541100, above-601000 and at-least-640000. 541099 fails all
		// three, 601000 passes only the first, 601001 passes the first two and 640000 passes all
		// three.
		String[] expected = {"000", "100", "100", "110", "110", "111"};
		for (int n = 0; n < versions.length; n++) {
			int v = versions[n];
			install(v);
			assertEquals(v, getQbVersionCode(app));
			assertEquals(expected[n], bit(isQbVersionAtLeast541100(app))
					+ bit(isQbVersionAbove601000(app))
					+ bit(isQbVersionAtLeast640000(app)));
			assertTrue(isQbVersionAtLeast(app, v));
			// isQbVersionAtLeast is inclusive: exactly v passes, v + 1 fails.
			assertFalse(isQbVersionAtLeast(app, v + 1));
		}
		// An empty package name or a null context gives null without throwing.
		assertNull(getPackageInfoSafe("", app, 0));
		assertNull(getPackageInfoSafe(QB, null, 0));
		assertEquals(QB, createPackageContextSafe(app, QB).getPackageName());
	}

	static String bit(boolean b) {
		return b ? "1" : "0";
	}

	Context host(String pkg, String process) {
		// The wrapper reports the given package and returns itself as application context, so
		// callers asking for the application context still see the fake package.
		Context c = new ContextWrapper(app) {
			public String getPackageName() {
				return pkg;
			}

			public Context getApplicationContext() {
				return this;
			}
		};
		VideoManager.getInstance().setApplicationContext(c);
		// The process list holds a single entry for this pid, so the process-name lookup returns
		// the given name.
		shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(
				new ActivityManager.RunningAppProcessInfo(process, Process.myPid(), null)));
		return c;
	}

	@Test
	public void hostAndProcess() {
		Context wx = host(MM, MM + ":tools");
		assertTrue(isRunningInWechat(app));
		assertFalse(isRunningInQQ());
		// Under the WeChat host the open intent carries loginType 0x18; under QQ it carries 0xd.
		assertEquals(0x18, buildOpenIntent(URL, null, null, wx, "1").getIntExtra("loginType", 0));
		assertFalse(VideoUtils.isNotToolsProcess());
		host(MM, MM + ":toolsmp");
		// Under the WeChat package, ':tools' and ':toolsmp' both count as tools processes and
		// ':p1' does not.
		assertFalse(VideoUtils.isNotToolsProcess());
		host(MM, MM + ":p1");
		assertTrue(VideoUtils.isNotToolsProcess());
		Context qq = host("com.tencent.mobileqq", "com.tencent.mobileqq:p1");
		// Under the QQ package even ':p1' is reported as a tools process.
		assertFalse(VideoUtils.isNotToolsProcess());
		assertTrue(isRunningInQQ());
		assertEquals(0xd, buildOpenIntent(URL, null, null, qq, "1").getIntExtra("loginType", 0));
		// An empty name is looked up again; a found name stays cached.
		host(MM, "");
		assertEquals("", getCurProcessNameCached());
		host(MM, MM + ":a");
		assertEquals(MM + ":a", getCurProcessNameCached());
		host(MM, MM + ":b");
		assertEquals(MM + ":a", getCurProcessNameCached());
	}
}
