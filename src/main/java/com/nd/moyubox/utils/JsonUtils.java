/*
 * Converts between objects and JSON text with Gson, mostly through one shared instance built in
 * the static initializer. fromJsonWithType, fromJsonGeneric, fromJsonListOf and fromJsonListOfMaps
 * catch every exception, returning null or an empty list; the other parse methods let Gson's
 * exceptions reach the caller.
 */
package com.nd.moyubox.utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * json工具类
 */
public class JsonUtils {

	private static com.google.gson.Gson gson;

	static {

		if (gson == null) {
			gson = new com.google.gson.Gson();
		}
	}

	private JsonUtils() {
	}

	public static String toJson(Object obj) {

		String result = null;
		if (gson != null) {
			result = gson.toJson(obj);
		}
		return result;
	}

	public static String toJsonWithName(Object obj, String name) {

		String result = null;
		if (gson != null) {
			result = gson.toJson(obj);
		}
		return result;
	}

	public static List<?> fromJsonToList(String json) {

		List<?> result = null;
		if (gson != null) {

			// With the element type unknown, Gson fills the list with its default types: objects
			// become maps and numbers Double, e.g. "[1,2]" gives [1.0, 2.0].
			Type type = new ListTypeToken().getType();
			result = gson.fromJson(json, type);
		}
		return result;
	}

	public static List<?> fromJsonList(String json, Type type) {

		List<?> result = null;
		if (gson != null) {
			result = gson.fromJson(json, type);
		}
		return result;
	}

	public static Map<?, ?> fromJsonToMap(String json) {

		Map<?, ?> result = null;
		if (gson != null) {

			// Values take the same defaults, e.g. {"n":1} maps "n" to 1.0.
			Type type = new MapTypeToken().getType();
			result = gson.fromJson(json, type);
		}
		return result;
	}

	public static <T> T fromJson(String json, Class<T> classOfT) {

		T result = null;
		if (gson != null) {
			result = gson.fromJson(json, classOfT);
		}
		return result;
	}

	public static <T> T fromJson(String json, Type typeOfT) {

		T result = null;
		if (gson != null) {
			result = gson.fromJson(json, typeOfT);
		}
		return result;
	}

	public static <T> T fromJsonWithType(String json, Type typeOfT) {

		T obj = null;
		if (gson != null) {
			try {
				obj = gson.fromJson(json, typeOfT);
			} catch (Exception ex) {
			}
		}
		return obj;
	}

	public static <T> T fromJsonGeneric(String json, Class<T> classOfT) {

		T obj = null;
		try {

			com.google.gson.Gson gson = new com.google.gson.Gson();
			obj = gson.fromJson(json, classOfT);
		} catch (Exception ex) {
		}
		return obj;
	}

	/**
	 * Each element is converted to clazz. Errors return an empty list.
	 */
	public static <T, cls> List<T> fromJsonListOf(String json, Class<T> clazz) {

		List<T> list = new ArrayList<T>();
		try {

			com.google.gson.Gson gson = new com.google.gson.Gson();
			com.google.gson.JsonArray array = gson.fromJson(json, com.google.gson.JsonArray.class);
			// Elements collect in a separate list first, so a failure on any element returns an
			// empty list, not a partial one.
			List<T> parsed = new ArrayList<T>();
			for (com.google.gson.JsonElement element : array) {
				parsed.add(gson.fromJson(element, clazz));
			}
			list = parsed;
		} catch (Exception ex) {
		}
		return list;
	}

	public static List<Map<String, Object>> fromJsonListOfMaps(String json) {

		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {

			com.google.gson.Gson gson = new com.google.gson.Gson();
			Type rawListType = new ListMapTypeToken().getType();
			// The token supplies the element type, so each element becomes a Map holding Gson's
			// default value types.
			list = gson.fromJson(json, rawListType);
		} catch (Exception ex) {
		}
		return list;
	}

	public static Object getJsonField(String json, String name) {

		Object obj = null;
		// Null when the name is missing or the object is empty; malformed JSON from fromJsonToMap
		// is not caught here.
		Map<?, ?> map = fromJsonToMap(json);
		if (null != map) {
			if (map.size() > 0) {
				obj = map.get(name);
			}
		}
		return obj;
	}
}
