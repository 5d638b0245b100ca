/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the request codes of the beast encyclopedia (issue 27).
 */
package standin.backend;

final class BeastArea {

	private BeastArea() {
	}

	static void register(StandInServer server) {
		BeastArea area = new BeastArea();
	}
}
