/*
 * Lists recorded voice clips, each with a play button, a length label and a progress bar whose
 * width scales with clip length. A click resets every clip, marks the chosen one playing, points
 * playingProgressBar at that row's bar and starts the URL on the shared VoicePlayer. playListener
 * then posts duration and progress to a main-looper Handler that updates that bar. The isPlay
 * flags decide which rows show a stop icon, so each state change ends with notifyDataSetChanged.
 * Selection is a separate index set from outside that only changes the row background.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.GoodVioceModel;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.voice2.VoicePlayer;
import com.nd.moyubox.utils.voice2.VoiceRecorder;

import java.util.ArrayList;

public class VoiceListAdapter extends BaseAdapter{
    
    Context context;
    ArrayList<GoodVioceModel> voices;
    
    VoicePlayer voicePlayer;
    VoiceRecorder recordManager;
    private int playerWidth;
    private int itemWidth;
    
    /**
     * -1 means no row is selected; getSelectedUrl reads the clip at this index.
     */
    private int selectedPosition = -1;
    
    // 当前正在播放的item的进度条
    ProgressBar playingProgressBar;
    
    public VoiceListAdapter(final Context context, ArrayList<GoodVioceModel> voices,
                    VoicePlayer player,int playerWidth, VoiceRecorder recordManager){
        
        this.context = context;
        this.voices = voices;
        this.voicePlayer = player;
        this.playerWidth = playerWidth;
        this.recordManager = recordManager;
        
        // Base width for the bars: 35 percent of the screen width, for example 378 px on a 1080 px
        // wide screen.
        itemWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.35);
        
        // Messages from the player callbacks are applied here on the main thread. what 1 sets the
        // bar maximum to arg1, and what 2 sets the current progress to arg1. Both act on whichever
        // bar playingProgressBar points at when the message is handled.
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 1:
                    playingProgressBar.setMax(msg.arg1);
                    playingProgressBar.invalidate();
                    break;

                case 2:
                    playingProgressBar.setProgress(msg.arg1);
                    playingProgressBar.invalidate();
                    break;

                default:
                    break;
                }
            }
        };
    }

    @Override
    public int getCount() {
        return voices.size();
    }

    @Override
    public Object getItem(int position) {
        return voices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_good_vioce, null);
            VoiceViewHolder holder = new VoiceViewHolder(convertView);
            holder.bind(position);
            convertView.setTag(holder);
        }else {
            VoiceViewHolder holder = (VoiceViewHolder) convertView.getTag();
            holder.bind(position);
        }
        
        return convertView;
    }

    /**
     * 语音播放状态的回调
     */
    VoicePlayer.PlayCallback playListener = new VoicePlayer.PlayCallback() {
        
        @Override
        public void onStop() {
            
        }
        
        @Override
        public boolean onPrepared(MediaPlayer mp) {
            // Sends the clip duration in milliseconds as the bar maximum, so later progress values
            // are measured against it.
            Message msg = handler.obtainMessage();
            msg.arg1 = mp.getDuration();
            msg.what = 1;
            handler.sendMessage(msg);
            return false;
        }
        
        @Override
        public boolean onProgress(int progress, int total) {
            // 通过handler更改进度
            Message msg = handler.obtainMessage();
            msg.arg1 = progress;
            msg.what = 2;
            handler.sendMessage(msg);
            return false;
        }

        @Override
        public boolean onError(int what, String extra) {
            return false;
        }
        
        @Override
        public void onCompletion(MediaPlayer mp) {
            // On completion the bar is set back to 0, the player is stopped and all play flags are
            // cleared, and the list is redrawn so the stop icon turns back to play.
            Message msg = handler.obtainMessage();
            msg.arg1 = 0;
            msg.what = 2;
            handler.sendMessage(msg);
            resetPlayState();
            notifyDataSetChanged();
        }
    };
    
    /**
     * 语音item的viewholder
     */
    class VoiceViewHolder {
        private Button playButton;
        private TextView timeText;
        ProgressBar progressBar;
        private LinearLayout container;
        private LinearLayout progressContainer;
        public VoiceViewHolder(View itemView){
            playButton = (Button) itemView.findViewById(R.id.cbplay);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
            timeText = (TextView) itemView.findViewById(R.id.tvtime);
            container = (LinearLayout) itemView.findViewById(R.id.lout);
            progressContainer = (LinearLayout) itemView.findViewById(R.id.state_long);
        }
        
        public void bind(final int position){
            if (selectedPosition == position) {
                container.setBackgroundResource(R.drawable.icon_single_item_selected);
            }else {
                container.setBackgroundResource(R.drawable.icon_single_item_normal);
            }
            // Padding is set again after the background because changing the background can
            // replace the view's padding with the drawable's own.
            container.setPadding(27, 0, 27, 0);
            
            // 如果正在播放状态,显示stop
            if (voices.get(position).isPlay) {
                playButton.setBackgroundResource(R.drawable.icon_stop);
            }else {
                playButton.setBackgroundResource(R.drawable.icon_play);
            }
            // songTime is in milliseconds and is shown in whole seconds by integer division, so
            // 4500 shows as 4 followed by a quote mark.
            timeText.setText(voices.get(position).songTime / 1000 + " \"");
            updateProgressWidth(voices.get(position).songTime);
            
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Playback is refused while the recorder's timer runs, so recording and
                    // playback do not overlap.
                    if (recordManager.isTimerRunning()) {
                        ToastUtils2.showToast(context, "请先停止录音在尝试播放此歌曲!");
                        return;
                    }
                    // Clicking a playing clip only stops it. Clicking any other clip first stops
                    // everything, so at most one clip is marked playing.
                    if (voices.get(position).isPlay) {
                        resetPlayState();
                    } else {
                        resetPlayState();
                        voices.get(position).isPlay = true;
                        if (voicePlayer != null) {
                            // The listener and the target bar are set before playUrl, so the first
                            // prepare and progress callbacks reach this row's bar.
                            voicePlayer.setListener(playListener);
                            playingProgressBar = VoiceViewHolder.this.progressBar;
                            voicePlayer.playUrl(context, voices.get(position).resourceURL);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
        
        /**
         * 根据语音的时间定制长度
         */
        private void updateProgressWidth(int recordTime) {
            // itemWidth is shared by all rows and only grows: it takes the larger of its current
            // value and this bar's measured width, which is 0 before the first layout.
            itemWidth = Math.max(itemWidth, progressBar.getWidth());
            if (itemWidth != 0) {
                android.widget.LinearLayout.LayoutParams param = (android.widget.LinearLayout.LayoutParams) progressBar
                                .getLayoutParams();
                param.gravity = Gravity.CENTER_VERTICAL;
                // Bar width is proportional to clip length against playerWidth: with itemWidth
                // 378, recordTime 30000 and playerWidth 60000 the bar is 189 px. The float cast
                // keeps the ratio from truncating to 0.
                param.width = (int) (itemWidth * ((float) recordTime / playerWidth));
                progressBar.setLayoutParams(param);
            } else if (progressBar.getWidth() != 0) {
                android.widget.LinearLayout.LayoutParams param = (android.widget.LinearLayout.LayoutParams) progressBar
                                .getLayoutParams();
                param.gravity = Gravity.CENTER_VERTICAL;
                param.width = (int) (progressContainer.getWidth() * ((float) recordTime / playerWidth));
                progressBar.setLayoutParams(param);
            }
        }
    }
    
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    
    public String getSelectedUrl(){
        return voices.get(selectedPosition).resourceURL;
    }
    
    Handler handler;

    /**
     * Stops the player if there is one and clears isPlay on every clip; callers redraw afterwards.
     */
    final void resetPlayState() {
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
        for (int i = 0; i < voices.size(); i++) {
            voices.get(i).isPlay = false;
        }
    }
    
}
