/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the request codes of pictures, push, app update and crash reports
 * — 5-5 (the chat records a push makes the app fetch) and 9-2 (device reports: crash logs). The
 * update APK is served by StandInServer's GET; 9-3 and 1-0 are StartupArea's.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DeviceArea {

	/** The device reports (9-2) received, oldest first. */
	private final List<Map<String, Object>> reports = new ArrayList<Map<String, Object>>();

	private DeviceArea() {
	}

	static void register(StandInServer server) {
		DeviceArea area = new DeviceArea();
		server.on("5-5", area::unreadChats);
		server.on("9-2", area::deviceReport);
	}

	/**
	 * 5-5: the chat items pushed to the caller whose id is above maxid, oldest first (none for a
	 * caller that is not signed in).
	 */
	Object unreadChats(StandInServer.Call call) {
		StandInServer.Account a = call.caller();
		long maxid = call.num("maxid", 0);
		List<Object> items = new ArrayList<Object>();
		ChatSocket socket = ChatSocket.of(call.server);
		synchronized (socket) {
			for (Map<String, Object> item : socket.pushed.values()) {
				if (a != null && a.ukey.equals(item.get("receiver")) && Long.parseLong(String.valueOf(item.get("id"))) > maxid) {
					items.add(new LinkedHashMap<String, Object>(item));
				}
			}
		}
		return items;
	}

	/** 9-2: keeps a device report (type 1 = crash log, msg its text) and answers its number. */
	Object deviceReport(StandInServer.Call call) throws StandInServer.Failure {
		if (call.str("msg", "").trim().isEmpty()) {
			throw new StandInServer.Failure(1, "内容不能为空", null);
		}
		Map<String, Object> report = new LinkedHashMap<String, Object>();
		report.put("type", call.num("type", 0));
		report.put("msg", call.str("msg", ""));
		report.put("version", call.str("version", ""));
		report.put("osversion", call.str("osversion", ""));
		reports.add(report);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("id", reports.size());
		return answer;
	}
}
