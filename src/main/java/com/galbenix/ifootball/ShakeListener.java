/*
 * Listens to the accelerometer from construction on and calls onShake when two consecutive
 * readings taken within 300 ms differ by more than 15 m/s² in total. Every reading becomes the new
 * reference point, and stop and start unregister and re-register the listener.
 */
package com.galbenix.ifootball;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * 摇一摇监听：监听加速度传感器，短时间内加速度变化超过阈值即算摇动一次。
 * 创建后即开始监听。
 */
public class ShakeListener implements SensorEventListener {

	/** 两次读数加速度变化的阈值（m/s²） */
	private static final float SHAKE_THRESHOLD = 15f;
	/** 两次读数间隔不超过这个时间（毫秒）才比较 */
	private static final long SHAKE_INTERVAL = 300;

	public interface OnShakeListener {
		void onShake();
	}

	private SensorManager sensorManager;
	private OnShakeListener onShakeListener;
	private float lastX, lastY, lastZ;
	/** 上次读数的时间，-1 表示还没有读数 */
	private long lastTime = -1;

	public ShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		start();
	}

	public void start() {
		// Resetting lastTime keeps the first reading after a restart from being compared with a
		// stale one.
		lastTime = -1;
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long now = SystemClock.uptimeMillis();
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		boolean shaken = false;
		if (lastTime >= 0 && now - lastTime <= SHAKE_INTERVAL) {
			float dx = x - lastX, dy = y - lastY, dz = z - lastZ;
			// Distance between the two acceleration vectors: going from (0, 0, 9.8) to (12, 0, -1)
			// gives about 16.1, which is above 15 and counts as a shake.
			shaken = Math.sqrt(dx * dx + dy * dy + dz * dz) > SHAKE_THRESHOLD;
		}
		lastX = x;
		lastY = y;
		lastZ = z;
		lastTime = now;
		if (shaken && onShakeListener != null) {
			onShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
