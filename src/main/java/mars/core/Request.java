package mars.core;

import android.content.Context;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

import mars.log.MarsLog;

/**
 * 这是一个抽象的实体类。 仅仅负责http请求参数与callback适配。
 * 
 * 通过调用send方法处理请求。
 * 
 * 包含了Url,tag,headers,请求参数
 * 
 * 注: 请求参数的类型由T决定。 字符串请求，文件请求，字节请求分别是:String类型, File类型, byte[]类型。
 * 
 * @param <T>
 */
public abstract class Request<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	protected Context context = null;

	/**
	 * 请求实现类
	 */
	private RequestTask task;

	private Callback callback;

	/**
	 * T类型 字符串请求则为String 文件请求则为File
	 */
	private T result = null;

	/**
	 * 连接地址
	 */
	protected String url = null;

	/**
	 * 标签
	 */
	private String tag = null;

	/**
	 * 连接超时时间（毫秒）
	 */
	private int connectTimeout = 30 * 1000;

	/**
	 * 从服务器读取数据超时时间（毫秒）
	 */
	private int readTimeout = 30 * 1000;

	/**
	 * Http请求头参数
	 */
	private Map<String, String> headers = null;

	/**
	 * 创建请求，标签由当前时间生成
	 * 
	 * @param context
	 */
	public Request(Context context) {

		this.context = context;

		// The tag is built from the current time, for example "Http" + 1700000000000, so two
		// requests created in the same millisecond share a tag.
		tag = "Http" + System.currentTimeMillis();
	}

	/**
	 * 头部参数
	 * 
	 * @param headers
	 */
	public void setHeaders(Map<String, String> headers) {
		// A null argument is ignored, so headers cannot be cleared once they are set.
		if (headers != null) {
			this.headers = headers;
		}
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	/**
	 * 发送请求
	 * 
	 * @param callback
	 */
	public void send(Callback callback) {
		// Checks run in a fixed order: null headers, then a null payload, then the conditional
		// gate. An empty header map passes the first check. The first two checks call the callback
		// directly, so it must be non-null there.
		this.callback = callback;
		try {

			if (headers == null) {
				callback.onError(context, this, new HttpException(
						HttpException.CODE_16, "头部参数有误，请检查。"));
				MarsLog.info("头部参数有误，请检查。");

			} else if (result == null) {
				callback.onError(context, this, new HttpException(
						HttpException.CODE_16, "入参为空，请检查。"));
				MarsLog.info("入参为空，请检查。");

			} else if (callback != null
					&& callback instanceof ConditionalCallback) {

				// When canSend returns false, no task starts and no callback method is called.
				if (((ConditionalCallback) callback).canSend(context, this)) {
					task = new RequestTask(context, this);
					task.execute();
				}

			} else {
				task = new RequestTask(context, this);
				task.execute();
			}

		} catch (Exception e) {
			MarsLog.info("sendRequest occur error:" + e.getMessage());
			// An IOException is reported as CODE_16. Every other exception is passed to onError
			// unchanged.
			if (e instanceof IOException) {
				callback.onError(
						context,
						this,
						new HttpException(HttpException.CODE_16,
								"网络连接错误！请检查网络。"));
			} else if (e instanceof HttpException) {
				callback.onError(context, this, e);
			} else {
				callback.onError(context, this, e);
			}
		}
	}

	public void cancel() {
		MarsLog.info("取消接口请求，包头为：" + getHeaders());
		// While this request is the one executing, shuts down the connection manager of the
		// shared executor's current client before cancelling this task.
		if (task != null && !task.isCancelled()) {
			if (HttpExecutor.getInstance().current == this) {
				HttpExecutor.getInstance().shutdown();
			}
			// cancel(true) also interrupts the task's background thread.
			task.cancel(true);
		}
	}

	/**
	 * 创建响应对象
	 * 
	 * @return
	 */
	public abstract Response<?> createResponse();

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	public Callback getCallback() {
		return callback;
	}

	public String getTag() {
		return tag;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		// A null argument is ignored, so an existing payload cannot be cleared.
		if (result != null) {
			this.result = result;
		}
	}
}
