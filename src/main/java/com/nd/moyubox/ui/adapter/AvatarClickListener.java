/*
 * Opens WeiboPersonalActivity for the author of a feed item when its avatar is tapped. It passes a
 * WeiboTopInfo built from the item's name, ukey and avtar under the "info" extra, and uses the
 * owning WeiboAdapter's context both to build and to start the intent.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.moyubox.model.WeiboListItem;
import com.nd.moyubox.model.WeiboTopInfo;
import com.nd.moyubox.ui.acticity.WeiboPersonalActivity;

class AvatarClickListener implements android.view.View.OnClickListener {

   final WeiboAdapter adapter;
   private final WeiboListItem item;

   AvatarClickListener(WeiboAdapter adapter, WeiboListItem weiboitem) {
       super();
       this.adapter = adapter;
       item = weiboitem;
   }

   @Override
   public void onClick(View v) {
       //点击头像跳转
       Intent intentToMyHome = new Intent(adapter.context,WeiboPersonalActivity.class);
       Bundle bundle = new Bundle();
       bundle.putSerializable("info",new WeiboTopInfo(item.name, "", item.ukey,item.avtar));
       intentToMyHome.putExtras(bundle);
       adapter.context.startActivity(intentToMyHome);
   }
}
