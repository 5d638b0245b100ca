/*
 * Forwards the context, group id and member keys unchanged to IdUserKeysRequest4_10 and adds
 * nothing.
 */
package com.nd.moyubox.request;

import android.content.Context;

/**
 * 移出群成员（4-10）：群 id 与成员 ukey
 */
public class IdUserKeysRequestV extends IdUserKeysRequest4_10 {

	public IdUserKeysRequestV(Context context, int id, String userKeys) {
		super(context, id, userKeys);
	}
}
