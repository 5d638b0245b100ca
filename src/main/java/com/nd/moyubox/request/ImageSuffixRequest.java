/*
 * Sends command "18-4" with an image URL under "img" and a suffix under the key "subfix".
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class ImageSuffixRequest extends BaseRequest {
    private String imageUrl;
    private String suffix;

    public ImageSuffixRequest(Context context, String imageUrl, String suffix) {
        super(context, "18-4");
        this.imageUrl = imageUrl;
        this.suffix = suffix;
    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload params = new JsonPayload();
        try {
            params.put("img",imageUrl);
            // The key is "subfix", not "suffix"; renaming it changes the payload that is sent.
            params.put("subfix",suffix);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Nothing is checked, so null values reach put as given.
     */
    @Override
    protected void validate() throws ApiException {
    }
}
