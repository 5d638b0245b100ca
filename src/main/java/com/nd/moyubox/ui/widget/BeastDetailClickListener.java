/*
 * Opens the detail screen for one beast in a grid page, passing the bean in a Bundle under the
 * "Beast" key.
 */
package com.nd.moyubox.ui.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.moyubox.ui.acticity.MagicBeastDetailActivity;

class BeastDetailClickListener implements View.OnClickListener {

    private final int position;

    @Override
    public void onClick(View view) {
        // position indexes the adapter's own page sublist, so position 0 on the second page is the
        // seventh beast overall. The intent is started from the pager view's context.
        Intent intent = new Intent(adapter.owner.context, MagicBeastDetailActivity.class);
        Bundle gBundle = new Bundle();
        gBundle.putSerializable("Beast", adapter.beasts.get(position));
        intent.putExtras(gBundle);
        adapter.owner.context.startActivity(intent);
    }

    BeastDetailClickListener(BeastPagerView.BeastGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    final BeastPagerView.BeastGridAdapter adapter;
}
