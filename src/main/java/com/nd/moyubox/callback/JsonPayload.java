/*
 * A JSONObject subclass that adds only a no-argument constructor.
 */
package com.nd.moyubox.callback;

import org.json.JSONObject;

public class JsonPayload extends JSONObject {

	public JsonPayload() {
		super();
	}

}
