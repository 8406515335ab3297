/*
 * Runs CheckUpdatesTask against a small HTTP server on the loopback address. For a path /X the
 * server returns a page with X inside a softwareVersion div, so each test chooses the store's
 * version through the URL. The launcher takes the store address from a string resource, so
 * ShadowLocalStore answers that one id with the test's URL and passes every other id to the real
 * Resources. Background work runs inline on the test thread, and idling the main looper delivers
 * the result.
 */
package com.welnorio.wordpuzzle.en.android.tasks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.welnorio.wordpuzzle.en.android.AndroidLauncher;
import com.welnorio.wordpuzzle.en.android.R;
import com.welnorio.wordpuzzle.en.android.ShadowAndroidGraphics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The update check against store pages served from this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowAndroidGraphics.class, CheckUpdatesTaskTest.ShadowLocalStore.class },
		instrumentedPackages = "com.badlogic.gdx.backends.android")
public class CheckUpdatesTaskTest {

	/** The store page's address, a setting, points at the test's server. */
	@Implements(Resources.class)
	public static class ShadowLocalStore extends ShadowResources {
		/**
		 * Static, so each test sets it before the launcher reads the store address.
		 */
		static String url;
		@RealObject Resources resources;

		@Implementation
		protected CharSequence getText(int id) {
			// The reflector with @Direct calls the real getText and skips this shadow, which would
			// otherwise call itself.
			return id == R.string.gamehelper_application_url ? url : reflector(Text.class, resources).getText(id);
		}
	}

	@ForType(Resources.class)
	interface Text {
		@Direct
		CharSequence getText(int id);
	}

	private HttpServer server;

	@Before
	public void serveStorePages() throws Exception {
		// Port 0 lets the system pick a free port; page() reads it back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			// "/garbage" gives a page without the version marker. Any other path echoes its name
			// with spaces around it as the version, so "/1.10" gives " 1.10 ".
			byte[] page = (path.equals("/garbage") ? "<html>no version here</html>"
					: "<div itemprop=\"softwareVersion\"> " + path.substring(1) + " </div>").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, page.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(page);
			}
		});
		server.start();
		// the background work runs on the test thread, the result comes through the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private String page(String name) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
	}

	private static boolean check(String installed, String url) {
		CheckUpdatesTask task = new CheckUpdatesTask();
		// The parameters are the installed version first, then the store page URL.
		task.execute(installed, url);
		shadowOf(Looper.getMainLooper()).idle();
		return task.getResult();
	}

	@Test
	public void launcherReportsTheNewerVersionTheStoreShowsOnlyAfterTheCheck() {
		ShadowLocalStore.url = page("1.1");
		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		// Nothing counts as an update until the check has run.
		assertFalse(launcher.isUpdateAvailable());
		launcher.startCheckingUpdateAvailability();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(launcher.isUpdateAvailable());
	}

	@Test
	public void onlyANewerVersionOnAReadablePageCounts() {
		// Versions compare part by part as numbers: 1.10 is newer than 1.9, and 2.0.1 is newer
		// than 2.
		assertTrue(check("1.9", page("1.10")));
		assertTrue(check("2", page("2.0.1")));
		// An equal version is not an update, and neither is an unreadable page.
		assertFalse(check("1.0", page("1.0")));
		assertFalse(check("1.10", page("1.9")));
		assertFalse(check("1.0", page("garbage")));
		String noServer = page("2.0");
		// With the server stopped, the failed connection counts as no update.
		server.stop(0);
		assertFalse(check("1.0", noServer));
	}
}
