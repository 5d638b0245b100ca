/*
 * Extends Callback with a check that can stop a request from being sent, and a hook that
 * RequestTask runs just before onSuccess.
 */
package mars.core;

import android.content.Context;

/**
 * 该类是有IF判断的请求回调类
 */
public interface ConditionalCallback extends Callback {

	boolean canSend(Context context, Request<?> request);

	void onResponse(Context context, Request<?> request, Response<?> response);

}
