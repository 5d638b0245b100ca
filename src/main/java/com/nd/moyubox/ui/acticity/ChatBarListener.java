/*
 * Reacts to ChatActivity's input bar: text sends, panel switches, the attachment pages and the
 * hold-to-record voice button. Every callback reads and writes ChatActivity fields directly, so
 * the recorder, popup, pendingCount and tempFile are state shared with VoiceRecordListener and
 * ChatHandler. Voice recording runs in a fixed order: onViewClicked starts it, VoiceRecordListener
 * updates pendingCount while it runs, and on release onViewTouched sends or rejects it, while
 * onViewLongPressed discards it. The message codes posted to chatHandler are the ones ChatHandler
 * switches on.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.nd.moyubox.R;
import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.ui.widget.ChatBarLayout;
import com.nd.moyubox.ui.widget.ChatPopup;
import com.nd.moyubox.utils.CommonUtil;
import com.nd.moyubox.utils.FileUtils;
import com.nd.moyubox.utils.PageRouter;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.audio.VoiceRecorder;

import java.io.File;

class ChatBarListener implements ChatBarLayout.ChatBarCallback {

	final ChatActivity activity;
	
	ChatBarListener(ChatActivity activity)
	{
		this.activity = activity;
	}
	
	 @Override
     public void onSendText(final String msg, EditText edittext) {
		 // Null or empty text is ignored, so nothing is sent and the field is left as it is.
		 if (msg != null && msg.length() > 0) {
            	 PageRouter.getInstance().openChat(activity, "发送");

                 // The third argument 0 marks a text message. The voice paths pass 2 here, put the
                 // file path in place of the text, pass its extension second and pass seconds
                 // sixth.
                 activity.sendChatMessage(msg, "", 0, activity.startMode,
                		 activity.recvKey, 0, 0);
                 edittext.setText("");
         }
		
	}

	@Override
	public void onParentSwitched() {
		activity.viewSwitcher.setDisplayedChild(1);
	}
	
	@Override
	public void onEmojiPageChanged(int currentPage) {

        // Pages 1 to 4 start image selection, camera capture, doodle and handwriting; any other
        // page value does nothing.
        switch (currentPage) {
        case 1: {//pics
        	
        	try {
        		// The image-selector page uses the same ACTION_IMAGE_CAPTURE check as the camera
        		// page. Any exception while checking or launching shows the same
        		// unsupported-device toast.
        		if (!CommonUtil.getInstance().canHandleIntent(this.activity, MediaStore.ACTION_IMAGE_CAPTURE)) {
        			ToastUtils2.showToastRes(this.activity, R.string.error_unworkmachine);
        		}else {
        			Intent intent = new Intent(this.activity, ImageSelectorActivity.class);
         			
         			this.activity.startActivityForResult(intent, 8043);
        		}
        	} catch (Exception e) {
        		e.printStackTrace();
        		ToastUtils2.showToastRes(this.activity, R.string.error_unworkmachine);
        	}
        	
        }

            break;
            
           
        case 2: {//拍照

            if (!CommonUtil.getInstance().canHandleIntent(this.activity, MediaStore.ACTION_IMAGE_CAPTURE)) {
            	ToastUtils2.showToastRes(this.activity, R.string.error_unworkmachine);
            } else {

            	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // A timestamped .png name under an image folder in the cache gives each capture
                // its own file.
                String dstfile = "/image" + File.separator +FileUtils.createTimestampFileName("photo", ".png");
                // Kept in activity.tempFile, the same file handed to the camera as EXTRA_OUTPUT
                // below.
                this.activity.tempFile = FileUtils.createCacheFile(this.activity, dstfile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.activity.tempFile));
                this.activity.startActivityForResult(intent, 8041);
            	
            }
        
        }
            break;
        case 3: {//涂鸦
        	
        	Intent intent = new Intent(this.activity, DrawActivity.class);
			Bundle bundle = new Bundle();
			// Doodle and handwriting open the same DrawActivity under request 8046 and differ only
			// in HANDCODE: 2 here and 1 for handwriting.
			bundle.putInt("HANDCODE", 2);
			
			intent.putExtras(bundle);
			this.activity.startActivityForResult(intent, 8046);

		}
        	
            break;
            
        case 4: {//手写
        	Intent intent = new Intent(this.activity, DrawActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("HANDCODE", 1);
			
			intent.putExtras(bundle);
			this.activity.startActivityForResult(intent, 8046);

		}
            break;
        }
       
	}
	
	@Override
	public void onPanelReset()
	{
		activity.hideSoftInput();
	}

	@Override
	public void onViewClicked(View view) {
		// 停止正在播放的语音
		if (activity.player != null && activity.player.isPlaying()) {
			activity.player.stop();
			for (ChatItem item : activity.chatItems) {
				item.isPlaying = false;
			}
			activity.notifyAdapter(1);
		}
		// The popup and the recorder are each created once and reused on later presses; the
		// recorder's listener is attached only when it is created.
		if (activity.popup == null) {
			activity.popup = new ChatPopup(activity);
		}
		activity.popup.showAtLocation((View) activity.findViewById(R.id.layout0), Gravity.CENTER, 0, 0);
		// 开始录音
		if (activity.voicePlayer == null) {
			activity.voicePlayer = new VoiceRecorder();
			activity.voicePlayer.setListener(new VoiceRecordListener(this));
		}
		// The 60000 ms cap is applied again before every recording starts.
		activity.voicePlayer.setMaxDurationMs(60000);
		activity.voicePlayer.startRecording(activity);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onViewFocusChanged(View view, boolean hasFocus) {
		if (activity.popup != null) {
        	// State 0 while the button holds focus and 1 once it loses it.
        	activity.popup.setState(hasFocus ? 0 : 1);
        }
	}
	
	@Override
	public void onViewTouched(View v, boolean finishChart) {
		// 隐藏提示面板
        if (activity.timeRemindText.getVisibility() == View.VISIBLE) {
        	activity.timeRemindText.setVisibility(View.GONE);
        }
        if (activity.popup != null && activity.popup.isShowing()) {
        	activity.popup.dismiss();
        }
       
        
        if (activity.voicePlayer != null) {
        	activity.voicePlayer.stopRecording();
        }

        if (finishChart) {
            // 发送语音消息
            if (activity.pendingCount > 0) {

            	// 获取录音文件
            	if(activity.voicePlayer != null && activity.voicePlayer.getOutputPath() != null && !"".equals(activity.voicePlayer.getOutputPath())) {
            		activity.sendChatMessage(activity.voicePlayer.getOutputPath(), StringUtils
            				.getExtension(activity.voicePlayer.getOutputPath()), 2,
            				activity.startMode, activity.recvKey, activity.pendingCount, 0);
            		activity.voicePlayer.clearOutputPath();
            	}
 
            } else {
                // 录音太短
                Message msg = new Message();
                msg.what = 1;
                activity.chatHandler.sendMessage(msg);
            }
        }
	}
	

	@Override
	public void onViewLongPressed(View v, boolean paused) {
		// 隐藏提示面板
        if (activity.timeRemindText.getVisibility() == View.VISIBLE) {
        	activity.timeRemindText.setVisibility(View.GONE);
        }
        if (activity.popup != null && activity.popup.isShowing()) {
        	activity.popup.dismiss();
        }
         
        // A long press cancels: the recording is stopped, its path cleared and pendingCount reset,
        // so a later release sends nothing.
        if (activity.voicePlayer != null) {
        	activity.voicePlayer.stopRecording();
        	activity.voicePlayer.clearOutputPath();
        }
        activity.pendingCount = 0;
	}

}
