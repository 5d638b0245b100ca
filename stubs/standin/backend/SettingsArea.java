/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the request codes of settings and feedback (issue 33).
 */
package standin.backend;

final class SettingsArea {

	private SettingsArea() {
	}

	static void register(StandInServer server) {
		SettingsArea area = new SettingsArea();
	}
}
