// Stand-in for the Umeng social SDK's shake-to-share service (com.umeng.socialize.sensor.controller.UMShakeService).
// It listens to the accelerometer of the registered activity; a shake shares the content to the
// first of the given platforms, which the stand-in, having no platform sign-in, reports to the
// listener as not completed.
package com.umeng.socialize.sensor.controller;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.umeng.scrshot.adapter.UMAppAdapter;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMShakeService {
	/** Acceleration (twice gravity) that counts as a shake. */
	private static final float SHAKE_ACCELERATION = 2 * SensorManager.GRAVITY_EARTH;

	private final SocializeEntity entity;
	private final Map<Activity, SensorEventListener> registered = new HashMap<Activity, SensorEventListener>();
	private String shareContent;

	public UMShakeService(String descriptor) {
		entity = new SocializeEntity(descriptor);
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	/**
	 * The adapter is ignored and no screenshot is taken, unlike the Umeng SDK, where a shake
	 * shares a capture of the adapter's activity.
	 */
	public void registerShakeListender(Activity activity, UMAppAdapter adapter, final List<SHARE_MEDIA> platforms,
			final SnsPostListener listener) {
		unregisterShakeListener(activity);
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		SensorEventListener shake = new SensorEventListener() {
			public void onSensorChanged(SensorEvent event) {
				float x = event.values[0], y = event.values[1], z = event.values[2];
				if (Math.sqrt(x * x + y * y + z * z) > SHAKE_ACCELERATION && listener != null) {
					listener.onStart();
					listener.onComplete(platforms.get(0), UMSocialService.NOT_SIGNED_IN, entity);
				}
			}

			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};
		sensors.registerListener(shake, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
		registered.put(activity, shake);
	}

	public void unregisterShakeListener(Activity activity) {
		SensorEventListener shake = registered.remove(activity);
		if (shake != null) {
			((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(shake);
		}
	}
}
