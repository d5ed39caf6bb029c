/*
 * Checks two library wrappers end to end: an HttpUtils request against a local echo server, and an
 * OSS upload that is then read back by its key. Callbacks from both tests append strings to one
 * shared list. next() waits for an entry and removes the oldest, so the assertions consume results
 * in arrival order. The HTTP callbacks also record whether they ran on the main looper.
 */
package com.galbenix.ifootball.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.galbenix.ifootball.AppRun;
import com.galbenix.ifootball.callback.OnGetDataCallback;
import com.galbenix.ifootball.utils.Date11Utils;
import com.galbenix.ifootball.utils.OssUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The xUtils HttpUtils and Aliyun OSS stand-ins doing the work the app hands them. */
@RunWith(RobolectricTestRunner.class)
public class StandInLibrariesTest {
	/**
	 * Callbacks may add entries from other threads while the test thread reads and removes them,
	 * hence a copy-on-write list.
	 */
	private final List<String> got = new CopyOnWriteArrayList<>();

	/**
	 * Polls until an entry exists, then takes the first one, giving first-in, first-out order
	 * across callbacks.
	 */
	private String next() {
		AppRun.waitUntil(() -> !got.isEmpty());
		return got.remove(0);
	}

	@Test
	public void httpUtilsSendsAndCallsBackOnMainThread() throws Exception {
		// answers with the status the path names (/status/N) and the request it read, decoded
		HttpServer echo = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		echo.createContext("/", ex -> {
			URI u = ex.getRequestURI();
			byte[] b = (ex.getRequestMethod() + " " + u.getPath() + "?" + u.getQuery()).getBytes(StandardCharsets.UTF_8);
			// The status comes from the path: for "/status/300", substring(8) is "300", so the
			// reply is 300. Every other path gets 200. The body echoes the method, path and query,
			// decoded by getPath and getQuery. A request without a query echoes "?null", because a
			// missing query is null.
			ex.sendResponseHeaders(u.getPath().startsWith("/status/") ? Integer.parseInt(u.getPath().substring(8)) : 200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		echo.start();
		String base = "http://127.0.0.1:" + echo.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1"); // directly or as proxy: the local server
		System.setProperty("http.proxyPort", String.valueOf(echo.getAddress().getPort()));
		RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The prefix is "true" only when the callback runs on the main looper, and the
				// expected strings require that.
				got.add((Looper.myLooper() == Looper.getMainLooper()) + " ok " + responseInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				got.add((Looper.myLooper() == Looper.getMainLooper()) + " failure " + msg);
			}
		};
		try {
			HttpUtils http = new HttpUtils();
			// The URL mixes raw Chinese, a space, braces, brackets, an already-escaped %7B1%7D and
			// a bare %. The decoded echo shows {1} where %7B1%7D was sent, and every other part as
			// written.
			http.send(HttpRequest.HttpMethod.GET, base + "/球队 列表?where={'id':[1,2]}&type=俱乐部&q=%7B1%7D&p=100%", callBack);
			assertEquals("true ok GET /球队 列表?where={'id':[1,2]}&type=俱乐部&q={1}&p=100%", next());
			http.send(HttpRequest.HttpMethod.GET, base + "/status/300", callBack);
			String failure = next();
			// A 300 reply must reach onFailure with a message that starts with the code.
			// startsWith leaves the rest of the message free.
			assertTrue(failure, failure.startsWith("true failure 300"));
		} finally {
			echo.stop(0);
		}
	}

	@Test
	public void ossUploadIsReadBackByItsKey() {
		// The key ends with the trimmed current date, so runs on different dates use different
		// object names.
		final String key = "avatar/5IPlayerLogo-zhangsan-" + Date11Utils.getCurrentDate().trim();
		// The bytes include 0 and 0xff, so the round trip is checked on values outside plain text.
		final byte[] logo = {(byte) 0x89, 'P', 'N', 'G', 0, (byte) 0xff};
		OssUtil.asyncUpload(logo, key, new OssUtil.OnuploadListener() {
			public void onSuccess(String objectKey) {
				got.add("uploaded " + objectKey);
			}

			public void onProgress(String objectKey, int byteCount, int totalSize) {
			}

			public void onFailure(String objectKey, OSSException e) {
				got.add("upload failed " + objectKey);
			}
		});
		assertEquals("uploaded " + key, next());
		// A one-slot array lets the anonymous callback hand back the bytes it read, since captured
		// locals must be effectively final.
		final byte[][] read = new byte[1][];
		OnGetDataCallback reader = new OnGetDataCallback() {
			public void onSuccess(String objectKey, byte[] data) {
				read[0] = data;
				got.add("read " + objectKey);
			}

			public void onProgress(String objectKey, int byteCount, int totalSize) {
			}

			public void onFailure(String objectKey, OSSException e) {
				got.add("no " + objectKey);
			}
		};
		OssUtil.asyncGetData(key, reader);
		assertEquals("read " + key, next());
		assertArrayEquals(logo, read[0]);
		// A key that was never uploaded must come back through onFailure, recorded as "no " plus
		// the key.
		OssUtil.asyncGetData(key + "-other", reader);
		assertEquals("no " + key + "-other", next());
	}
}
