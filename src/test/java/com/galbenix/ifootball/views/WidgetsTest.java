/*
 * Runs three Robolectric tests on the main looper: an ExpandableTextView opened and closed by
 * taps, the birthday date dialog of RegistActivity, and ShakeActivity fed accelerometer events.
 * Each test acts through clicks or shadow sensor events and then drains the main looper with
 * idle() or idleFor, so that posted work and layout finish before it asserts. The birthday and
 * shake tests first start the app's local server through AppRun, and the shake test also logs in
 * before its activity is built.
 */
package com.galbenix.ifootball.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.galbenix.ifootball.AppRun;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.RegistActivity;
import com.galbenix.ifootball.activity.ShakeActivity;
import com.galbenix.ifootball.ui.ExpandableTextView;

import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
	/** A long text shows 8 lines and 展开; a tap shows it all (state kept per position), another collapses it; a short text has no button. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void longTextCollapsesAndExpands() {
		// A plain Activity hosts the view so that it is measured and laid out, and the NATIVE
		// graphics mode gives real text measurement, which the height checks below rely on.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ExpandableTextView view = new ExpandableTextView(activity);
		activity.setContentView(view);
		TextView text = (TextView) view.findViewById(R.id.expandable_text);
		TextView button = (TextView) view.findViewById(R.id.expand_collapse);
		SparseBooleanArray collapsed = new SparseBooleanArray();
		// new char[40] holds 40 NUL characters, and each is replaced by the 12-character sentence,
		// giving 480 characters. Position 2 is the key under which the view records its state in
		// collapsed.
		view.setConvertText(collapsed, 2, new String(new char[40]).replace("\0", "这是一段很长的联赛简介。"));
		idle();
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals("展开", button.getText().toString());
		// The collapsed (8-line) height is the baseline for both later height checks.
		int shortHeight = text.getHeight();

		text.performClick();
		idle();
		assertEquals("收起", button.getText().toString());
		// get(2, true) returns true when nothing is stored, so false shows that the view wrote
		// position 2 as expanded.
		assertFalse(collapsed.get(2, true));
		assertTrue(text.getHeight() > 2 * shortHeight);
		button.performClick();
		idle();
		assertEquals(shortHeight, text.getHeight());

		// The short text goes under a new position, 3, and fits in the line limit, so the button
		// is hidden entirely (GONE).
		view.setConvertText(collapsed, 3, "上海业余五人制联赛");
		idle();
		assertEquals(View.GONE, button.getVisibility());
	}

	/** RegistActivity's birthday picker opens on today's month and allows no later day. */
	@Test
	public void birthdayPickerStartsTodayAndStopsThere() {
		AppRun.startServer();
		RegistActivity regist = AppRun.launch(RegistActivity.class);
		regist.findViewById(R.id.tv_birthday).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("出生日期", shadowOf(dialog).getTitle().toString());
		DatePicker picker = (DatePicker) dialog.findViewById(R.id.date_picker);
		Calendar today = Calendar.getInstance();
		assertEquals(today.get(Calendar.MONTH), picker.getMonth());
		// A date in January of next year lies past the allowed maximum, so the picker keeps today
		// and OK writes today's date.
		picker.updateDate(today.get(Calendar.YEAR) + 1, 0, 1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// %tF formats the Calendar as year-month-day, for example 2000-01-31.
		assertEquals(String.format(Locale.CHINA, "%tF", today),
				((TextView) regist.findViewById(R.id.tv_birthday)).getText().toString());
	}

	/** A jolt of the accelerometer reaches ShakeActivity, which signs the leader's team up; a small move does nothing. */
	@Test
	public void shakeReachesShakeActivity() {
		AppRun.startServer();
		AppRun.login("zhangsan", "123456");
		// The accelerometer is added to the shadow SensorManager before the activity is built, so
		// it already exists when the activity sets up.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Activity.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class, new Intent().putExtra("matchID", 41)).setup().get();
		ShadowSensorManager sensor = shadowOf(sensors);
		View cancel = shake.findViewById(R.id.iv_cancel);

		// A phone at rest reads about 9.8 on z. The second reading, with magnitude sqrt(86) ≈ 9.3,
		// stays a small move, while the third, sqrt(369) ≈ 19.2, is the jolt. Increasing
		// timestamps keep the events in order.
		sensor.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 9.8f }).setTimestamp(1).build());
		sensor.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 2, 1, 9 }).setTimestamp(2).build());
		assertTrue(cancel.isEnabled());
		sensor.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 18, 6, 3 }).setTimestamp(3).build());
		assertFalse(cancel.isEnabled());
		// Each poll advances the looper by 500 ms so the sign-up reply can be delivered, and
		// polling stops once the activity finishes.
		AppRun.waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return shake.isFinishing();
		});
		assertEquals(ShakeActivity.SIGNUP_SUCCESS, shadowOf(shake).getResultCode());
	}

	/**
	 * Runs only the tasks due now, without moving the clock.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
