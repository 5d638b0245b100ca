/*
 * Handles the wallpaper list response. Each non-empty group's first entry becomes its cover image,
 * and the remaining entries become the wallpapers that the cover opens. Mode 1 replaces the
 * activity's wallpapers with the parsed groups, notifies the adapter and stops the list view's
 * refresh; mode 2 only stops load-more. Both paths dismiss the loading dialog when it is showing,
 * and errors also toast the ApiException description.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.ToolPhoneWallpaper;
import com.nd.moyubox.model.ToolPhoneWallpaperBean;
import com.nd.moyubox.model.ToolPhoneWallpaperModel;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.exception2.ApiException;

import java.util.ArrayList;
import java.util.List;

class WallpaperListCallback extends ResponseCallback2 {
    final ToolPhoneWallpaperActivity activity;
    /**
     * 1 means refresh and 2 means load more; any other value only dismisses the dialog.
     */
    private final int mode;

    WallpaperListCallback(ToolPhoneWallpaperActivity a, Context c, int mode)
    {
        super(c);
        activity = a;
        this.mode = mode;
    }

    @Override
    public void onError(Exception paramException) {
        super.onError(paramException);
        if(activity.loadingDialog != null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        // The cast needs the error to be an ApiException.
        ApiException aex = (ApiException)paramException;
        ToastUtils2.showToast(activity, aex.getDescription());
    }

    @Override
    public void onSuccess(ApiResponse rs) {
        if(activity.loadingDialog != null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();

        ToolPhoneWallpaperModel toolPhoneWallpaperModel =
                (ToolPhoneWallpaperModel)JsonUtils.fromJson(rs.datasets, ToolPhoneWallpaperModel.class);
        ArrayList<ToolPhoneWallpaperBean> arrayList = new ArrayList<ToolPhoneWallpaperBean>();
        if(toolPhoneWallpaperModel != null && toolPhoneWallpaperModel.list != null) {
            ToolPhoneWallpaperBean tpwb;
            for(int i=0; i<toolPhoneWallpaperModel.list.size(); i++) {
                List<ToolPhoneWallpaper> tpwList = toolPhoneWallpaperModel.list.get(i);
                // Null or empty groups are skipped and produce no entry.
                if(tpwList != null && tpwList.size() > 0) {
                    tpwb = new ToolPhoneWallpaperBean();
                    tpwb.toolPhoneWallpaperSrc = tpwList.get(0).src;
                    // The count leaves out the cover: a group of 6 gives "共有5张" and five
                    // wallpapers from subList(1, 6); a group of 1 gives 0 and an empty list.
                    tpwb.toolPhoneWallpaperSize = "手机壁纸，共有" + (tpwList.size() - 1) + "张";
                    // subList returns a view backed by tpwList, not a separate list.
                    tpwb.toolPhoneWallpapers = tpwList.subList(1, tpwList.size());
                    arrayList.add(tpwb);
                }
            }
        }
        if (mode == 1) {
            activity.wallpapers.clear();
            activity.wallpapers.addAll(arrayList);
            activity.listAdapter.notifyDataSetChanged();
            activity.listView.stopRefresh();
        }
        if (mode == 2) {
            activity.listView.stopLoadMore();
        }
    }
}
