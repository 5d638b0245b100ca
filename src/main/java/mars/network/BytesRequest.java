package mars.network;

import android.content.Context;

import com.nd.moyubox.callback.ApiClient;

import mars.core.Request;
import mars.core.Response;

/**
 * 字节请求：请求体为 byte[]
 */
public class BytesRequest extends Request<byte[]> {

	private static final long serialVersionUID = 1L;

	public BytesRequest(Context context) {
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
		return url != null ? url : ApiClient.getInstance().getBaseUrl(context);
	}
}
