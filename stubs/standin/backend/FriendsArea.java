/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the request codes of friends, player search, profiles and groups (issues 23, 24).
 */
package standin.backend;

final class FriendsArea {

	private FriendsArea() {
	}

	static void register(StandInServer server) {
		FriendsArea area = new FriendsArea();
	}
}
