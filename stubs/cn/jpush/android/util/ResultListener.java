// Stand-in for the JPush client SDK's download result callback (cn.jpush.android.util.ResultListener).
package cn.jpush.android.util;

public interface ResultListener {
	/** @param result the saved file path on success, else what went wrong */
	void onResult(boolean success, String result);
}
