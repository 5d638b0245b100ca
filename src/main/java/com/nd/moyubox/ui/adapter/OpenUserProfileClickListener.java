/*
 * Opens PersonalMessageActivity for the blacklist entry at the row's bound position, passing that
 * entry's ukey under the "userkey" extra.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.moyubox.ui.acticity.PersonalMessageActivity;

class OpenUserProfileClickListener implements View.OnClickListener {

    final BlackNameAdapter.BlackNameViewHolder holder;
    private final int position;

    OpenUserProfileClickListener(final BlackNameAdapter.BlackNameViewHolder holder, final int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        final Bundle bundle = new Bundle();
        bundle.putString("userkey", holder.adapter.items.get(position).ukey);
        // The adapter's context starts the activity, so it must be an Activity; any other context
        // would need FLAG_ACTIVITY_NEW_TASK.
        final Intent intent = new Intent(holder.adapter.context, PersonalMessageActivity.class);
        intent.putExtras(bundle);
        holder.adapter.context.startActivity(intent);
    }

}
