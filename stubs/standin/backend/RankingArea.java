/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the request codes of game rankings (issue 26).
 */
package standin.backend;

final class RankingArea {

	private RankingArea() {
	}

	static void register(StandInServer server) {
		RankingArea area = new RankingArea();
	}
}
