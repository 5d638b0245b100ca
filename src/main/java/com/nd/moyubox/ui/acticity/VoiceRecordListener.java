/*
 * Receives recorder callbacks during a chat voice recording and drives ChatActivity from them. On
 * error it resets pendingCount. On progress it sets the popup level and pendingCount, posts
 * countdown and time-limit messages to chatHandler, and sends the recording itself when time runs
 * out.
 */
package com.nd.moyubox.ui.acticity;

import android.media.MediaRecorder;
import android.os.Message;

import com.nd.moyubox.R;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.audio.VoiceRecorder;

class VoiceRecordListener implements VoiceRecorder.RecorderListener {

	final ChatBarListener owner;
	
	VoiceRecordListener(ChatBarListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onInfo(MediaRecorder recorder, int what, int extra) {
	}

	@Override
	public void onError(int what, String message) {
		
		ToastUtils2.showToast(owner.activity, 
				message==null?owner.activity.getResources().getString(R.string.error_record):message);
		owner.activity.pendingCount = 0;
	}

	@Override
	public void onProgress(int duration, int suspendTime, double amplitude) {
		// amplitude is capped at 15 and the cast binds before the division, so the level runs from
		// 0 to 5; 14.7 gives 14/3 = 4 and 20 gives 15/3 = 5.
		if(amplitude > 15.0){
			amplitude = 15.0;
		}
		if(owner.activity.popup != null){
			owner.activity.popup.setLevel(1, (int) amplitude/3);
			
		}
		
		Message msg = new Message();
        // A suspendTime of zero or below stops recording, shows the time-limit toast and sends the
        // file with duration/1000 seconds. The path is then cleared, so a later release does not
        // send it again.
        if (suspendTime <= 0) {
            if(owner.activity.voicePlayer != null){
                owner.activity.voicePlayer.stopRecording();//停止录音
            }

            msg.what = 2;
			owner.activity.chatHandler.sendMessage(msg);
            
            // 发送录音信息
           
            if(owner.activity.voicePlayer != null && owner.activity.voicePlayer.getOutputPath() != null && !"".equals(owner.activity.voicePlayer.getOutputPath())) {
            	owner.activity.sendChatMessage(owner.activity.voicePlayer.getOutputPath(), 
            			StringUtils.getExtension(owner.activity.voicePlayer.getOutputPath()),
        				2,owner.activity.startMode,
        				owner.activity.recvKey, duration / 1000, 0);
            	owner.activity.voicePlayer.clearOutputPath();
            }
            
            

        } else {
        	// For example, a duration of 12500 with a suspendTime of 3 gives 12499/1000 - 3 = 12 -
        	// 3 = 9.
        	owner.activity.pendingCount =(duration - 1) / 1000 - suspendTime;
            if (suspendTime <= 10) {
                msg.arg1 = suspendTime;
                msg.what = 3;
                owner.activity.chatHandler.sendMessage(msg);
            }
        }
	}
	
}
