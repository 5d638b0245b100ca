/*
 * Exposes methods that a WebView page can call to open native screens. Each annotated method
 * builds an Intent on the host Activity. jumpTo, sendQsheep and lottery first check
 * NetworkUtils.isLoggedIn and show a login toast if the user is not logged in. Screens opened with
 * startActivityForResult use the request codes 99, 300, 999 and 1321, so the host's
 * onActivityResult must tell them apart, and JavaScript callback names travel along as extras.
 * Calls from the page arrive on the WebView bridge thread, not the main thread, and the host must
 * call onDestory to release the lazily created VoicePlayer.
 */
package com.nd.moyubox.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.nd.moyubox.ui.acticity.ChooseRemainsActivity;
import com.nd.moyubox.ui.acticity.LoginActivity;
import com.nd.moyubox.ui.acticity.MYGoodVoiceActivity;
import com.nd.moyubox.ui.acticity.MagicBeastDetailActivity;
import com.nd.moyubox.ui.acticity.MoyuRecordCustomActivity;
import com.nd.moyubox.ui.acticity.MultiplyPictureActivity;
import com.nd.moyubox.ui.acticity.NewYearMsgAddActivity;
import com.nd.moyubox.ui.acticity.QLotteryActivity;
import com.nd.moyubox.ui.acticity.WebDisplayActivity;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.voice.VoicePlayer;

public class JavaScriptinterface {
	/**
	 * Host Activity that starts every screen and receives the results.
	 */
	private Activity mAct;
	public JavaScriptinterface(Activity act)
	{
		mAct = act;
	}
	/**
	 * Each method the pages call carries the annotation; from API 17 on a method without it is not
	 * callable from JavaScript.
	 */
	@JavascriptInterface
	public void jumpTo()
	{
		if(!NetworkUtils.isLoggedIn(mAct)){
			ToastUtils2.showToast(mAct, "请先登录");
		}else{
			Intent intent =  new Intent(mAct,MYGoodVoiceActivity.class);
			mAct.startActivityForResult(intent,99);
		}
		
	}
	@JavascriptInterface
	public void sendQsheep(){
		if(!NetworkUtils.isLoggedIn(mAct)){
			ToastUtils2.showToast(mAct, "请先登录");
		}else{
			Intent intent = new Intent(mAct,ChooseRemainsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("model", 1);
			intent.putExtras(bundle);
			mAct.startActivityForResult(intent,300);
		}
	
	}
	@JavascriptInterface
	public void lottery(){
		if(!NetworkUtils.isLoggedIn(mAct)){
			ToastUtils2.showToast(mAct, "请先登录");
		}else{
			Intent intent1 = new Intent(mAct,QLotteryActivity.class);
			mAct.startActivity(intent1);
		}

	}
	@JavascriptInterface
	public void sendEmbrassingThing(){
		Intent intent1 = new  Intent(mAct,NewYearMsgAddActivity.class);
		mAct.startActivity(intent1);;
	}
	
	@JavascriptInterface
	public void qSheepAttribute(String id){
		// Only the id is set, and no login check runs before the detail screen opens.
		BeastsBean bean = new BeastsBean();
		bean.setId(id);
		Intent intent = new Intent(mAct,MagicBeastDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("Beast", bean);
		intent.putExtras(bundle);
		mAct.startActivity(intent);
	}
	@JavascriptInterface
	public void login(){
		Intent intent = new Intent(mAct,LoginActivity.class);
		intent.putExtra("gesture_check_target", WebDisplayActivity.class.getName());
		intent.putExtra("gesture_check", true);
		mAct.startActivity(intent);
	}
	
	/**
	 * 图片上传
	 * 
	 * @param num
	 *            上传图片数量
	 * @param size
	 *            上传图片大小
	 * @param callback
	 *            回调函数
	 */
	@JavascriptInterface
	public void uploadPic(int num, String size, String callback) {

		// Needs MEDIA_MOUNTED external storage; otherwise only a toast is shown and no result
		// comes back.
		if (isExitsSdcard()) {
			Intent intent = new Intent(mAct,
					MultiplyPictureActivity.class);
			intent.putExtra("num", num);
			intent.putExtra("size", size);
			intent.putExtra("callback", callback);
			mAct.startActivityForResult(intent, 999);
		} else {
			Toast.makeText(mAct, "不支持图片上传,请插入存储卡", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 录音上传
	 * 
	 * @param maxtime
	 *            录音最长时间
	 * @param minitime
	 *            最短时间
	 * @param callback
	 *            回调函数名称
	 */
	@JavascriptInterface
	public void uploadRecord(int maxtime, int minitime,
			final String callback) {
		Intent intent = new Intent(mAct,
				MoyuRecordCustomActivity.class);
		// The extra keys are maxTime and minTime, not the parameter names.
		intent.putExtra("maxTime", maxtime);
		intent.putExtra("minTime", minitime);
		intent.putExtra("callback", callback);
		mAct.startActivityForResult(intent, 1321);

	}
	
	//语音播放
	private VoicePlayer mMediaMaster = null;
	
	@JavascriptInterface
	public void mediaPlay(String url,int playOrStop,String callback){
		// Created on first use and then reused, even after a release.
		if (mMediaMaster == null) {
			mMediaMaster = new VoicePlayer();
		}
		// Only 1 plays; any other value releases the player.
		if(playOrStop==1){
			mMediaMaster.playUrl(mAct,url);
		}else{
			mMediaMaster.release();
		}
		
	}
	

	/**
	 * Releases the player only if mediaPlay has created it.
	 */
	public void onDestory() {
		System.out.println("webkit clear");

		if (mMediaMaster != null) {
			mMediaMaster.release();
		}

	}
	
	public  static boolean isExitsSdcard() {
		// A read-only mount reports MEDIA_MOUNTED_READ_ONLY, so this returns false in that case.
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
	}
}
