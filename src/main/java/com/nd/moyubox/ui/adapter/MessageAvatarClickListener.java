/*
 * Opens WeiboPersonalActivity for the sender of a message row when its avatar is tapped. It builds
 * a WeiboTopInfo from the item's avatar, name and sukey, with an empty sign, and passes it as the
 * serializable extra "info". The activity is started from the context of the holder's owning
 * MyMessageAdapter.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.moyubox.model.MyMessageModel;
import com.nd.moyubox.model.WeiboTopInfo;
import com.nd.moyubox.ui.acticity.WeiboPersonalActivity;

class MessageAvatarClickListener implements View.OnClickListener {
    final MyMessageAdapter.MessageViewHolder holder;
    private final MyMessageModel.MyMessageItem item;

    MessageAvatarClickListener(MyMessageAdapter.MessageViewHolder holder, MyMessageModel.MyMessageItem item) {
        this.holder = holder;
        this.item = item;
    }

    public void onClick(View view) {
        WeiboTopInfo info = new WeiboTopInfo();
        info.avtar = this.item.avtar;
        info.name = this.item.name;
        info.sign = "";
        info.ukey = this.item.sukey;
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this.holder.owner.context, WeiboPersonalActivity.class);
        bundle.putSerializable("info", info);
        intent.putExtras(bundle);
        this.holder.owner.context.startActivity(intent);
    }
}
