/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the request codes of guild notices, to-dos, polls, cases and the advice pool (issues 31, 32).
 */
package standin.backend;

final class GuildArea {

	private GuildArea() {
	}

	static void register(StandInServer server) {
		GuildArea area = new GuildArea();
	}
}
