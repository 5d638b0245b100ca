/*
 * Holds one stored system message as id, JSON text, type and status, and parses the JSON once in
 * the four-argument constructor. The getters read keys from that parsed object, so they need that
 * constructor with a non-null json. getGroupExtra and getSimpleExtra parse the nested Extra text
 * and build an inner object only for WType 1 or 3.
 */
package com.nd.moyubox.utils.database.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stored system message whose content is kept as JSON.
 */
public class SystemInfoRecord {

	public SystemInfoRecord() {
	}

	public SystemInfoRecord(int id, String json, int type, int status) {
		this.id = id;
		this.json = json;
		this.type = type;
		this.status = status;

		if (jsonObject == null) {
			if (this.json != null) {
				try {
					jsonObject = new JSONObject(this.json);
				} catch (JSONException e) {
					// Text that is not valid JSON becomes an empty object. The getters then return
					// -1 or an empty string.
					jsonObject = new JSONObject();
				}
			}
		}
	}

	public static final String KEY_ID = "ID";

	public static final String KEY_ZTYPE = "ZType";

	public static final String KEY_WTYPE = "WType";

	public static final String KEY_AVATAR = "Avter";

	public static final String KEY_STIME = "STime";

	public static final String KEY_MSG = "Msg";

	public static final String KEY_EXTRA = "Extra";

	public int id;

	public String json;

	public int type;

	public int status;

	/**
	 * Parsed form of {@link #json}.
	 */
	private JSONObject jsonObject;

	public int getWType() {
		// Returns -1 when WType is missing or not a number.
		int wType = jsonObject.optInt(KEY_WTYPE, -1);
		return wType;
	}

	public int getSendTime() {
		int sendTime = jsonObject.optInt(KEY_STIME, -1);
		return sendTime;
	}

	public String getMsg() {
		String msg = jsonObject.optString(KEY_MSG);
		return msg;
	}

	public String getAvatar() {
		String avatar = jsonObject.optString(KEY_AVATAR);
		return avatar;
	}

	/**
	 * Parses the Extra field; returns null unless WType is 1.
	 */
	public GroupExtra getGroupExtra() throws JSONException {
		// optString returns "" for a missing Extra, and parsing "" throws a JSONException to the
		// caller. Parsing happens before the WType check, so other types can also throw.
		String extraString = jsonObject.optString(KEY_EXTRA);
		JSONObject extraDic = new JSONObject(extraString);
		GroupExtra groupExtraObject = null;
		int wtype = getWType();
		if (wtype == 1) {
			groupExtraObject = new GroupExtra(extraDic);
		}

		return groupExtraObject;
	}

	public class GroupExtra {
		public GroupExtra() {
		}

		public GroupExtra(JSONObject extraDic) {
			// getString throws at the first missing key. The remaining fields stay null, and the
			// exception is printed rather than passed on.
			try {
				this.userKey = extraDic.getString("UserKey");
				this.grpId = extraDic.getString("GrpID");
				this.avatar = extraDic.getString("Avtar");
				this.areaS = extraDic.getString("AreaS");
				this.grpName = extraDic.getString("GrpName");
				this.roleName = extraDic.getString("RoleName");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		public String userKey;
		public String grpId;
		public String avatar;
		public String areaS;
		public String grpName;
		public String roleName;
	}

	/**
	 * Parses the Extra field; returns null unless WType is 3.
	 */
	public SimpleExtra getSimpleExtra() throws JSONException {
		String extraString = jsonObject.optString(KEY_EXTRA);
		JSONObject extraDic = new JSONObject(extraString);
		SimpleExtra simpleExtraObject = null;
		int wtype = getWType();
		if (wtype == 3) {
			simpleExtraObject = new SimpleExtra(extraDic);
		}
		return simpleExtraObject;
	}

	public class SimpleExtra {
		public String type;
		public String msg;
		public String serialNo;
		public String status;

		public SimpleExtra() {
		}

		/**
		 * optString turns each missing key into "" instead of throwing.
		 */
		public SimpleExtra(JSONObject extraDic) {
			this.type = extraDic.optString("Type");
			this.msg = extraDic.optString("Msg");
			this.serialNo = extraDic.optString("SerialNo");
			this.status = extraDic.optString("Status");
		}
	}
}
