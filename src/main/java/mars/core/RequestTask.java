/*
 * Runs one request off the main thread and delivers the result on it. doInBackground hands the
 * request to the shared HttpExecutor, and onPostExecute turns the returned Response into a
 * callback call.
 */
package mars.core;

import android.content.Context;
import android.os.AsyncTask;

/**
 * 异步请求任务实现类
 * 
 */
public class RequestTask extends AsyncTask<Object, Void, Response<?>> {

	private Context context;

	private Request<?> request;

	public RequestTask(Context context, Request<?> request) {
		super();
		this.context = context;
		this.request = request;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Response<?> doInBackground(Object... params) {
		return runRequest(params);
	}

	@Override
	protected void onPostExecute(Response<?> response) {

		deliverResult(response);
	}

	@Override
	protected void onCancelled(Response<?> response) {
		handleCancelled(response);
	}

	protected Response<?> runRequest(Object[] params) {

		return HttpExecutor.getInstance().execute(request);

	}

	/**
	 * 最后的回调接口
	 * 
	 * @param response
	 */
	protected void deliverResult(Response<?> response) {
		// A null response is reported as CODE_NEG_9999. An unsuccessful one is reported with its
		// own error, or with CODE_NEG_9998 and the server message when it has none. On success, a
		// ConditionalCallback gets onResponse before onSuccess.
		if (response == null) {
			request.getCallback().onError(
					context,
					request,
					new HttpException(HttpException.CODE_NEG_9999,
							"返回内容为空"));
		} else if (!response.isSuccess()) {
			request.getCallback().onError(
					context,
					request,
					response.getError() == null ? new HttpException(
							HttpException.CODE_NEG_9998, response.getMessage())
							: response.getError());
		} else {
			if (request.getCallback() != null
					&& request.getCallback() instanceof ConditionalCallback) {
				((ConditionalCallback) request.getCallback()).onResponse(
						context, request, response);
			}

			request.getCallback().onSuccess(context, request, response);
		}
	}

	/**
	 * This calls the no-argument onCancelled; a cancelled request gets no callback.
	 */
	protected void handleCancelled(Response<?> response) {
		super.onCancelled();

	}
}
