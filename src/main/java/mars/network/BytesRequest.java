/*
 * A DataRequest whose body is a byte array; parsing and the default address come from DataRequest.
 */
package mars.network;

import android.content.Context;

/**
 * 字节请求：请求体为 byte[]
 */
public class BytesRequest extends DataRequest<byte[]> {

	private static final long serialVersionUID = 1L;

	public BytesRequest(Context context) {
		super(context);
	}
}
