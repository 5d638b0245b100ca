/*
 * Watches the accelerometer and calls the listener when the change between two samples, scaled by
 * the time between them, passes a threshold. The constructor registers at the game sampling rate
 * straight away, and unregister stops it. A sample that arrives less than 100 ms after the last
 * accepted one is dropped without updating the stored values.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
	public interface OnShakeListener {
		public void onShake();
	}

	private static final int SHAKE_THRESHOLD = 3000;

	private static final int MIN_INTERVAL_MS = 100;

	private SensorManager	sensorManager;

	private Sensor accelerometer;

	private Context context;

	private OnShakeListener listener;

	private long							lastTime;

	private float							lastX, lastY, lastZ;

	public ShakeDetector(Context context) {
		this.context = context;
		this.register();
	}

	public void register() {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null)
			accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer != null)
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
	}

	public void unregister() {
		sensorManager.unregisterListener(this);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long curTime = System.currentTimeMillis();
		long timeSpan = curTime - lastTime;
		// Updating lastTime only for accepted samples keeps timeSpan measured from the last sample
		// actually used.
		if (timeSpan >= MIN_INTERVAL_MS) {
			lastTime = curTime;
		} else
			return;
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;
		lastX = x;
		lastY = y;
		lastZ = z;
		//相邻两次采样的偏移量
		double offset = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeSpan * 10000;

		// The offset is the length of the change vector divided by the elapsed milliseconds, times
		// 10000. A change of (3, 4, 0) over 100 ms gives 5 / 100 * 10000 = 500, below 3000, so at
		// 100 ms the change must reach 30. The first sample compares against a lastTime of 0, so
		// its huge span keeps the offset near zero.
		if (offset >= SHAKE_THRESHOLD) {
			listener.onShake();
		}

	}
}
