/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the request codes of pictures, push, app update and crash reports (issues 35, 36).
 */
package standin.backend;

final class DeviceArea {

	private DeviceArea() {
	}

	static void register(StandInServer server) {
		DeviceArea area = new DeviceArea();
	}
}
