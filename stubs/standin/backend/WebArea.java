/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the request codes of web pages and page-driven campaigns (issue 34).
 */
package standin.backend;

final class WebArea {

	private WebArea() {
	}

	static void register(StandInServer server) {
		WebArea area = new WebArea();
	}
}
