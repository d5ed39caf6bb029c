/*
 * Wraps one shared xUtils HttpUtils for asynchronous GET and POST requests plus a blocking call.
 * Form and JSON posts both build a UTF-8 request body and go through post, which forwards the
 * reply text or the HttpException to the caller's callback.
 */
package com.galbenix.ifootball.manager;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 访问服务器的单例, 内部用一个xUtils的HttpUtils: 请求在子线程执行, 回调在主线程;
 * 网络出错或HTTP状态码>=300时回调失败
 */
public class HttpHelper {
	/**
	 * Created lazily under the class lock by getHttpHelper and kept for the life of the process.
	 */
	private static HttpHelper mHttpHelper;
	private final HttpUtils mHttpUtils = new HttpUtils();

	public interface OnSuccess {
		void parseJson(String json);
	}

	public interface OnFailure {
		void error(Exception e);
	}

	public interface OnGetSuccess {
		void parseJson(String json);
	}

	public interface OnGetFailure {
		void error(Exception e);
	}

	private HttpHelper() {
	}

	public static synchronized HttpHelper getHttpHelper() {
		if (mHttpHelper == null) {
			mHttpHelper = new HttpHelper();
		}
		return mHttpHelper;
	}

	/**
	 * The url is sent as given, so query values must already be encoded, for example with
	 * UIUtils.urlEncode.
	 */
	public void sendGet(String url, final OnGetSuccess onSuccess, final OnGetFailure onFailure) {
		mHttpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				onSuccess.parseJson(responseInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Only the exception is passed on; the msg text is dropped.
				onFailure.error(error);
			}
		});
	}

	/** 表单提交(application/x-www-form-urlencoded, UTF-8) */
	public void sendPost(String url, List<NameValuePair> params, OnSuccess onSuccess, OnFailure onFailure) {
		// Joins encoded pairs with '&': (q, "a b") and (id, "7") give "q=a+b&id=7"; null names or
		// values become empty strings.
		StringBuilder form = new StringBuilder();
		for (NameValuePair pair : params) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(encode(pair.getName())).append('=').append(encode(pair.getValue()));
		}
		post(url, new StringEntity(form.toString(),
				ContentType.create("application/x-www-form-urlencoded", "UTF-8")), onSuccess, onFailure);
	}

	/** 提交json(application/json, UTF-8) */
	public void postJSON(String url, String json, OnSuccess onSuccess, OnFailure onFailure) {
		// The json text is sent unchanged as the body.
		post(url, new StringEntity(json, ContentType.APPLICATION_JSON), onSuccess, onFailure);
	}

	/** 同步请求, 在子线程里调用 */
	public ResponseStream sendSync(HttpRequest.HttpMethod method, String url) throws HttpException {
		// Blocks until the reply arrives and throws HttpException on failure, hence the
		// background-thread rule.
		return mHttpUtils.sendSync(method, url);
	}

	/**
	 * Shared by sendPost and postJSON: sets the body and maps the xUtils callback onto the two
	 * caller interfaces.
	 */
	private void post(String url, HttpEntity body, final OnSuccess onSuccess, final OnFailure onFailure) {
		RequestParams params = new RequestParams();
		params.setBodyEntity(body);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				onSuccess.parseJson(responseInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				onFailure.error(error);
			}
		});
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this is not expected to run.
			throw new RuntimeException(e);
		}
	}
}
