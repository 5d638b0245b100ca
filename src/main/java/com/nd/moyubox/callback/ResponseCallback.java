/*
 * Callback pair receiving either the parsed ApiResponse or the exception raised.
 */
package com.nd.moyubox.callback;

/**
 * 回调
 * 
 */
public interface ResponseCallback {
	
	public void onSuccess(ApiResponse resp);
	
	public void onError(final Exception e);
	
}
