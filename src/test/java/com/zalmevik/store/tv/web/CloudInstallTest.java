package com.zalmevik.store.tv.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.activity.CloudInstallActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

/** Job 12: the cloud-install server answers its page on 127.0.0.1 and an APK posted to it reaches the installer. */
@RunWith(RobolectricTestRunner.class)
public class CloudInstallTest {

	@Test
	public void serverAnswersItsPageAndHandsAnUploadedApkToTheInstaller() throws Exception {
		String stub = StubServer.startShared().getAddress();
		Application app = RuntimeEnvironment.getApplication();
		int port;
		try (ServerSocket probe = new ServerSocket(0)) {
			port = probe.getLocalPort();
		}
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("prefServerPort", port).commit();
		CloudInstallActivity screen = Robolectric.buildActivity(CloudInstallActivity.class).setup().get();
		assertTrue(((TextView) screen.findViewById(R.id.cloudinstallsteps)).getText().toString().contains(":" + port));

		// The server is a singleton of the JVM: drop one that an earlier test's application started.
		Field instance = WebServer.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		WebServer.getInstance().startServer();
		assertTrue(read(request(port, "/", null)).contains("action=\"/fallback\""));

		String path = AndroidUtil.getAppDownloadPath();
		new File(path).mkdirs();
		ShadowStatFs.registerStats(path, 1 << 16, 1 << 15, 1 << 15);
		// A file that is no APK is refused.
		HttpURLConnection refused = request(port, "/fallback", "not an apk".getBytes(StandardCharsets.UTF_8));
		assertTrue(read(refused).contains("Upload failed"));

		// An APK (one of the catalogue's, as a browser would send it) goes to the system installer without the
		// install permission, and through InstallThread to the package service with it.
		byte[] apk = readAll(new URL("http://" + stub + "/store/apk/com.example.chess_3.apk").openStream());
		assertTrue(read(request(port, "/fallback", apk)).contains("Upload complete"));
		Intent prompt = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, prompt.getAction());
		assertEquals("application/vnd.android.package-archive", prompt.getType());
		// a form with another field after the file keeps the file as sent
		assertTrue(read(request(port, "/fallback", apk, "from my phone")).contains("Upload complete"));
		assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());

		HiAppStore.PERMISSION = 0;
		assertTrue(read(request(port, "/fallback", apk)).contains("Upload complete"));
		String installed = app.getString(R.string.install_succeed, "Chess Master");
		for (int i = 0; i < 100 && !installed.equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(installed, ShadowToast.getTextOfLatestToast());
	}

	/** GET, or POST of one file in a multipart form like the page's. */
	static HttpURLConnection request(int port, String path, byte[] file) throws Exception {
		return request(port, path, file, null);
	}

	/** As above, with a text field named note after the file when note isn't null. */
	static HttpURLConnection request(int port, String path, byte[] file, String note) throws Exception {
		for (int i = 0; ; i++) {
			try {
				HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
				if (file != null) {
					String boundary = "----misc" + System.nanoTime();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"app.apk\"\r\n"
							+ "Content-Type: application/vnd.android.package-archive\r\n\r\n").getBytes(StandardCharsets.UTF_8));
					body.write(file);
					if (note != null) {
						body.write(("\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"note\"\r\n\r\n" + note)
								.getBytes(StandardCharsets.UTF_8));
					}
					body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
					c.setDoOutput(true);
					c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
					c.setFixedLengthStreamingMode(body.size());
					try (OutputStream out = c.getOutputStream()) {
						body.writeTo(out);
					}
				}
				c.getResponseCode();
				return c;
			} catch (java.net.ConnectException e) {
				if (i == 50) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
	}

	static String read(HttpURLConnection c) throws Exception {
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		return new String(readAll(in), StandardCharsets.UTF_8);
	}

	static byte[] readAll(InputStream in) throws Exception {
		try (InputStream stream = in) {
			return stream.readAllBytes();
		}
	}
}
