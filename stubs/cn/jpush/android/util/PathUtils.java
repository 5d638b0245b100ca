// Stand-in for the JPush client SDK's path helper (cn.jpush.android.util.PathUtils): where a
// message's downloads go.
package cn.jpush.android.util;

import android.content.Context;

import java.io.File;

public class PathUtils {
	/** The folder for a message's files, ending with a separator. */
	public static String getDownloadDir(Context context, String messageId) {
		return context.getFilesDir().getAbsolutePath() + File.separator + "jpush" + File.separator
				+ messageId + File.separator;
	}

	public static String getResourcePrefix(Context context, String messageId) {
		return "file://" + getDownloadDir(context, messageId);
	}
}
