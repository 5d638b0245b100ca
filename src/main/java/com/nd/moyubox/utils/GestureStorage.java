/*
 * Stores gesture-lock patterns as string values in one JSON object, keyed by caller-chosen names,
 * in the app-private file gesture.dat. Every call rereads the file: saveValue merges one key and
 * rewrites the whole object, containsKey checks for a non-empty value, and loadPattern converts it
 * with LockPatternView.stringToPattern. The file holds the JSON text as a serialized Java String,
 * so readFromFile and writeToFile must stay paired.
 */
package com.nd.moyubox.utils;

import android.content.Context;

import com.nd.moyubox.ui.widget.LockPatternView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手势密码存储
 */
public class GestureStorage {

	private static GestureStorage instance;

	private static final String GESTURE_FILE = "gesture.dat";

	/**
	 * Created lazily on first call; the object has no fields of its own.
	 */
	public static GestureStorage getInstance() {

		if (null == instance)
			instance = new GestureStorage();
		return instance;
	}
	
	public boolean containsKey(Context context, String key) {
		
		boolean result = false;
		String jsonStr = readFromFile(context);
		try {

			JSONObject jsonObject = parseJson(jsonStr);
			// A missing file gives "" and a null object, and a missing key throws JSONException;
			// both are caught and reported as false.
			String value = jsonObject.getString(key);
			if (!"".equals(value)) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public List<LockPatternView.Cell> loadPattern(Context context, String key) {

		List<LockPatternView.Cell> value = null;
		String jsonStr = readFromFile(context);
		try {

			JSONObject jsonObject = parseJson(jsonStr);
			String valueStr = jsonObject.getString(key);
			if (!"".equals(valueStr)) {

				value = LockPatternView.stringToPattern(valueStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public void saveValue(Context context, String key, String value) {

		if (null != value && null != key) {

			String jsonStr = readFromFile(context);
			try {

				JSONObject jsonObject = parseJson(jsonStr);
				// A missing or unparsable file starts a fresh object, so only the new key is
				// written.
				if (null == jsonObject) {

					jsonObject = new JSONObject();
				}
				jsonObject.put(key, value);
				writeToFile(context, jsonObject.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private JSONObject parseJson(String jsonStr) {

		JSONObject result = null;
		if (!StringUtils.isBlank(jsonStr)) {

			try {

				result = new JSONObject(jsonStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	private void writeToFile(Context context, String data) {

		try {
			if (null != data) {

				FileOutputStream fos = context.openFileOutput(GESTURE_FILE,
						Context.MODE_PRIVATE);
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(data);
				oos.flush();

				fos.close();
				oos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String readFromFile(Context context) {

		// Any failure, including a file never written, returns "", which parseJson turns into
		// null.
		String ret = "";
		try {
			FileInputStream fis = context.openFileInput(GESTURE_FILE);
			ObjectInputStream ois = new ObjectInputStream(fis);
			ret = (String) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}
}
