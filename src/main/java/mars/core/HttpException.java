/*
 * Checked exception used to report request failures, holding a numeric code, a short detail text
 * and an optional extra text. HttpExecutor uses the HTTP status as the code for non-200 replies
 * and small fixed codes for local network faults. RequestTask uses the negative codes for a
 * missing or unsuccessful response. The setters allow the fields to be changed after construction.
 */
package mars.core;

/**
 * 
 * HTTP异常
 * 
 */
public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	public static final int CODE_1 = 1;

	public static final int CODE_2 = 2;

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

	public static final int CODE_NEG_9999 = -9999; // 调用接口时返回为空的异常码

	public static final int CODE_NEG_9998 = -9998; // 调用接口时返回的异常码（!=success）

	/**
	 * Remains -1 only with the detail-only constructor; every other constructor sets it.
	 */
	private int errorCode = -1;// 状态码 code
	private String detail = null;// 错误码描述
	private String extra = null; // 具体错误描述

	/**
	 * HTTP异常错误码
	 * 
	 * @param errorCode
	 * @param detail
	 */
	public HttpException(int errorCode, String detail) {
		super(detail);
		this.errorCode = errorCode;
		this.detail = detail;
	}

	/**
	 * HTTP异常错误码
	 * 
	 * @param errorCode
	 * @param detail
	 * @param extra
	 */
	public HttpException(int errorCode, String detail, String extra) {
		// The detail is not passed to the superclass, so getMessage() returns null for this form
		// while getDetail() still returns the text.
		this.errorCode = errorCode;
		this.detail = detail;
		this.extra = extra;
	}

	/**
	 * HTTP异常错误码
	 * 
	 * @param errorCode
	 * @param detail
	 * @param cause
	 */
	public HttpException(int errorCode, String detail, Throwable cause) {
		super(detail, cause);
		this.errorCode = errorCode;
		this.detail = detail;
	}

	/**
	 * HTTP异常错误码
	 * 
	 * @param errorCode
	 * @param cause
	 */
	public HttpException(int errorCode, Throwable cause) {
		// Here detail stays null; the inherited message is taken from the cause's toString(), as
		// Throwable(Throwable) does.
		super(cause);
		this.errorCode = errorCode;
	}

	/**
	 * HTTP异常错误码
	 * 
	 * @param detail
	 */
	public HttpException(String detail) {
		super(detail);
		this.detail = detail;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

}
