/*
 * Dialog that offers image sources to a host Activity: choosing from ImageSelectorActivity, taking
 * a camera photo, or opening DrawActivity with HANDCODE 2 or 1. Each choice starts an activity for
 * result on the host, so the outcome reaches the host keyed by request code, and the dialog then
 * dismisses itself. A non-zero option hides the two drawing buttons.
 */
package com.nd.moyubox.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.nd.moyubox.R;
import com.nd.moyubox.ui.acticity.DrawActivity;
import com.nd.moyubox.ui.acticity.ImageSelectorActivity;
import com.nd.moyubox.utils.CommonUtil;
import com.nd.moyubox.utils.FileUtils;
import com.nd.moyubox.utils.ToastUtils2;

import java.io.File;

/**
 * 图片选择相关对话框
 */
public class PicChooseDialog extends Dialog implements android.view.View.OnClickListener {
	
	private Activity activity;
	private int optionMode;
	/**
	 * The host must implement OnPhotoFileListener whenever the camera button can be pressed,
	 * because that branch casts the host to it.
	 */
	public PicChooseDialog(Activity context, int option) {
		super(context,R.style.Dialog);
		activity = context;
		optionMode = option;
		setContentView(R.layout.part_pic_choose_dialog);
		findViewById(R.id.button1).setOnClickListener(this);
		findViewById(R.id.button2).setOnClickListener(this);
		findViewById(R.id.button3).setOnClickListener(this);	
		findViewById(R.id.button4).setOnClickListener(this);	
		if(option != 0)
		{
			findViewById(R.id.button3).setVisibility(View.GONE);
			findViewById(R.id.button4).setVisibility(View.GONE);
		}

	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//浏览图片
		case R.id.button1:
			// When the check fails, an error toast is shown and the method returns before
			// dismiss(), so the dialog stays open.
			if (!CommonUtil.getInstance().canHandleIntent(activity, MediaStore.ACTION_IMAGE_CAPTURE)) {
                ToastUtils2.showToastRes(activity, R.string.error_unworkmachine);
                return;
            }
			Intent intentQ = new Intent(activity, ImageSelectorActivity.class);
			activity.startActivityForResult(intentQ, 8043);
			break;
		//拍照
		case R.id.button2:
			if (!CommonUtil.getInstance().canHandleIntent(activity, MediaStore.ACTION_IMAGE_CAPTURE)) {
                ToastUtils2.showToastRes(activity, R.string.error_unworkmachine);
                return;
            }
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 定义一个文件名
			String fileName = FileUtils.createTimestampFileName("photo", ".png");
			String filePath = "/image"+File.separator+fileName;
			File file = FileUtils.createCacheFile(activity, filePath);
			((OnPhotoFileListener)activity).onPhotoFile(file);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			activity.startActivityForResult(intent, 8041);
			break;
		case R.id.button3:
			Intent intentD = new Intent(activity, DrawActivity.class);
			Bundle bundleD = new Bundle();
			bundleD.putInt("HANDCODE", 2);
			intentD.putExtras(bundleD);
			// Both drawing buttons share request code 8046, so the request code alone does not
			// tell them apart.
			activity.startActivityForResult(intentD, 8046);
			break;
	    case R.id.button4:
	    	Intent intentDe = new Intent(activity, DrawActivity.class);
	    	Bundle bundleDe = new Bundle();
	    	bundleDe.putInt("HANDCODE", 1);
	    	intentDe.putExtras(bundleDe);
			activity.startActivityForResult(intentDe, 8046);
			break;
	    default:
			break;
	   }
	  this.dismiss();
	}
	
	public interface OnPhotoFileListener{
		public void onPhotoFile(File file);
	}
}
