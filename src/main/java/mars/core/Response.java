/*
 * Base class for parsed replies. HttpExecutor stores the raw text through setRawContent, which
 * parses it at once, and records any failure through setError. Subclasses define parsing, the
 * success test and the server message that RequestTask uses to pick the callback.
 */
package mars.core;

import android.content.Context;

import java.io.Serializable;

/**
 * 注：这是一个抽象的响应类。
 * 
 * 该类的主要作用有解析返回的结果。 返回的结果可以是 实体类，JSON 或者是简单的boolean。
 * 
 * @param <T>
 */
public abstract class Response<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	protected Context context = null;

	/**
	 * 原生响应数据
	 */
	private String rawContent;

	/**
	 * 错误异常类
	 */
	protected HttpException error;

	/**
	 * 实体类或是String类型
	 */
	protected T parsed = null;

	/**
	 * 创建响应
	 * 
	 * @param context
	 */
	public Response(Context context) {
		this.context = context;
	}

	/**
	 * 设置原生数据并解析
	 * 
	 * @param rawContent
	 */
	public void setRawContent(String rawContent) {
		this.rawContent = rawContent;
		// Parsing runs on every call, including for non-200 replies, so parse must accept error
		// bodies.
		this.parsed = parse(rawContent);
	}

	public String getRawContent() {
		return rawContent;
	}

	public HttpException getError() {
		return error;
	}

	public void setError(HttpException error) {
		this.error = error;
	}

	public abstract T parse(String rawContent);

	/**
	 * RequestTask relies on this alone: false sends the response to onError, even when no
	 * HttpException was set.
	 */
	public abstract boolean isSuccess();

	/**
	 * 获得服务端返回的异常信息
	 * 
	 * @return
	 */
	public abstract String getMessage();

	public T getParsed() {
		return parsed;
	}
}
