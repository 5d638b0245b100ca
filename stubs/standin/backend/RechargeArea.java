/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the request codes of recharge and bills (issue 30).
 */
package standin.backend;

final class RechargeArea {

	private RechargeArea() {
	}

	static void register(StandInServer server) {
		RechargeArea area = new RechargeArea();
	}
}
