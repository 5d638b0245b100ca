/*
 * Shows a calendar hint popup once. Each show method first calls canShow, which checks whether the
 * preference flag for the pattern is still unset, then shows the window and calls markShown to set
 * that flag, so later show calls do nothing. The pattern given to the constructor picks the key:
 * Calendar_Order, the only value, uses "calendar_order".
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.nd.moyubox.R;
import com.nd.moyubox.utils.PreferenceHelper;

//日历PopupWindow
public class CalendarPopupWindow extends PopupWindow {

    private Context context;
    private CalendarPattern pattern;
    private Button closeButton;
    private ImageView imageView;

    public CalendarPopupWindow(final Context c, CalendarPattern d) {
        super(c);
        context = c;
        pattern = d;
        View view = LayoutInflater.from(c).inflate(R.layout.dialog_calendar, null);
        closeButton = (Button) view.findViewById(R.id.btn0);
        closeButton.setOnClickListener(new CalendarCloseListener(this));
        switch (pattern) {
            case Calendar_Order:

                break;
        }
        setBackgroundDrawable(c.getResources().getDrawable(R.color.transparent));
        // -2 is WRAP_CONTENT for width and height, so the window takes the size of the inflated
        // layout.
        setWindowLayoutMode(-2, -2);
        setContentView(view);
        setAnimationStyle(android.R.style.Animation_Dialog);
        setOutsideTouchable(true);
    }

    @Override
    public void showAsDropDown(View view) {
        if(canShow()){
        	super.showAsDropDown(view);
        	markShown();
        }
    }

    @Override
    public void showAtLocation(View view, int i, int j, int k) {
    	if(canShow()){
    		super.showAtLocation(view, i, j, k);
    		markShown();
    	}
    }

    @Override
    public void showAsDropDown(View parent, int xoff, int yoff) {
        if(canShow()){
            // If the base call throws, the exception is dropped and markShown is not reached, so
            // the hint can still be shown on a later call.
            try{
                super.showAsDropDown(parent, xoff, yoff);
                markShown();
            }catch(Exception ex){
            }
        }
    }
    //判断是否该显示
    public boolean canShow() {
        // Starts false, so a pattern that has no case here is never shown.
        boolean flag = false;
        switch (pattern) {
            case Calendar_Order:
                if(!PreferenceHelper.getInstance().getBoolean(context, "calendar_order")){
                    flag = true;
                }
                break;
            default:
            	break;

        }
        return flag;
    }
    //记录显示过
    public void markShown(){
        switch(pattern){
            case Calendar_Order:
                // After this write, canShow returns false for Calendar_Order on later calls.
                PreferenceHelper.getInstance().putBoolean(context, "calendar_order", true);
                break;
            default:
            	break;
        }
    }
    //日历弹出框的类型
    public static enum CalendarPattern{
    	Calendar_Order;
    }
    
}
