/*
 * Shows two beasts side by side for comparison. They are taken from a map in the intent under the
 * keys "one" and "two". Each present side gets its avatar, loaded from the app's static base URL
 * plus the beast's avtar path, and its name. A missing side gets the empty-URI image and a "not
 * selected" label. The contrast data is then requested for both ids through ContrastDataCallback,
 * but only when both sides exist.
 */
package com.nd.moyubox.ui.acticity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.BeastsBean;
import com.nd.moyubox.request.IdRequest2;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.ToastUtils2;

import java.util.HashMap;

public class MagicBeastContrastActivity extends BaseActivity implements View.OnClickListener {
	
	TextView titleText;
	
	ImageView beastOneImage, beastTwoImage;
	
	TextView extraText, beastOneName, beastTwoName;

	LinearLayout contrastLayout, contrastFrame;
	
	LayoutInflater inflater;
	
	private DisplayImageOptions imageOptions;

	private ViewGroup contentLayout;
	
	Dialog loadingDialog;
	
	/**
	 * Holds at most the keys "one" and "two"; either may be absent when the user picked only one
	 * beast.
	 */
	HashMap<String, BeastsBean> contrastBeasts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_magicbeast_contrast);
		super.onCreate(savedInstanceState);
		// The cast is unchecked; without the extra the activity finishes before any view is
		// touched.
		contrastBeasts = (HashMap<String, BeastsBean>)getIntent().getSerializableExtra("ContrastBeasts");
		if (contrastBeasts == null) {
			finish();
			return;
		}
		// While loading, pic_default is shown; an empty URI or a failed load shows pic_break.
		// Images are kept in both the memory and the disc cache.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_default)
                .showImageForEmptyUri(R.drawable.pic_break).showImageOnFail(R.drawable.pic_break).cacheInMemory().cacheOnDisc().build();
		contentLayout = (ViewGroup) findViewById(R.id.layout0);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(R.string.moyu_contrastdetail);
		titleText.setGravity(Gravity.CENTER);
        findViewById(R.id.tv_action).setVisibility(View.INVISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(this);
        beastOneImage = (ImageView) findViewById(R.id.beasts_contrast_one_iv);
        beastTwoImage = (ImageView) findViewById(R.id.beasts_contrast_two_iv);
        beastOneName = (TextView) findViewById(R.id.beasts_contrast_one_tv);
        beastTwoName = (TextView) findViewById(R.id.beasts_contrast_two_tv);
        if (contrastBeasts.containsKey("one")) {
        	// The URL is plain concatenation, so avtar must be a path relative to staticurl.
        	ImageLoader.getInstance().displayImage(CommonApplication.getInstance().getAppLoading().staticurl + contrastBeasts.get("one").avtar,
	                beastOneImage, imageOptions);
        	beastOneName.setText(contrastBeasts.get("one").name);
        } else {
        	// An empty URI makes the loader show the showImageForEmptyUri drawable, pic_break,
        	// instead of fetching anything.
        	ImageLoader.getInstance().displayImage("", beastOneImage, imageOptions);
        	beastOneName.setText("未选择幻兽");
        }
        if (contrastBeasts.containsKey("two")) {
        	ImageLoader.getInstance().displayImage(CommonApplication.getInstance().getAppLoading().staticurl + contrastBeasts.get("two").avtar,
	                beastTwoImage, imageOptions);
        	beastTwoName.setText(contrastBeasts.get("two").name);
        } else {
        	ImageLoader.getInstance().displayImage("", beastTwoImage, imageOptions);
        	beastTwoName.setText("未选择幻兽");
        }
        contrastLayout = (LinearLayout) findViewById(R.id.beasts_contrast_ll);
        contrastFrame = (LinearLayout) findViewById(R.id.beasts_contrast_fl);
        inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Shown before the request so the screen is covered while loading; loadContrastData closes
        // it itself only when a side is missing.
        loadingDialog = ToastUtils2.showProgressDialog(this);
        loadContrastData();
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
    }

	@Override
    protected void onResume() {
        super.onResume();
    }

	@Override
    protected boolean isPageTracked() {
        // Unlike MagicBeastActivity, this page reports false to BaseActivity's page tracking.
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
	
	protected void loadContrastData() {
        // The request is sent only when both "one" and "two" are present, else the loading dialog
        // is closed. Their ids are joined with a comma, for example "12,34".
        if (!contrastBeasts.containsKey("one") || !contrastBeasts.containsKey("two")) {
            loadingDialog.dismiss();
            return;
        }
        IdRequest2 request = new IdRequest2(this, contrastBeasts.get("one").id + "," + contrastBeasts.get("two").id);

        ResponseCallback2 callback = new ContrastDataCallback(this, this);
        // The callback receives this activity twice, as context and as the owner whose views it
        // fills.
        callback.setShowLoading(true);
        request.execute(callback);
    }

}
