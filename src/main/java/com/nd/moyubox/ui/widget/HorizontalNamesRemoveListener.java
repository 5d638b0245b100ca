/*
 * Click handler for a name view in HorizontalNames. It removes the first nameList entry whose name
 * equals the view's text, then removes the view from nameLayout. With duplicate names, only one
 * entry is removed; if no entry matches, only the view is removed.
 */
package com.nd.moyubox.ui.widget;

import android.view.View;
import android.widget.TextView;

class HorizontalNamesRemoveListener implements android.view.View.OnClickListener {

    HorizontalNamesRemoveListener(HorizontalNames horizontalnames, TextView textview) {
        names = horizontalnames;
        nameView = textview;
    }

    @Override
    public void onClick(View v) {
    	for(int i=0;i<names.nameList.size();i++){//按名字查找并移除对应项
    		if(names.nameList.get(i).name.equals(nameView.getText().toString())){
    			names.nameList.remove(i);
    			break;
    		}
    	}
        names.nameLayout.removeView(nameView);
    }

    final HorizontalNames names;
    private final TextView nameView;
}
