/*
 * Shows a first-use help overlay for one screen. The HelpPattern given to the constructor picks
 * both the background image and a preference key. Each show method first calls canShow, which
 * returns true only while that key's flag is unset, and after showing calls markShown to set it,
 * so each pattern appears once. The close button dismisses the window through HelpCloseListener.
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

public class HelpPopupWindow extends PopupWindow {

    /**
     * Kept for the preference reads and writes in canShow and markShown.
     */
    private Context context;
    private HelpPattern pattern;
    private Button closeButton;
    private ImageView helpImage;

    public HelpPopupWindow(final Context c, HelpPattern d) {
        super(c);
        context = c;
        pattern = d;
        View view = LayoutInflater.from(c).inflate(R.layout.widget_helppopwnd, null);
        closeButton = (Button) view.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new HelpCloseListener(this));
        helpImage = (ImageView) view.findViewById(R.id.help_bg);
        // The two chat page patterns use the same image but separate preference keys, so each chat
        // type shows its help once.
        switch (pattern) {
            case Pattern_ChatPage_Group:
                helpImage.setBackgroundResource(R.drawable.bg_chatpage);
                break;
            case Pattern_ChatPage_Person:
                helpImage.setBackgroundResource(R.drawable.bg_chatpage);
                break;
            case Pattern_NewWeiBo:
                helpImage.setBackgroundResource(R.drawable.bg_newb);
                break;
            case Pattern_NewsDetial:
                helpImage.setBackgroundResource(R.drawable.bg_newsdetial);
                break;
            case Pattern_SendFlower:
                helpImage.setBackgroundResource(R.drawable.bg_send_flower);
                break;
            case Pattern_Setting:
                helpImage.setBackgroundResource(R.drawable.bg_setting);
                break;
            case Pattern_FlowerDetial:
                helpImage.setBackgroundResource(R.drawable.icon_flowers_detial);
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
        // Check first, then mark: a skipped show leaves the flag unchanged, and a successful one
        // sets it, so later calls for this pattern are skipped.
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
            // Exceptions from the base call are caught here and markShown is not reached, so the
            // help is still pending for a later show.
            try{
                super.showAsDropDown(parent, xoff, yoff);
                markShown();
            }catch(Exception ex){
            }
        }
    }

    public boolean canShow() {
        // Starts false, and a case sets it only when its key reads false: for example,
        // Pattern_Setting with "bg_setting" unset gives true, and gives false after markShown.
        boolean flag = false;
        switch (pattern) {
            case Pattern_ChatPage_Group:
                if(!PreferenceHelper.getInstance().getBoolean(context, "bg_chatpage")){
                    flag = true;
                }
                break;
            case Pattern_ChatPage_Person:
                if(!PreferenceHelper.getInstance().getBoolean(context, "bg_chatpage1")){
                    flag = true;
                }
                break;
            case Pattern_NewWeiBo:
                if(!PreferenceHelper.getInstance().getBoolean(context, "bg_newb")){
                    flag = true;
                }
                break;
            case Pattern_NewsDetial:
                if(!PreferenceHelper.getInstance().getBoolean(context, "bg_newsdetial")){
                    flag = true;
                }
                break;
            case Pattern_SendFlower:
                if(!PreferenceHelper.getInstance().getBoolean(context, "bg_send_flower")){
                    flag = true;
                }
                break;
            case Pattern_Setting:
                if(!PreferenceHelper.getInstance().getBoolean(context, "bg_setting")){
                    flag = true;
                }
                break;
            case Pattern_FlowerDetial:
                // This key differs from the image name used for the pattern; canShow and markShown
                // must use the same key for each pattern, otherwise the flag that is written would
                // never be the one that is read.
                if(!PreferenceHelper.getInstance().getBoolean(context, "bg_personal_detial")){
                    flag = true;
                }
                break;
        }
        return flag;
    }
    
    public void markShown(){
        // Each case writes the key that its canShow case reads; keys are separate per pattern, so
        // marking one pattern leaves the others pending.
        switch(pattern){
            case Pattern_ChatPage_Group:
                PreferenceHelper.getInstance().putBoolean(context, "bg_chatpage", true);
                break;
            case Pattern_ChatPage_Person:
                PreferenceHelper.getInstance().putBoolean(context, "bg_chatpage1", true);
                break;
            case Pattern_NewWeiBo:
                PreferenceHelper.getInstance().putBoolean(context, "bg_newb", true);
                break;
            case Pattern_NewsDetial:
                PreferenceHelper.getInstance().putBoolean(context, "bg_newsdetial", true);
                break;
            case Pattern_SendFlower:
                PreferenceHelper.getInstance().putBoolean(context, "bg_send_flower", true);
                break;
            case Pattern_Setting:
                PreferenceHelper.getInstance().putBoolean(context, "bg_setting", true);
                break;
            case Pattern_FlowerDetial:
                PreferenceHelper.getInstance().putBoolean(context, "bg_personal_detial", true);
                break;
        }
    }
    
    /**
     * A new value needs matching cases in the constructor, canShow and markShown; without a
     * canShow case the pattern is never shown.
     */
    public static enum HelpPattern{
        Pattern_ChatPage_Group,
        Pattern_ChatPage_Person,
        Pattern_NewWeiBo,
        Pattern_NewsDetial,
        Pattern_SendFlower,
        Pattern_Setting,
        Pattern_FlowerDetial;
    }
}
