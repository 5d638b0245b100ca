/*
 * Reacts to the three buttons of a feed item's function bar. Each handler first reports an
 * analytics event through trackEvent: "Myhome" when the adapter's context is a
 * WeiboPersonalActivity and "friend circle" otherwise, with any exception from that step printed
 * and ignored. The like handler then stops a user from liking their own post and sends a
 * ThreadDetailRequest whose StimeCallback updates the bar's count. The comment and remind handlers
 * open WeiboDetialActivity with the item and a TYPE of 1 or 0.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Intent;
import android.os.Bundle;

import com.nd.moyubox.model.WeiboListItem;
import com.nd.moyubox.request.ThreadDetailRequest;
import com.nd.moyubox.ui.acticity.BaseActivity;
import com.nd.moyubox.ui.acticity.WeiboDetialActivity;
import com.nd.moyubox.ui.acticity.WeiboPersonalActivity;
import com.nd.moyubox.ui.widget.WeiboFunctionBar;
import com.nd.moyubox.utils.IntentUtil;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.ToastUtils2;

import java.util.HashMap;

class WeiboBarListener implements WeiboFunctionBar.FunctionClickListener {

   final WeiboAdapter adapter;
   private final WeiboListItem item;
   private final WeiboFunctionBar bar;

   WeiboBarListener(WeiboAdapter adapter, WeiboListItem weiboitem, WeiboFunctionBar bar) {
       super();
       this.adapter = adapter;
       item = weiboitem;
       this.bar = bar;
   }



    @Override
    public void onUpSelected() {
            //统计
              try{
                // The context must be a WeiboPersonalActivity or another BaseActivity; otherwise
                // the cast throws ClassCastException, which is caught below.
                if (adapter.context instanceof WeiboPersonalActivity) {
                    HashMap<String, String> pushDataMap = new HashMap<String, String>();
                    pushDataMap.put("5", "点赞");
                    ((WeiboPersonalActivity)adapter.context).trackEvent("Myhome", pushDataMap);
                } else {
                    HashMap<String, String> pushDataMap = new HashMap<String, String>();
                    pushDataMap.put("10", "点赞");
                    ((BaseActivity)adapter.context).trackEvent("friend circle", pushDataMap);
                }
                // Compares the post author's ukey with the logged-in user's; a match shows a toast
                // and returns before any request. If this check throws, the catch lets the request
                // go ahead.
                if(item.ukey.equals(NetworkUtils.getUserInfo(adapter.context).ukey)){
                    ToastUtils2.showToast(adapter.context, "亲爱的魔友，不能自己赞自己哦");
                    return;
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            // item.id must be a numeric string; Integer.parseInt sits outside the try, so a
            // NumberFormatException here is not caught.
            new ThreadDetailRequest(adapter.context,Integer.parseInt(item.id)).execute(new StimeCallback(this, adapter.context, bar));
    }

    @Override
    public void onCommentSelected() {
            //统计
          try{
            if (adapter.context instanceof  WeiboPersonalActivity) {
                HashMap<String, String> pushDataMap = new HashMap<String, String>();
                pushDataMap.put("4", "评论");
                ((WeiboPersonalActivity)adapter.context).trackEvent("Myhome", pushDataMap);
            } else {
                HashMap<String, String> pushDataMap = new HashMap<String, String>();
                pushDataMap.put("9", "评论");
                ((BaseActivity)adapter.context).trackEvent("friend circle", pushDataMap);
            }
          }catch(Exception e){
              e.printStackTrace();
          }
            Intent i = new Intent(adapter.context, WeiboDetialActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("weibo_item", item);
            // TYPE 1 here against 0 in onRemainSelected is the only difference between the two
            // detail intents.
            bundle.putInt("TYPE", 1);
            i.putExtras(bundle);
            // API 11 and above start through IntentUtil with the adapter's activity; older devices
            // start from the context.
            if (!adapter.legacyDevice) {
                IntentUtil.startActivity(adapter.activity, i);
            } else {
                adapter.context.startActivity(i);
            }
    }

    @Override
    public void onRemainSelected() {
        try{
            if (adapter.context instanceof WeiboPersonalActivity) {
                HashMap<String, String> pushDataMap = new HashMap<String, String>();
                pushDataMap.put("3", "提醒");
                ((WeiboPersonalActivity)adapter.context).trackEvent("Myhome", pushDataMap);
            } else {
                HashMap<String, String> pushDataMap = new HashMap<String, String>();
                pushDataMap.put("8", "提醒");
                ((BaseActivity)adapter.context).trackEvent("friend circle", pushDataMap);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        Intent i = new Intent(adapter.context, WeiboDetialActivity.class);
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("weibo_item", item);
        bundle2.putInt("TYPE", 0);
        i.putExtras(bundle2);
        // Same start path as in onCommentSelected, chosen by legacyDevice.
        if (!adapter.legacyDevice) {
            IntentUtil.startActivity(adapter.activity, i);
         } else {
            adapter.context.startActivity(i);
         }
    }

}
