/*
 * The common base of the string, byte and file requests. Each one answers with a DataResponse, and
 * the address falls back to ApiClient's base address when none was set.
 */
package mars.network;

import android.content.Context;

import com.nd.moyubox.callback.ApiClient;

import mars.core.Request;
import mars.core.Response;

/**
 * 接口请求的共同部分：响应解析为 ResponseData，未指定地址时取接口的当前地址
 */
abstract class DataRequest<T> extends Request<T> {

	private static final long serialVersionUID = 1L;

	DataRequest(Context context) {
		super(context);
	}

	@Override
	public Response<?> createResponse() {
		return new DataResponse(context);
	}

	/**
	 * 未指定地址时，发送时取接口的当前地址
	 */
	@Override
	public String getUrl() {
		// Read on every call, so a request without its own url follows the base address current at
		// send time.
		return url != null ? url : ApiClient.getInstance().getBaseUrl(context);
	}
}
