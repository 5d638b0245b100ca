/*
 * Shows the detail of one beast passed in the intent under "Beast". The activity finishes at once
 * when the extra is missing or of the wrong type. After the layout views are found, a progress
 * dialog is shown and the detail is requested by the beast's id; DetailLoadCallback receives the
 * result. The info button's listener works with createInfoPopup to show the description in a
 * scrollable popup. GIF views and drawables are kept in two string-keyed maps, and the drawables
 * are recycled and the maps emptied in onDestroy.
 */
package com.nd.moyubox.ui.acticity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nd.moyubox.R;
import com.nd.moyubox.model.BeastsBean;
import com.nd.moyubox.request.IdRequest2;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.DensityUtils;
import com.nd.moyubox.utils.ToastUtils2;

import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class MagicBeastDetailActivity extends BaseActivity implements View.OnClickListener {
    
    TextView titleText;
    
    TextView nameText, typeText, pathText, extraText;
    
    LinearLayout avatarLayout;
    
    LinearLayout mainLayout, initLayout, attachLayout, otherLayout;
    
    Button infoButton;
    
    Dialog loadingDialog;
    
    /**
     * Universal Image Loader's generator that names cache files by an MD5 hash of the image URI.
     */
    com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator gifCache = new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator();
    
    /**
     * Both maps start with room for 5 entries; they grow if more GIFs are added.
     */
    HashMap<String, GifImageView> gifViews = new HashMap<String, GifImageView>(5);
    
    HashMap<String, GifDrawable> gifDrawables = new HashMap<String, GifDrawable>(5);
    
    /**
     * A handler bound to this activity, used by the GIF handling outside this class.
     */
    Handler handler = new MagicBeastGifHandler(this);
    
    BeastsBean beast;
    
    PopupWindow popupWindow;

    private ViewGroup contentLayout;
    
    DisplayImageOptions imageOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_magicbeast_detail);
        super.onCreate(savedInstanceState);
        try {
            // A failed cast throws and also ends in finish, so the rest of onCreate runs only with
            // a real BeastsBean.
            beast = (BeastsBean) getIntent().getSerializableExtra("Beast");
            if (beast == null) {
                finish();
                return;
            }
        } catch (Exception e) {
            finish();
            return;
        }
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_default)
                .showImageForEmptyUri(R.drawable.pic_break).showImageOnFail(R.drawable.pic_break).cacheInMemory().cacheOnDisc().build();
        nameText = (TextView) findViewById(R.id.beasts_name);
        typeText = (TextView) findViewById(R.id.beasts_type);
        pathText = (TextView) findViewById(R.id.beasts_path);
        avatarLayout = (LinearLayout) findViewById(R.id.beasts_avtar);
        mainLayout = (LinearLayout) findViewById(R.id.beasts_main);
        initLayout = (LinearLayout) findViewById(R.id.beasts_init);
        attachLayout = (LinearLayout) findViewById(R.id.beasts_attach);
        otherLayout = (LinearLayout) findViewById(R.id.beasts_other);
        infoButton = (Button) findViewById(R.id.beasts_info_btn);
        // The popup is built with the description once the detail has loaded; the button shows
        // and hides it.
        infoButton.setOnClickListener(new DetailPopupToggleListener(this));
        // The dialog is opened before the request; the callback is set with setShowLoading(true).
        loadingDialog = ToastUtils2.showProgressDialog(this);
        loadBeastDetail();
    }
    
    @Override
    public void onResumeAction() {
        super.onResumeAction();
    }
    
    @Override
    public void onPauseAction() {
        super.onPauseAction();
        contentLayout = (ViewGroup) findViewById(R.id.layout0);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(R.string.moyu_magicbeastdetail);
        titleText.setGravity(Gravity.CENTER);
        findViewById(R.id.tv_action).setVisibility(View.INVISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }
    
    @Override
    public void onDestroyAction() {
        super.onDestroyAction();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing before the window goes away keeps an open popup from outliving the activity's
        // window.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (gifDrawables != null) {
            // Every stored GifDrawable gets recycle() before both maps are emptied, so no drawable is
            // left in the map after this.
            for (Map.Entry<String, GifDrawable> entry : gifDrawables.entrySet()) {
                // recycle releases the native frame memory that GifDrawable holds outside the Java
                // heap.
                entry.getValue().recycle();
            }
            gifViews.clear();
            gifDrawables.clear();
        }
    }
    
    @Override
    protected boolean isPageTracked() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back:
            onBackPressed();
            break;
        }
    }
    
    protected void loadBeastDetail() {
        // beast is non-null here because onCreate returns early without it.
        IdRequest2 request = new IdRequest2(this, beast.id);
        
        ResponseCallback2 callback = new DetailLoadCallback(this, this);
        callback.setShowLoading(true);
        request.execute(callback);
    }
    
    private void toggleInfoPopup(String info) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            createInfoPopup(info);
        }
    }
    
    /**
     * Builds the popup but does not show it; the caller must show it at a position. If inflation
     * throws, popupWindow stays as it was.
     */
    void createInfoPopup(String info) {
        try {
            View popupViewTemp = LayoutInflater.from(this).inflate(R.layout.activity_magicbeast_detail_popup,
                    null);
            TextView popupView = (TextView) popupViewTemp.findViewById(R.id.beasts_info);
            popupView.setText(info);
            // Scrolling movement lets a long description scroll inside the fixed-size text view.
            popupView.setMovementMethod(ScrollingMovementMethod.getInstance());
            // Fixed at 280 by 180 dp, converted to pixels for the current screen density.
            popupWindow = new PopupWindow(popupViewTemp, DensityUtils.dipToPx(this, 280f),
                    DensityUtils.dipToPx(this, 180f));
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            // A PopupWindow needs a background drawable for outside touches to dismiss it; a
            // transparent one keeps the layout's own look.
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setOutsideTouchable(true);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

}
