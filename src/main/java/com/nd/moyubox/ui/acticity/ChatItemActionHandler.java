/*
 * Handles taps on rows of the live chat list, reading and changing ChatActivity's chatItems,
 * player and currentHolder and refreshing through notifyAdapter. A long press on an mtype 0 item
 * offers a copy popup. Voice items toggle playback, with VoicePlaybackListener resetting the row
 * flags, and image items open the pager. Avatars open a profile, and a whole-row tap deletes the
 * stored message and sends it again. The popup and voice logic follows the same steps as the
 * history handler, but calls endPageStatistics where that one checks the socket.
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

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.ui.adapter.ChatListAdapter;
import com.nd.moyubox.ui.adapter.ChatListAdapter.ViewHolder;
import com.nd.moyubox.utils.CommonUtil;
import com.nd.moyubox.utils.PageRouter;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.audio.VoicePlayer;
import com.nd.moyubox.utils.config.ImageUrls;

class ChatItemActionHandler implements ChatListAdapter.ChatActionListener {

    final ChatActivity activity;

    ChatItemActionHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLongClick(final ChatListAdapter.ViewHolder holder, final ChatItem item, int position, int action) {
        // Only mtype 0 items get the copy popup; other types return at once.
        if (item.mtype != 0) {
            return;
        }
        final PopupWindow popupWindow = new PopupWindow(activity);
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_copy));
        int wid = CommonUtil.getInstance().getScreenWidth(activity);
        int hig = CommonUtil.getInstance().getScreenHeight(activity);
        // The square popup's side is the longer screen edge divided by 10, for example 1920 / 10 =
        // 192 pixels on a 1080 by 1920 screen.
        int pixels10x6 = wid > hig ? wid / 10 : hig / 10;
        popupWindow.setWidth(pixels10x6);
        popupWindow.setHeight(pixels10x6);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        Button btn = new Button(activity);
        btn.setTextSize(14);
        btn.setTextColor(Color.WHITE);
        btn.setText(R.string.copy);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        btn.setLayoutParams(lp);
        btn.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        CopyMessageClickListener cmcl = new CopyMessageClickListener(this,item,popupWindow);
        btn.setOnClickListener(cmcl);

        popupWindow.setContentView(btn);
        int[] location = new int[2];
        holder.wordText.getLocationOnScreen(location);
        // The popup's bottom meets the top of the message text, and its left edge is aligned with
        // it.
        popupWindow.showAtLocation(holder.wordText, Gravity.NO_GRAVITY, location[0], location[1] - popupWindow.getHeight());
    }

    @Override
    public void onContentClick(final ViewHolder holder, final ChatItem item, final int position, int action) {
        if (holder instanceof ChatListAdapter.ViewHolder) {

            if (item.mtype == 2) {
                if (activity.player != null) {
                    activity.player.stop();
                }
                activity.player = new VoicePlayer();
                // endPageStatistics is called on every voice tap, before the playback case is
                // chosen.
                activity.endPageStatistics();
                VoicePlaybackListener listener = new VoicePlaybackListener(this, position);
                activity.player.setListener(listener);
                // currentHolder is the row of the last voice tap; null means no voice row has been
                // tapped yet.
                if (activity.currentHolder != null) {
                    if (activity.currentHolder.position == holder.position) {// 点击同一条
                        // Tapping a non-playing row again marks it playing with a spinner and
                        // plays its URL; tapping the playing row stops it and clears every flag.
                        if (!activity.chatItems.get(position).isPlaying) {
                            for (ChatItem chat : activity.chatItems) {
                                chat.isPlaying = false;
                            }
                            activity.chatItems.get(position).isPlaying = true;
                            activity.chatItems.get(position).isShowProgressBar = true;
                            activity.notifyAdapter(1);
                            activity.player.playUrl(activity, ImageUrls.prependStaticUrl(item.msg));
                        } else {
                            activity.player.stop();
                            for (ChatItem chat : activity.chatItems) {
                                chat.isPlaying = false;
                                chat.isShowProgressBar = false;
                            }
                            activity.notifyAdapter(1);
                        }
                    } else {// 播放一条时点击另一条
                        for (ChatItem chat : activity.chatItems) {
                            chat.isPlaying = false;
                            chat.isShowProgressBar = false;
                        }
                        activity.notifyAdapter(1);
                        // For another row, the flags are cleared and shown first, then the new
                        // clip plays; VoicePlaybackListener.onPrepared marks its row once it is
                        // ready.
                        activity.player.stop();
                        activity.player.playUrl(activity, ImageUrls.prependStaticUrl(item.msg));
                    }
                } else {// 第一次播放
                    for (ChatItem chat : activity.chatItems) {
                        chat.isPlaying = false;
                        chat.isShowProgressBar = false;
                    }
                    // The first tap shows only the spinner; isPlaying is set later by onPrepared.
                    activity.chatItems.get(position).isShowProgressBar = true;
                    activity.notifyAdapter(1);
                    activity.player.playUrl(activity, ImageUrls.prependStaticUrl(item.msg));
                }

                activity.currentHolder = holder;
            } else if (item.mtype == 0) {

            } else if (item.mtype == 3) {

            } else if (item.mtype == 1) {
                Intent intent = new Intent(activity, ImagePagerActivity.class);
                // MSG_POSITION carries the tapped item's msg, not an index.
                intent.putExtra("MSG_ARRAY", activity.chatItems);
                intent.putExtra("MSG_POSITION", item.msg);
                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }

    @Override
    public void onAvatarClick(ViewHolder holder, ChatItem item, int position, int action) {
        // Any exception, for example from a null result of getPersonalMsg, is caught and the tap
        // does nothing.
        try {
            // Avatars with ttype 3, 4 or 5 are ignored.
            if (item.ttype == 4 || item.ttype == 5 || item.ttype == 3) {
            } else {
                // The label passed to openChat depends on whether the avatar is the signed-in
                // user's own; either way the profile for item.ukey opens next.
                if (CommonApplication.getInstance().getPersonalMsg(activity).ukey.equals(item.ukey)) {

                    PageRouter.getInstance().openChat(activity, "我的头像");
                } else {
                    PageRouter.getInstance().openChat(activity, "他人头像");
                }
                Intent intent = new Intent(activity, PersonalMessageActivity.class);
                intent.putExtra("userkey", item.ukey);
                activity.startActivityWithAnim(intent);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onSoftItemClick(View view, ChatItem.SoftItem softItem) {
        Intent intent = new Intent(activity, WebDisplayActivity.class);
        intent.putExtra("NEWS_URL", softItem.url);
        // A null title becomes an empty string.
        intent.putExtra("NEWS_TITLE", softItem.title != null ? softItem.title : "");
        activity.startActivityWithAnim(intent);
    }

    @Override
    public void onItemClick(View item, ViewHolder holder, ChatItem chatItem) {
        // The stored copy is deleted first; a non-numeric id or a failed delete is ignored, and
        // the resend still goes ahead.
        try {
            activity.dataSource.deleteChat(activity,Integer.parseInt(chatItem.id), chatItem.msg);
        }catch (Exception e){

        }
        String  msg =  chatItem.msg;
        try{
            if (msg != null) {
                // Java's && binds tighter than ||, so a row matches when the tapped item's status
                // is not "0" and the row has the same status, or when both id and msg match; for
                // example, a tapped item with mstatus "2" removes the first row whose mstatus is
                // "2".
                for (ChatItem chatItem1 : activity.chatItems) {
                    // 发送失败的消息点击重发
                    if (!"0".equals(chatItem.mstatus) && chatItem1.mstatus.equals(chatItem.mstatus)
                            || chatItem1.id.equals(chatItem.id)&&chatItem1.msg.equals(chatItem.msg)) {
                        activity.chatItems.remove(chatItem1);
                        activity.notifyAdapter(0);
                        // The break right after remove is required, because continuing a for-each
                        // loop over a standard Java list after removing from it throws
                        // ConcurrentModificationException.
                        break;
                    }
                }
                // The message is resent with its original content, its extension from
                // StringUtils.getExtension, its type, target type and seconds, and the activity's
                // recvKey; the last argument is 0.
                activity.sendChatMessage(chatItem.msg, StringUtils.getExtension(chatItem.msg), chatItem.mtype, chatItem.ttype, activity.recvKey, chatItem.seconds, 0);
            }
        }catch (Exception e){
            // Any failure while removing or resending marks the tapped row as failed by showing
            // its error and hiding its progress.
            holder.setErrorVisible(true);
            holder.setProgressVisible(false);
        }

    }
}
