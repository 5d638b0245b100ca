/*
 * Parses the raw reply into ResponseData and turns a nonzero code into the response's error.
 */
package mars.network;

import android.content.Context;

import mars.core.HttpException;
import mars.core.Response;

/**
 * StringRequest/BytesRequest/FileRequest 的响应：解析为 ResponseData。
 * 
 * code 不为 0 时记为错误，错误码为 code，描述为 msg，extra 为 datasets。
 */
public class DataResponse extends Response<ResponseData> {

	private static final long serialVersionUID = 1L;

	public DataResponse(Context context) {
		super(context);
	}

	@Override
	public ResponseData parse(String rawContent) {
		ResponseData data = new ResponseData(rawContent);
		if (data.code != 0) {
			HttpException exception = new HttpException(data.code, data.msg);
			exception.setExtra(data.datasets);
			setError(exception);
		}
		// Returned even on error, so callers can still read msg and datasets.
		return data;
	}

	@Override
	public boolean isSuccess() {
		// Success needs no error, a parsed body and code 0 together.
		return error == null && parsed != null && parsed.code == 0;
	}

	@Override
	public String getMessage() {
		// Null when no reply was parsed.
		return parsed == null ? null : parsed.msg;
	}
}
