package com.nd.moyubox.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 聊天消息，对应本地聊天记录的一行，也是服务器返回的消息体
 */
public class ChatItem implements Serializable {
	/**
	 * Changing this value makes stored serialized messages fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	public String id;
	/**
	 * 0 文字; 1 图片; 2 语音; 3 公众号图文(msg为JSON数组); 31 系统; 100/101 花朵通知
	 */
	public int mtype;
	public String targetid;
	public String targetname;
	public String tavtar;
	public String ukey;
	public String name;
	public String avtar;
	public int seconds;
	public String rank;
	public long stime;
	public String msg;
	public int ttype;
	public String status;
	/**
	 * Local send stamp; the server echoes it so a reply can be matched to the sent item.
	 * "0" for an item that was not sent from this screen (received or read back from the database).
	 */
	public String mstatus = "0";
	public int ischeck;
	public boolean isPlaying;
	public boolean isShowProgressBar;
	public boolean isShowErrorImage;

	/**
	 * 公众号图文消息的条目
	 */
	public static class SoftItem {
		public String title;
		public String url;
		public String src;
	}

	/**
	 * Reads msg as a JSON array of {title, url, src}. Returns null when msg is not such an array.
	 */
	public ArrayList<SoftItem> getSoftList() {
		try {
			// Any failure while parsing returns null, so callers must tell null (not an array)
			// from an empty list (an empty array).
			JSONArray array = new JSONArray(msg);
			ArrayList<SoftItem> list = new ArrayList<SoftItem>();
			for (int i = 0; i < array.length(); i++) {
				// getJSONObject throws on an element that is not an object, so one bad element
				// discards the whole list.
				JSONObject json = array.getJSONObject(i);
				SoftItem item = new SoftItem();
				// optString gives an empty string for a missing key, so the fields are never null.
				item.title = json.optString("title");
				item.url = json.optString("url");
				item.src = json.optString("src");
				list.add(item);
			}
			return list;
		} catch (Exception e) {
			return null;
		}
	}
}
