/*
 * A DataRequest whose body is a String; parsing and the default address come from DataRequest.
 */
package mars.network;

import android.content.Context;

/**
 * 字符串请求：请求体为 String（一般为 JSON 文本）
 */
public class StringRequest extends DataRequest<String> {

	private static final long serialVersionUID = 1L;

	public StringRequest(Context context) {
		super(context);
	}
}
