/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the request codes of flowers (issue 25).
 */
package standin.backend;

final class FlowerArea {

	private FlowerArea() {
	}

	static void register(StandInServer server) {
		FlowerArea area = new FlowerArea();
	}
}
