package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for xUtils 2.x com.lidroid.xutils.HttpUtils (only the members this app uses).
 * Real HTTP over java.net.HttpURLConnection, so the JVM properties http.proxyHost/http.proxyPort
 * apply. send() runs the request on a background thread and calls back on the Android main
 * looper; sendSync() blocks. A status >= 300 is a failure, as in xUtils. URLs may hold raw
 * characters a URI can't carry (space, { } [ ] ", Chinese, ...): those are percent-encoded as UTF-8,
 * an existing %XX is kept as it is. Like xUtils, each instance keeps the cookies its replies set.
 */
public class HttpUtils {
	private static final int TIMEOUT = 15 * 1000;
	/** Characters besides ASCII letters and digits that may stay raw after the host part. */
	private static final String URI_CHARS = "-._~!$&'()*+,;=:@/?#";

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "HttpUtils");
			t.setDaemon(true);
			return t;
		}
	});

	private final CookieManager mCookies = new CookieManager();

	public HttpUtils() {
	}

	public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
		send(method, url, null, callBack);
	}

	/**
	 * Returns nothing, unlike xUtils, whose send returns an HttpHandler; only onSuccess or
	 * onFailure is called, never onStart or onLoading.
	 */
	public <T> void send(final HttpRequest.HttpMethod method, final String url,
			final RequestParams params, final RequestCallBack<T> callBack) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Runnable result;
				try {
					@SuppressWarnings("unchecked")
					final T body = (T) sendSync(method, url, params).readString();
					result = new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<T>(body));
						}
					};
				} catch (Exception e) {
					final HttpException error = e instanceof HttpException ? (HttpException) e
							: new HttpException(e);
					result = new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(error, error.getMessage());
						}
					};
				}
				new Handler(Looper.getMainLooper()).post(result);
			}
		});
	}

	public ResponseStream sendSync(HttpRequest.HttpMethod method, String url) throws HttpException {
		return sendSync(method, url, null);
	}

	public ResponseStream sendSync(HttpRequest.HttpMethod method, String url, RequestParams params)
			throws HttpException {
		HttpURLConnection conn = null;
		try {
			URI uri = URI.create(encodeUrl(url));
			conn = (HttpURLConnection) uri.toURL().openConnection();
			conn.setRequestMethod(method.name());
			for (Map.Entry<String, List<String>> header : mCookies.get(uri, new HashMap<String, List<String>>()).entrySet()) {
				for (String value : header.getValue()) {
					conn.addRequestProperty(header.getKey(), value);
				}
			}
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			HttpEntity entity = params == null ? null : params.getEntity();
			if (entity != null) {
				conn.setDoOutput(true);
				if (entity.getContentType() != null) {
					conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
				}
				OutputStream out = conn.getOutputStream();
				entity.writeTo(out);
				out.close();
			}
			int code = conn.getResponseCode();
			mCookies.put(uri, conn.getHeaderFields());
			if (code >= 300) {
				throw new HttpException(code + " " + conn.getResponseMessage() + ": " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			return new ResponseStream(body.toByteArray());
		} catch (IOException e) {
			throw new HttpException(e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** Percent-encodes (UTF-8) every character after the host part that a URI can't carry raw. */
	private static String encodeUrl(String url) {
		int scheme = url.indexOf("://");
		int start = scheme < 0 ? 0 : scheme + 3;
		while (start < url.length() && "/?#".indexOf(url.charAt(start)) < 0) {
			start++;
		}
		StringBuilder sb = new StringBuilder(url.substring(0, start));
		for (int i = start; i < url.length(); ) {
			int c = url.codePointAt(i);
			int len = Character.charCount(c);
			if (c == '%' && i + 2 < url.length() && isHex(url.charAt(i + 1)) && isHex(url.charAt(i + 2))) {
				sb.append('%');
			} else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| (c < 128 && URI_CHARS.indexOf(c) >= 0)) {
				sb.append((char) c);
			} else {
				for (byte b : new String(Character.toChars(c)).getBytes(StandardCharsets.UTF_8)) {
					sb.append('%').append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)))
							.append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
				}
			}
			i += len;
		}
		return sb.toString();
	}

	private static boolean isHex(char c) {
		return Character.digit(c, 16) >= 0 && c < 128;
	}
}
