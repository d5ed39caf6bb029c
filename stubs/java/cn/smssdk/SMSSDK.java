package cn.smssdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.galbenix.ifootball.BaseApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the Mob SMSSDK short-message verification service (cn.smssdk.SMSSDK), which cannot
 * be had here. It makes a random 4-digit code for a phone number and "delivers" it as the phone
 * would receive it: a Toast "验证码: 1234" on this device and a Log line. The code is kept in memory
 * and checked by submitVerificationCode. Unlike the real SDK, both calls are synchronous.
 */
public class SMSSDK {
	private static final String TAG = "SMSSDK";
	private static final Map<String, String> codes = new HashMap<String, String>();
	private static final Random random = new Random();

	/**
	 * Makes a new code for the phone (replacing any earlier one) and delivers it.
	 */
	public static void getVerificationCode(String country, String phone) {
		final String code = String.valueOf(1000 + random.nextInt(9000));
		synchronized (codes) {
			codes.put(country + "-" + phone, code);
		}
		Log.i(TAG, "SMS to +" + country + " " + phone + ": 验证码: " + code);
		final Application app = BaseApplication.getApplication();
		if (app != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(app, "验证码: " + code, Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	/**
	 * True when the code is the last one delivered to that phone.
	 */
	public static boolean submitVerificationCode(String country, String phone, String code) {
		synchronized (codes) {
			String sent = codes.get(country + "-" + phone);
			// Checked against memory only, unlike the Mob SDK, which verifies the code with its
			// server.
			return sent != null && sent.equals(code);
		}
	}
}
