/*
 * A DataRequest whose body is a file; parsing and the default address come from DataRequest.
 */
package mars.network;

import android.content.Context;

import java.io.File;

/**
 * 文件请求：请求体为文件内容
 */
public class FileRequest extends DataRequest<File> {

	private static final long serialVersionUID = 1L;

	public FileRequest(Context context) {
		super(context);
	}
}
