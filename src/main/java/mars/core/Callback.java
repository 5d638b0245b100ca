/*
 * Defines how a request's outcome is delivered: onSuccess receives the response, and onError
 * receives the exception.
 */
package mars.core;

import android.content.Context;

/**
 * 接口回调接口
 * 
 */
public interface Callback {

	void onSuccess(Context context, Request<?> request, Response<?> response);

	void onError(Context context, Request<?> request, Exception exception);
}
