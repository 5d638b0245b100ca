/*
 * Checked exception that carries an integer error code along with its message. Its code constants
 * repeat those in HttpException, and CODE_6 and CODE_6_ALT both hold 6, so they cannot be told
 * apart by value.
 */
package mars.core;

/**
 * 异常码字段
 * 
 */
public class ErrorCodeException extends Exception {

	private static final long serialVersionUID = 1L;

	public static final int NOT_FOUND = 404; // 404错误（资源不存在）

	public static final int SERVER_ERROR = 500; // 服务器端错误

	public static final int CODE_3 = 3;

	public static final int CODE_4 = 4;

	public static final int CODE_5 = 5; // 连接超时

	public static final int CODE_6 = 6; // 请求超时(SocketTimeoutException发生的异常)
										// 编码问题

	public static final int CODE_6_ALT = 6; // 编码问题

	public static final int CODE_7 = 7; // ClientProtocolException (协议异常)

	public static final int CODE_8 = 8; // 网络连接不可达

	public static final int CODE_9 = 9;

	public static final int CODE_997 = 997;

	public static final int CODE_998 = 998;

	public static final int CODE_999 = 999;

	public static final int CODE_888 = 888;

	public static final int CODE_16 = 16; // http请求中header信息错误

	/**
	 * Stays -1 when the message-only constructor is used, so -1 means no code was supplied.
	 */
	private int errorCode = -1;

	/**
	 * http接口异常码字段
	 * 
	 * @param errorCode
	 * @param detail
	 */
	public ErrorCodeException(int errorCode, String detail) {
		super(detail);
		this.errorCode = errorCode;
	}

	public ErrorCodeException(String detail) {
		super(detail);
	}

	public int getErrorCode() {
		return errorCode;
	}
}
