/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the request codes of the task calendar (issue 28).
 */
package standin.backend;

final class CalendarArea {

	private CalendarArea() {
	}

	static void register(StandInServer server) {
		CalendarArea area = new CalendarArea();
	}
}
