/*
 * Handles the reply of the thread-detail request sent on a like tap. It parses the response's
 * datasets string as JSON and shows its "stime" integer as the like count on the function bar.
 * Malformed JSON or a missing or non-numeric key is printed, and the bar is left unchanged.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.ui.widget.WeiboFunctionBar;

import org.json.JSONException;
import org.json.JSONObject;

class StimeCallback extends ResponseCallback2 {

   final WeiboBarListener parent;
   private final WeiboFunctionBar bar;

   StimeCallback(WeiboBarListener wfun, Context context, WeiboFunctionBar bar) {
       super(context);
       parent = wfun;
       this.bar = bar;
   }

   @Override
   public void onSuccess(ApiResponse response) {
           //赞号码显示
       try {
       JSONObject obj = new JSONObject(response.datasets);
       bar.setUpCount(obj.getInt("stime"));
       } catch (JSONException e) {
           e.printStackTrace();
       }
   }

}
