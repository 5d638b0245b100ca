/*
 * Passes the raw reply text to ApiResponse's constructor, giving the type that DataResponse builds
 * and checks.
 */
package mars.network;

import com.nd.moyubox.callback.ApiResponse;

/**
 * 接口返回的数据：{"code":0,"msg":"","datasets":"..."}，按 ApiResponse 解析
 */
public class ResponseData extends ApiResponse {

	private static final long serialVersionUID = 1L;

	public ResponseData(String rawContent) {
		super(rawContent);
	}
}
