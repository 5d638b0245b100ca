package com.nd.moyubox.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * 存储路径
 */
public class StorageUtils {

	/**
	 * The cache base folder, under which the image cache keeps its "image" folder.
	 */
	public static String getCachePath(Context context) {
		return FileUtils.getCacheBaseDir(context);
	}

	/**
	 * Creates the file and its missing parent folders.
	 */
	public static File prepareFile(Context context, String path) throws IOException {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		file.createNewFile();
		return file;
	}
}
