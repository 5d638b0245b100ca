/*
 * Forwards each MediaPlayer completion event to the owning VoicePlayer's listener, and does
 * nothing while that listener is null.
 */
package com.nd.moyubox.utils.audio;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {

		final VoicePlayer owner;

		CompletionListener(VoicePlayer owner) {
			this.owner = owner;
		}
 
		
		@Override
		public void onCompletion(MediaPlayer mp) {
			if(owner.listener != null){
				owner.listener.onCompletion(mp);
			}
		}
	}
