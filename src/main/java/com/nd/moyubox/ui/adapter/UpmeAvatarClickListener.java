/*
 * Opens WeiboPersonalActivity for the poster of an Upme row. It packs the item's avatar, name and
 * sukey, with an empty sign, into a WeiboTopInfo sent as the serializable "info" extra. The
 * activity is started from the context of the holder's owning UpmeAdapter, reached through the
 * holder's owner field.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.moyubox.model.MyUpmodel;
import com.nd.moyubox.model.WeiboTopInfo;
import com.nd.moyubox.ui.acticity.WeiboPersonalActivity;

class UpmeAvatarClickListener implements View.OnClickListener {
    final UpmeAdapter.UpmeViewHolder holder;
    private final MyUpmodel.UpmeItem item;

    UpmeAvatarClickListener(UpmeAdapter.UpmeViewHolder holder, MyUpmodel.UpmeItem item) {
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
