/*
 * Opens the wallpaper viewer for one list group. It copies the group's wallpapers into an
 * ArrayList, passes them under the "MSG_ARRAY" extra to ToolPhoneWallpaperShowActivity, and starts
 * that activity with fade transitions.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.view.View;

import com.nd.moyubox.model.ToolPhoneWallpaper;
import com.nd.moyubox.model.ToolPhoneWallpaperBean;

import java.util.ArrayList;

class WallpaperOpenClickListener implements View.OnClickListener {
    final ToolPhoneWallpaperActivity.WallpaperListAdapter adapter;
    private final ToolPhoneWallpaperBean bean;

    WallpaperOpenClickListener(ToolPhoneWallpaperActivity.WallpaperListAdapter a, ToolPhoneWallpaperBean b)
    {
        adapter = a;
        bean = b;
    }

    @Override
    public void onClick(View v) {
        // Copying into an ArrayList gives putExtra a Serializable list, whatever list type the
        // bean holds.
        ArrayList<ToolPhoneWallpaper> arrayList = new ArrayList<ToolPhoneWallpaper>();
        arrayList.clear();
        arrayList.addAll(bean.toolPhoneWallpapers);
        Intent intent = new Intent(adapter.activity, ToolPhoneWallpaperShowActivity.class);
        intent.putExtra("MSG_ARRAY", arrayList);
        adapter.activity.startActivity(intent);
        // This has to follow startActivity for the fade to apply to that transition.
        adapter.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
