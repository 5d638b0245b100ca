/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the request codes of game tools (issue 29).
 */
package standin.backend;

final class ToolsArea {

	private ToolsArea() {
	}

	static void register(StandInServer server) {
		ToolsArea area = new ToolsArea();
	}
}
