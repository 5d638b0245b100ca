// Stand-in for the Umeng social SDK's listener holder (com.umeng.socialize.bean.CallbackConfig).
package com.umeng.socialize.bean;

public class CallbackConfig {
	/** A listener that a share service reports to. */
	public interface ICallbackListener {
	}
}
