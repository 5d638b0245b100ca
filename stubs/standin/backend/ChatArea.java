/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the request codes of chat, the message centre and notices (issues 21, 22).
 */
package standin.backend;

final class ChatArea {

	private ChatArea() {
	}

	static void register(StandInServer server) {
		ChatArea area = new ChatArea();
	}
}
