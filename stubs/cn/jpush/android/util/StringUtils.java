// Stand-in for the JPush client SDK's string helper (cn.jpush.android.util.StringUtils).
package cn.jpush.android.util;

public class StringUtils {
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}
}
