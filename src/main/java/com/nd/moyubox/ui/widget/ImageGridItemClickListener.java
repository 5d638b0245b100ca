/*
 * Opens ImagePagerActivity for a tapped image in an ImageContainerGrid, passing all the grid's
 * items as MSG_ARRAY and the tapped image's URL as MSG_POSITION.
 */
package com.nd.moyubox.ui.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.nd.moyubox.ui.acticity.ImagePagerActivity;
import com.nd.moyubox.utils.config.ImageUrls;

class ImageGridItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    ImageGridItemClickListener(ImageContainerGrid imagecontainergrid) {
        grid = imagecontainergrid;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
        Intent intent = new Intent(grid.context, ImagePagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MSG_ARRAY", grid.toChatItems());
        // Encrypted grids send state 8000 with the URL passed through ImageUrls.getAutoImageUrl;
        // other grids send 9000 with the URL as stored.
        if (grid.encrypted) {
            bundle.putInt("state", 8000);
            bundle.putString("MSG_POSITION", ImageUrls.getAutoImageUrl((String) grid.urls.get(position)));
        } else {
            bundle.putInt("state", 9000);
            bundle.putString("MSG_POSITION", (String) grid.urls.get(position));
        }
        intent.putExtras(bundle);
        // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
        // activity from a context that is not an Activity.
        intent.setFlags(0x10000000);
        grid.context.startActivity(intent);
    }

    final ImageContainerGrid grid;
}
