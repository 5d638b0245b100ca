// Stand-in for the JPush client SDK's hardware id source (cn.jpush.android.util.DeviceIdProvider).
package cn.jpush.android.util;

import android.os.Build;

public class DeviceIdProvider {
	/** The device's serial and device name. */
	public static String getDeviceIds() {
		return Build.SERIAL + "," + Build.DEVICE;
	}
}
