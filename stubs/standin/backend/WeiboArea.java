/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the request codes of the friend circle (issue 20).
 */
package standin.backend;

final class WeiboArea {

	private WeiboArea() {
	}

	static void register(StandInServer server) {
		WeiboArea area = new WeiboArea();
	}
}
