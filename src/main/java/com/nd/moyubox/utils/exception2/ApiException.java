package com.nd.moyubox.utils.exception2;

/**
 * API异常
 */
public class ApiException extends Exception {
	private static final long serialVersionUID = 1L;

	/**超时！*/
	public static final int CODE_TIMEOUT = -9998;
	/**网络未连接！*/
	public static final int CODE_NETWORK_FAILURE = -9999;

	/**非法参数*/
	public static final int CODE_ILLEGAL_ARGUMENT = 1;
	/**非法状态*/
	public static final int CODE_ILLEGAL_STATE = 2;
	/**认证失败*/
	public static final int CODE_AUTH_FAILED = 3;
	/**禁止访问*/
	public static final int CODE_FORBIDDEN = 4;
	/**资源状态冲突*/
	public static final int CODE_CONFLICT = 5;
	/**数据解析错误*/
	public static final int CODE_DATA_ERROR = 6;
	/**解析错误*/
	public static final int CODE_PARSE_ERROR = 6;
	/**IO错误*/
	public static final int CODE_IO_ERROR = 7;

	/** 错误：已取消 */
	public static final int CODE_CANCELLED = 8;

	/**不支持该操作*/
	public static final int CODE_UNSUPPORTED = 9;

	/**HTTP错误：请求资源不存在（HTTP 404）*/
	public static final int CODE_NOT_FOUND = 404;

	/**
	 * Sits apart from the small client codes 1 to 9 and the HTTP-style codes 404 and 500; check
	 * callers before renumbering.
	 */
	public static final int CODE_LIMIT_EXCEEDED = 16;

	/**服务器内部错误！*/
	public static final int CODE_SERVER_ERROR = 500;

	/**会话注销*/
	public static final int CODE_OFFLINE = 997;
	/**会话过期*/
	public static final int CODE_SESSION_EXPIRED = 998;
	/**系统维护中……*/
	public static final int CODE_MAINTENANCE = 999;
	/**客户端版本偏低，需升级*/
	public static final int CODE_UPGRADE_REQUIRED = 888;

	/**
	 * The code stays at its default of -1, so callers cannot tell this from a coded failure by
	 * getCode alone.
	 */
	public ApiException(String detailMessage) {
		super(detailMessage);
		this.description = detailMessage;
	}

	public ApiException(int code, String description) {
		super(description);
		this.code = code;
		this.description = description;
	}

	/**
	 * 指定异常代码和异常原因的构造函数
	 * 
	 * @param code 异常代码
	 * @param throwable 异常原因
	 */
	public ApiException(int code, Throwable throwable) {
		// No description is set here, so getDescription returns null and only getMessage carries
		// the cause text.
		super(throwable);
		this.code = code;
	}    
	
	/**
	 * 指定异常代码和异常描述的构造函数
	 * 
	 * @param code 异常代码
	 * @param description 异常描述
	 * @param throwable 异常原因
	 */
	public ApiException(int code, String description, Throwable throwable) {
		super(description, throwable);
		this.code = code;
		this.description = description;
	}

	/**
	 * 指定异常代码、异常描述和异常详细描述的构造函数
	 * 
	 * @param code 异常代码
	 * @param description 异常描述
	 * @param detailMessage 异常详细描述
	 */
	public ApiException(int code, String description, String detailMessage) {
		// Neither message nor cause is passed to the superclass, so getMessage returns null; read
		// getDescription and getDetail instead.
		this.code = code;
		this.description = description;
		this.detail = detailMessage;
	}
	
	
	/**异常代码*/
	private int code = -1;

	/**
	 * 获取异常代码
	 * @return (<b>int</b>)异常代码
	 */
	public int getCode() {
		return code;
	}
	/**
	 * 设置异常代码
	 * @param code 异常代码
	 */
	public void setCode(int code) {
		this.code = code;
	}

	/**异常描述*/
	private String description = null;

	/**
	 * 获取异常描述;
	 * @return (<b>String</b>)异常描述
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * 设置异常描述
	 * @param description 异常描述
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Only the three-argument string constructor or setDetail fill this; every other path leaves
	 * it null.
	 */
	private String detail = null;

	/**
	 * 获取异常详细描述
	 * @return (<b>String</b>)异常详细描述
	 */
	public String getDetail() {
		return detail;
	}
	/**
	 * 设置异常详细描述
	 * @param detail 异常详细描述
	 */
	public void setDetail(String detail) {
		this.detail = detail;
	}

}
