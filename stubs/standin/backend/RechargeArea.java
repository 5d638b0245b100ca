/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the request codes of recharge and bills — 17-2 the recharge
 * key of an account's role on a server, 17-3 and 21-1 orders, 17-6 the caller's bills.
 *
 * Payment is a billing service, which is not rebuilt: an order is recorded unpaid and its payment
 * page (/pay/<sn>.html on this server) says so.
 */
package standin.backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class RechargeArea {

	/** The orders (17-3, 21-1), oldest first. */
	private final List<Order> orders = new ArrayList<Order>();
	private int serial = 7000;

	private static final class Order {
		String sn;
		/** The account that placed the order (by its session) and the role it recharges. */
		String payer;
		StandInServer.Account role;
		String ukey;
		double amount;
		int ptype;
		/** Placed through 21-1 (a purchase paid on behalf of the role). */
		boolean onBehalf;
		long stime;
	}

	private RechargeArea() {
	}

	static void register(StandInServer server) {
		RechargeArea area = new RechargeArea();
		server.on("17-2", area::rechargeKey);
		server.on("17-3", area::order);
		server.on("21-1", area::order);
		server.on("17-6", area::bills);
	}

	/** 17-2: the recharge key "game-area-server-n" of the account's role on the server sent (n as in its ukey). */
	Object rechargeKey(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account a = call.server.accounts.get(call.str("account", ""));
		if (a == null || a.gameid != call.num("gameid", 0) || a.areaid != call.num("areaid", 0)
				|| a.serverid != call.num("serverid", 0)) {
			throw new StandInServer.Failure(1, "该账号不存在或没有区服信息", null);
		}
		return StandInServer.map("ukey", key(a));
	}

	/**
	 * 17-3 and 21-1: records an unpaid order for the role of the account sent, named by its recharge
	 * key (17-2) or its ukey, and answers its payment page. Cards (ptype 1) need number and password, SMS (ptype 2) a mobile number.
	 */
	Object order(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account payer = call.signedIn();
		StandInServer.Account role = null;
		for (StandInServer.Account a : call.server.accounts.values()) {
			String ukey = call.str("ukey", "");
			if ((key(a).equals(ukey) || a.ukey.equals(ukey)) && a.account.equals(call.str("account", ""))) {
				role = a;
			}
		}
		Order o = new Order();
		o.ptype = (int) call.num("ptype", 0);
		o.amount = Double.parseDouble(call.str("amount", "0"));
		if (role == null) {
			throw new StandInServer.Failure(1, "充值账号不存在", null);
		} else if (o.amount <= 0 || o.ptype < 1 || o.ptype > 4) {
			throw new StandInServer.Failure(1, "订单参数有误", null);
		} else if (o.ptype == 1 && (call.str("cardno", "").isEmpty() || call.str("cardpwd", "").isEmpty())) {
			throw new StandInServer.Failure(1, "请输入卡号和密码", null);
		} else if (o.ptype == 2 && !call.str("mobile", "").matches("1\\d{10}")) {
			throw new StandInServer.Failure(1, "手机号码格式不正确", null);
		}
		o.sn = String.valueOf(++serial);
		o.payer = payer.account;
		o.role = role;
		o.ukey = call.str("ukey", "");
		o.onBehalf = "21-1".equals(call.code);
		o.stime = StandInServer.now();
		orders.add(o);
		writePage(call.server, o);
		return StandInServer.map("msg", "订单" + o.sn + "已提交，等待支付", "jumpurl", call.origin + "/pay/" + o.sn + ".html");
	}

	/** 17-6: the caller's orders, newest first, pagesize of them from offset. */
	Object bills(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		List<Order> mine = new ArrayList<Order>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			if (orders.get(i).payer.equals(me.account)) {
				mine.add(orders.get(i));
			}
		}
		List<Object> list = new ArrayList<Object>();
		for (Object each : call.page(mine, 0)) {
			Order o = (Order) each;
			list.add(StandInServer.map("sn", o.sn, "ukey", o.ukey, "role", o.role.profile.get("name"), "srolename",
					o.role.account, "asinfo", StartupArea.serverName(o.role.serverid), "amount", (int) o.amount, "status",
					o.onBehalf ? "代付" : "交易中", "stime", o.stime));
		}
		String stip = mine.isEmpty() ? "" : "共" + mine.size() + "笔订单";
		return StandInServer.map("stip", stip, "list", list);
	}

	/** The payment page of the order, served by this server. */
	private static void writePage(StandInServer server, Order o) {
		String page = "<html><body><p>订单 " + o.sn + "：" + o.role.account + " 充值 ￥" + o.amount + "</p><p>未支付</p></body></html>";
		server.files.put("/pay/" + o.sn + ".html", page.getBytes(StandardCharsets.UTF_8));
	}

	/** The role's key on its server: the ukey's form (see StartupArea.newAccount) with the account's game, area and server. */
	private static String key(StandInServer.Account a) {
		return a.gameid + "-" + a.areaid + "-" + a.serverid + a.ukey.substring(a.ukey.lastIndexOf('-'));
	}
}
