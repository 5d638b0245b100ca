package com.imageloader.utils;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

/**
 * Builds the uris that the image loader understands for local images, and tells a local file
 * path from a server image path.
 */
public class FileUriUtils {

	/** "drawable://id" for an image in the app's resources. */
	public static String fromDrawable(int drawableId) {
		return ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(drawableId));
	}

	/** "file://path" for an image file on the device. */
	public static String fromFile(String path) {
		return ImageDownloader.Scheme.FILE.wrap(path);
	}

	/** True when the message names an image file on the device rather than one on the server. */
	public static boolean isLocalPath(String msg) {
		// Only an existing regular file counts; a missing path or a directory is taken as a server
		// path.
		return new File(msg).isFile();
	}
}
