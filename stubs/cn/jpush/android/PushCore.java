// Stand-in for the JPush client SDK's core holder (cn.jpush.android.PushCore): keeps the
// application context that the SDK's helpers fall back to.
package cn.jpush.android;

import android.content.Context;

public class PushCore {
	public static Context appContext;
}
