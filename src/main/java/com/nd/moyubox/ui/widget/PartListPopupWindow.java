/*
 * Popup that shows the part_list layout at the given width and height, with the chat_pop_bg
 * background and outside touches enabled. initView finds its XListView in the content view.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.nd.moyubox.R;

public class PartListPopupWindow extends PopupWindow {

    private Context context;
    private XListView listView;
    

    public PartListPopupWindow(Context c, int width, int height) {
        super(LayoutInflater.from(c).inflate(R.layout.part_list, null), width, height);
        context = c;
        initView(c);
    }

    // 初始化视图
    private void initView(Context c) {
        setBackgroundDrawable(c.getResources().getDrawable(R.drawable.chat_pop_bg));
        setOutsideTouchable(true);
        View localView = getContentView();
        // If there is no content view, listView stays null.
        if (localView != null) {
        	listView = (XListView)localView.findViewById(R.id.list);
        }
    }
}
