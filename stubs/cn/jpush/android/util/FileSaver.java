// Stand-in for the JPush client SDK's file writer (cn.jpush.android.util.FileSaver).
package cn.jpush.android.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileSaver {
	public static boolean save(String path, byte[] data, Context context) {
		File f = new File(path);
		f.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(f);
			out.write(data);
			out.close();
			return true;
		} catch (IOException e) {
			Logger.warnException();
			return false;
		}
	}

	/** Drops "." segments and doubled separators from a relative path. */
	public static String normalizePath(String path) {
		return path.replaceAll("/{2,}", "/").replaceAll("(^|/)\\./", "$1");
	}
}
