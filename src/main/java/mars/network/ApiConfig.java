package mars.network;

import java.security.MessageDigest;
import java.util.HashMap;

/**
 * 接口配置：服务器地址与请求包头。
 * 
 * 所有接口都发往同一地址，由包头 ACTION 区分接口编号；CHECKSUM 为请求体的 MD5，
 * SIGNATURE 为登录后的签名（未登录时为空）。
 */
public abstract class ApiConfig {

	/**
	 * 服务器地址
	 */
	public String BASE_URL;

	/**
	 * 登录签名
	 */
	public abstract String getSignature();

	/**
	 * 创建请求包头
	 * 
	 * @param type
	 *            请求体类型：0 JSON 文本，2 字节流，6 文件；请求体原样发送，包头与类型无关
	 * @param code
	 *            接口编号，如 "1-2"、"4-1-5"
	 * @param body
	 *            请求体
	 */
	public HashMap<String, String> buildHeaders(int type, String code, byte[] body) {
		// The type parameter has no effect on the headers.
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put(com.nd.moyubox.utils.config.ApiConfig.ACTION_KEY, code);
		headers.put(com.nd.moyubox.utils.config.ApiConfig.CHECKSUM_KEY, checksum(body));
		String signature = getSignature();
		// Without a login, the signature header is sent empty rather than left out.
		headers.put(com.nd.moyubox.utils.config.ApiConfig.SIGNATURE_KEY, signature == null ? "" : signature);
		return headers;
	}

	/**
	 * 请求体的 MD5（小写十六进制）
	 */
	private static String checksum(byte[] body) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// A null body is hashed the same as an empty one.
			byte[] hash = digest.digest(body == null ? new byte[0] : body);
			StringBuilder hex = new StringBuilder();
			for (byte b : hash) {
				// Two lowercase hex digits per byte, so 32 characters for the 16-byte MD5.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
