/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the request codes of news (issue 18).
 */
package standin.backend;

final class NewsArea {

	private NewsArea() {
	}

	static void register(StandInServer server) {
		NewsArea area = new NewsArea();
	}
}
