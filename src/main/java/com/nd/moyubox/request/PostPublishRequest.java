/*
 * Publishes a post to the "14-3" endpoint. The text goes in twitter, along with visibility, tip,
 * label and attach strings, and all are copied unchanged into the payload.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class PostPublishRequest extends BaseRequest {
    private String twitter;
    private String visibility;
    private String tip;
    private String label;
    private String attach;
    
    /**
     * Callers pass label before tip, but buildParams writes tip before label. Each field still
     * lands under its own key because fields are matched by name, but swapping the two String
     * arguments compiles without error.
     */
    public PostPublishRequest(Context context, String twitter, String visibility, String label, String tip, String attach) {
        super(context, "14-3");
        this.twitter = twitter;
        this.visibility = visibility;
        this.label = label;
        this.tip = tip;
        this.attach = attach;
    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload params = new JsonPayload();
        try {
            params.put("twitter", twitter);
            params.put("visibility", visibility);
            params.put("tip", tip);
            params.put("label", label);
            params.put("attach", attach);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
    
    @Override
    protected void validate() throws ApiException {
    }
}
