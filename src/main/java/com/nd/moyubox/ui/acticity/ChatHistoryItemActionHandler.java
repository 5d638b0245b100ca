/*
 * Handles taps on rows of the chat history list, working directly on ChatHistoryActivity's items,
 * player, itemActionListener and page messages. A long press on an mtype 0 item shows a small copy
 * popup. A tap on a voice item starts, restarts or stops playback and sets the isPlaying and
 * isShowProgressBar flags that the rows display. A tap on an image item opens the image pager, and
 * a tap on an avatar or a soft item opens a profile or a web page. Playback callbacks go to
 * HistoryVoicePlaybackListener, which resets the same flags.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nd.moyubox.R;
import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.ui.adapter.ChatListAdapter;
import com.nd.moyubox.ui.adapter.ChatListAdapter.ViewHolder;
import com.nd.moyubox.utils.CommonUtil;
import com.nd.moyubox.utils.audio.VoicePlayer;
import com.nd.moyubox.utils.config.ImageUrls;

class ChatHistoryItemActionHandler implements ChatListAdapter.ChatActionListener {
    final ChatHistoryActivity activity;

    ChatHistoryItemActionHandler(ChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLongClick(final ViewHolder holder, final ChatItem item, final int position, int action) {
        // Only mtype 0 items get the copy popup; every other type returns without showing
        // anything.
        if (item.mtype != 0) {
            return;
        }
        final PopupWindow popupWindow = new PopupWindow(activity);
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_copy));
        int wid = CommonUtil.getInstance().getScreenWidth(activity);
        int hig = CommonUtil.getInstance().getScreenHeight(activity);
        // The popup is a square whose side is a tenth of the longer screen edge; on a 1080 by 1920
        // screen that is 1920 / 10 = 192 pixels.
        int pixels10x6 = wid > hig ? wid / 10 : hig / 10;
        popupWindow.setWidth(pixels10x6);
        popupWindow.setHeight(pixels10x6);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // With a background drawable set, these flags let a touch outside the popup close it.
        popupWindow.setOutsideTouchable(true);
        Button btn = new Button(activity);
        btn.setTextSize(14);
        btn.setTextColor(Color.WHITE);
        btn.setText(R.string.copy);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        btn.setLayoutParams(lp);
        btn.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        // The listener gets the popup so it can dismiss it after copying item.msg.
        HistoryCopyClickListener copyClickListener = new HistoryCopyClickListener(this,item,popupWindow);
        btn.setOnClickListener(copyClickListener);

        popupWindow.setContentView(btn);
        int[] location = new int[2];
        holder.wordText.getLocationOnScreen(location);
        // y is the text view's top on screen minus the popup height, so the popup sits just above
        // the message, aligned with its left edge.
        popupWindow.showAtLocation(holder.wordText, Gravity.NO_GRAVITY, location[0], location[1] - popupWindow.getHeight());
    }

    @Override
    public void onContentClick(final ViewHolder holder, final ChatItem item, final int position, int action) {
        if (holder instanceof ViewHolder) {
            // Replacing the player each time means only one clip ever plays; itemActionListener holds
            // the last tapped holder.
            if (item.mtype == 2) {
                if (activity.player != null) {
                    activity.player.stop();
                }
                activity.player = new VoicePlayer();
                activity.checkSocketConnection();

                // The listener is bound to this tap's position, so its prepare, error and
                // completion callbacks update that row.
                HistoryVoicePlaybackListener listener = new HistoryVoicePlaybackListener(this, position);
                activity.player.setListener(listener);
                // Three cases follow, told apart by the last tapped holder: the same row again,
                // another row, or no voice row tapped yet.
                if (activity.itemActionListener != null) {
                    if (activity.itemActionListener.position == holder.position) {// 点击同一条
                        // On the same row, a row that is not playing is marked playing with a
                        // spinner and its URL is played; a row already playing is stopped and all
                        // flags are cleared, so a second tap toggles playback off.
                        if (!activity.items.get(position).isPlaying) {
                            for (ChatItem chat : activity.items) {
                                chat.isPlaying = false;
                            }
                            activity.items.get(position).isPlaying = true;
                            activity.items.get(position).isShowProgressBar = true;
                            activity.sendPageMessage(1);
                            activity.player.playUrl(activity, ImageUrls.prependStaticUrl(item.msg));
                        } else {
                            activity.player.stop();
                            for (ChatItem chat : activity.items) {
                                chat.isPlaying = false;
                                chat.isShowProgressBar = false;
                            }
                            activity.sendPageMessage(1);
                        }
                    } else {// 播放一条时点击另一条
                        // For a different row, all flags are cleared and shown before the new clip
                        // plays; onPrepared later marks only the new row as playing.
                        for (ChatItem chat : activity.items) {
                            chat.isPlaying = false;
                            chat.isShowProgressBar = false;
                        }
                        activity.sendPageMessage(1);
                        activity.player.stop();
                        activity.player.playUrl(activity, ImageUrls.prependStaticUrl(item.msg));
                    }
                } else {// 第一次播放
                    for (ChatItem chat : activity.items) {
                        chat.isPlaying = false;
                        chat.isShowProgressBar = false;
                    }
                    // On the first voice tap only the spinner is set; isPlaying stays false until
                    // onPrepared sets it.
                    activity.items.get(position).isShowProgressBar = true;
                    activity.sendPageMessage(1);
                    activity.player.playUrl(activity, ImageUrls.prependStaticUrl(item.msg));
                }

                activity.itemActionListener = holder;
            } else if (item.mtype == 0) {

            } else if (item.mtype == 3) {

            } else if (item.mtype == 1) {
                // The pager gets the whole item list and, under MSG_POSITION, the tapped item's
                // msg value rather than an index.
                Intent intent = new Intent(activity, ImagePagerActivity.class);
                intent.putExtra("MSG_ARRAY", activity.items);
                intent.putExtra("MSG_POSITION", item.msg);
                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }

    @Override
    public void onAvatarClick(final ViewHolder holder, final ChatItem item, int position, int action) {
        // ttype 1 and 2 both open the profile for item.ukey; any other ttype does nothing.
        if (item.ttype == 2) {
            Intent intent = new Intent(activity, PersonalMessageActivity.class);
            intent.putExtra("userkey", item.ukey);
            activity.startActivityWithAnim(intent);
        } else if (item.ttype == 1) {
            Intent intent = new Intent(activity, PersonalMessageActivity.class);
            intent.putExtra("userkey", item.ukey);
            activity.startActivityWithAnim(intent);
        }
    }

    @Override
    public void onSoftItemClick(View view, ChatItem.SoftItem softItem) {
        Intent intent = new Intent(activity, WebDisplayActivity.class);
        intent.putExtra("NEWS_URL", softItem.url);
        // A null title is sent as an empty string, so the web screen always gets a String extra.
        intent.putExtra("NEWS_TITLE", softItem.title != null ? softItem.title : "");
        activity.startActivityWithAnim(intent);
    }

    /**
     * Whole-row taps have no action on the history screen.
     */
    @Override
    public void onItemClick(View item, ViewHolder holder, ChatItem chatItem) {

    }
}
