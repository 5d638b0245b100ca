/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the request codes of the forum (issue 19).
 */
package standin.backend;

final class ForumArea {

	private ForumArea() {
	}

	static void register(StandInServer server) {
		ForumArea area = new ForumArea();
	}
}
