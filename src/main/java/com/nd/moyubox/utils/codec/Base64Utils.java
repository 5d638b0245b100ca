/*
 * Reads a whole file into memory and returns it as Base64 with the DEFAULT flags, so the output is
 * split into lines.
 */
package com.nd.moyubox.utils.codec;

import android.util.Base64;

import com.nd.moyubox.utils.FileUtils;

import java.io.File;

/**
 * 文件的Base64编码，用于上传语音、图片
 */
public class Base64Utils {

	public static String encodeFile(String path) throws Exception {
		byte[] data = FileUtils.readFileBytes(new File(path));
		return Base64.encodeToString(data, Base64.DEFAULT);
	}
}
