/*
 * Base of the API requests. send() validates, serialises buildParams() to JSON, sets headers from
 * ApiClient with the interface code and the UTF-8 body bytes, and hands a ResultCallback to the
 * mars StringRequest. ResultCallback turns mars results into ApiResponse or ApiException for the
 * caller's ResponseCallback; for a ResponseCallback2 it also closes the progress dialog.
 */
package com.nd.moyubox.callback;

import android.content.Context;

import com.nd.moyubox.utils.exception2.ApiException;

import java.nio.charset.Charset;

import mars.core.Callback;
import mars.core.HttpException;
import mars.core.Request;
import mars.core.Response;
import mars.network.StringRequest;

/**
 * 接口请求基类：参数校验后以 JSON 文本发往 ApiClient 的当前地址，包头含接口编号。
 * 
 * 结果交给 ResponseCallback：code 为 0 时 onSuccess；否则及网络错误时 onError(ApiException)，
 * 服务器的 datasets 为异常的 detail。
 */
public abstract class BaseRequest extends StringRequest {

	private static final long serialVersionUID = 1L;

	protected Context mContext;

	/**
	 * 接口编号
	 */
	private String code;

	private ResponseCallback responseCallback;

	public BaseRequest(Context context, String code) {
		super(context);
		this.mContext = context;
		this.code = code;
	}

	protected abstract JsonPayload buildParams();

	protected abstract void validate() throws ApiException;

	public void execute(ResponseCallback callback) {
		send(callback);
	}

	public void send(ResponseCallback callback) {
		try {
			validate();
		} catch (ApiException e) {
			// A failed check goes straight to onError and nothing is sent: no headers are set and
			// no progress dialog shows.
			callback.onError(e);
			return;
		}
		String body = buildParams().toString();
		// The headers are computed over the exact body bytes, so body and headers both come from
		// this single buildParams() call.
		setHeaders(ApiClient.getInstance().buildHeaders(0, code, body.getBytes(Charset.forName("UTF-8"))));
		setResult(body);
		// The callback is kept so that cancel() can close its progress dialog.
		this.responseCallback = callback;
		if (callback instanceof ResponseCallback2) {
			((ResponseCallback2) callback).showProgress();
		}
		send(new ResultCallback(callback));
	}

	@Override
	public void cancel() {
		super.cancel();
		if (responseCallback instanceof ResponseCallback2) {
			((ResponseCallback2) responseCallback).dismissProgress();
		}
	}

	/**
	 * 将 mars 的结果转为 ApiResponse / ApiException
	 */
	private static class ResultCallback implements Callback {

		private final ResponseCallback callback;

		ResultCallback(ResponseCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onSuccess(Context context, Request<?> request, Response<?> response) {
			ApiResponse apiResponse = (ApiResponse) response.getParsed();
			// The progress dialog is dismissed before onResponse and onSuccess run.
			if (callback instanceof ResponseCallback2) {
				((ResponseCallback2) callback).dismissProgress();
				((ResponseCallback2) callback).onResponse(apiResponse);
			}
			callback.onSuccess(apiResponse);
		}

		@Override
		public void onError(Context context, Request<?> request, Exception exception) {
			ApiException apiException;
			if (exception instanceof HttpException) {
				HttpException httpException = (HttpException) exception;
				apiException = new ApiException(httpException.getErrorCode(), httpException.getDetail());
				// An HTTP error keeps its error code and detail text, and its extra becomes the
				// exception's detail. Any other failure is wrapped with CODE_NETWORK_FAILURE and
				// its message.
				apiException.setDetail(httpException.getExtra());
			} else {
				apiException = new ApiException(ApiException.CODE_NETWORK_FAILURE, exception.getMessage(), exception);
			}
			if (callback instanceof ResponseCallback2) {
				((ResponseCallback2) callback).dismissProgress();
			}
			callback.onError(apiException);
		}
	}
}
