/*
 * Feeds a chat ListView. Each ChatItem is mapped to one of eight row layouts by its message type
 * and by whether its ukey matches the current user's. getView inflates that layout once and caches
 * its views in a ViewHolder kept as the row's tag. bindItem then refills the holder on every call,
 * loads avatars and pictures through Universal Image Loader, and attaches small listener objects
 * that relay taps and long presses to one shared ChatActionListener. A time label is shown only
 * where the stime gap to the previous item exceeds timeGapThreshold.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.model.PersonalMsg;
import com.nd.moyubox.ui.misc.TextLinkHelper;
import com.nd.moyubox.ui.widget.CircleImageView;
import com.nd.moyubox.utils.CalendarUtils;
import com.nd.moyubox.utils.emoji.EmojiManager;
import com.nd.moyubox.utils.config.ImageUrls;

import java.util.ArrayList;

public class ChatListAdapter extends BaseContextAdapter {
    /**
     * Row kinds returned by getItemViewType. ListView requires each id to lie between 0 and
     * getViewTypeCount() minus one, so viewTypeCount must grow with any new kind.
     */
    private interface ViewType {
        int sendImage = 0, sendWord = 1, sendVoice = 2;
        int receiveImage = 3, receiveWord = 4, receiveVoice = 5;
        int publicItem = 6, systemItem = 7;
        int viewTypeCount = 8;
    }

    /**
     * Receives the user actions relayed by the listener classes. In the methods with position and
     * type arguments, callers pass the holder's current row and the row's view type.
     */
    public interface ChatActionListener {
        void onAvatarClick(ViewHolder holder, ChatItem item, int position, int type);

        void onContentClick(ViewHolder holder, ChatItem item, int position, int type);

        void onItemLongClick(ViewHolder holder, ChatItem item, int position, int type);

        void onItemClick(View item, ViewHolder holder, ChatItem message);

        void onSoftItemClick(View item, ChatItem.SoftItem soft);
    }

    /**
     * Read by the listener classes when an event happens rather than when they are built, so a
     * listener set after rows are bound still receives events.
     */
    ChatActionListener listener;

    /**
     * Caches one inflated row's views. A field whose view is absent from that layout stays null,
     * which is why the helpers check before use.
     */
    public class ViewHolder {
        public TextView timeText;
        public CircleImageView avatar;
        public RelativeLayout bodyLayout;
        public LinearLayout publicBody;
        public TextView wordText;
        public TextView senderText;

        public ImageView contentImage;
        public ProgressBar loadingBar;
        public ImageView errorImage;

        /**
         * Row index last bound to this holder. getView reassigns it on every bind, so recycled
         * rows and their listeners see the current position.
         */
        public int position;

        /**
         * Showing changes visibility only when needed. Hiding uses GONE, so the bar takes no space
         * in the row.
         */
        public void setProgressVisible(boolean visible) {
            if (loadingBar != null) {
                if (visible) {
                    if (loadingBar.getVisibility() != View.VISIBLE) {
                        loadingBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    loadingBar.setVisibility(View.GONE);
                }
            }
        }

        public void resetImage() {
            if (contentImage != null) {
                contentImage.setImageResource(R.drawable.pic_default);
            }
        }

        public void setErrorVisible(boolean visible) {
            if (errorImage != null) {
                if (visible) {
                    // The error icon appears only while the progress bar is not visible, so
                    // bindItem must apply the progress state before calling this.
                    if (loadingBar.getVisibility() != View.VISIBLE) {
                        errorImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    errorImage.setVisibility(View.GONE);
                }
            }
        }

        public void showVoiceIdle() {
            if (contentImage != null) {
                // Picks the idle icon from the view type of the bound row: receive-voice rows get
                // the receive icon and every other type gets the send icon.
                contentImage.setImageResource(getItemViewType(position) == ViewType.receiveVoice ? R.drawable.chatbar_voice_press_receive_icon
                        : R.drawable.chatbar_voice_press_send_icon);
            }
        }

        public void playVoice() {
            if (contentImage != null) {
                // The anim resource is set as the image, so the ImageView holds an
                // AnimationDrawable, which must be started explicitly to play.
                contentImage.setImageResource(getItemViewType(position) == ViewType.receiveVoice ? R.anim.chat_voice_receive_play
                        : R.anim.chat_voice_send_play);
                AnimationDrawable drawable = (AnimationDrawable) contentImage.getDrawable();
                if (drawable != null) drawable.start();
            }
        }
    }

    protected ArrayList<ChatItem> items;
    private DisplayImageOptions imageOptions;
    protected Context context;
    protected LayoutInflater inflater;

    /**
     * Largest stime difference between consecutive items that still hides the second item's time
     * label, in the same unit as stime.
     */
    long timeGapThreshold = 60L;

    /**
     * A null list is ignored and the previous one is kept. Otherwise the adapter adopts the
     * caller's list object itself and redraws.
     */
    public void setItems(ArrayList<ChatItem> items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public ChatListAdapter(Context context, ArrayList<ChatItem> items) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
        // Builds the display options shared by the avatar, remote picture and soft-item loads.
        initImageOptions();
    }

    private void initImageOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Shows the default picture while loading and the broken picture for an empty URI or a
        // failed load, caching results in memory and on disc.
        imageOptions = builder.showImageOnLoading(R.drawable.pic_default).showImageForEmptyUri(R.drawable.pic_break)
                .showImageOnFail(R.drawable.pic_break).cacheInMemory().cacheOnDisc().build();
    }

    @Override
    public int getCount() {
        // A null list, which the constructor accepts, counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return ViewType.viewTypeCount;
    }

    /**
     * Maps mtype 0, 1 and 2 to word, image and voice rows, choosing the send variant when the
     * item's ukey equals the current user's. mtype 3 is a public row, 31 a system row, and any
     * other value falls back to a received word row. For example, mtype 2 from another user gives
     * receiveVoice, 5.
     */
    @Override
    public int getItemViewType(int position) {
        int type = ViewType.receiveWord;
        // Fetched on each call, and this method runs on every getView and from the voice helpers.
        PersonalMsg mMsg = CommonApplication.getInstance().getPersonalMsg(context);
        // Message type decides the layout; own messages use the "send" layouts
        switch (items.get(position).mtype) {
            case 0:
                if (mMsg.ukey.equals(items.get(position).ukey)) {
                    type = ViewType.sendWord;
                } else {
                    type = ViewType.receiveWord;
                }
                break;
            case 1:
                if (mMsg.ukey.equals(items.get(position).ukey)) {
                    type = ViewType.sendImage;
                } else {
                    type = ViewType.receiveImage;
                }
                break;
            case 2:
                if (mMsg.ukey.equals(items.get(position).ukey)) {
                    type = ViewType.sendVoice;
                } else {
                    type = ViewType.receiveVoice;
                }
                break;
            case 3:
                type = ViewType.publicItem;
                break;
            case 31:
                type = ViewType.systemItem;
                break;
            // Unknown types keep the receiveWord default set above.
            default:
                break;
        }
        return type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // ListView only hands back a convertView built for the same view type, so a recycled
        // view's holder already matches this layout.
        int type = getItemViewType(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Each case looks up only the views its layout uses. Public and system rows have no
            // avatar, sender, progress or error views.
            switch (type) {
                case ViewType.sendWord:
                    convertView = inflater.inflate(R.layout.chatlist_send_word_item, null);
                    holder.timeText = (TextView) convertView.findViewById(R.id.tv_chat_time);
                    holder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
                    holder.bodyLayout = (RelativeLayout) convertView.findViewById(R.id.layout_chat_body);
                    holder.wordText = (TextView) convertView.findViewById(R.id.tv_chat_word);
                    holder.loadingBar = (ProgressBar) convertView.findViewById(R.id.pb_loading);
                    holder.errorImage = (ImageView) convertView.findViewById(R.id.iv_chat_error);
                    holder.senderText = (TextView) convertView.findViewById(R.id.tv_chat_sender);
                    break;

                case ViewType.sendImage:
                    convertView = inflater.inflate(R.layout.chatlist_send_image_item, null);
                    holder.timeText = (TextView) convertView.findViewById(R.id.tv_chat_time);
                    holder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
                    holder.bodyLayout = (RelativeLayout) convertView.findViewById(R.id.layout_chat_body);
                    holder.contentImage = (ImageView) convertView.findViewById(R.id.iv_chat_image);
                    holder.loadingBar = (ProgressBar) convertView.findViewById(R.id.pb_loading);
                    holder.errorImage = (ImageView) convertView.findViewById(R.id.iv_chat_error);
                    holder.senderText = (TextView) convertView.findViewById(R.id.tv_chat_sender);
                    break;

                case ViewType.sendVoice:
                    convertView = inflater.inflate(R.layout.chatlist_send_voice_item, null);
                    holder.timeText = (TextView) convertView.findViewById(R.id.tv_chat_time);
                    holder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
                    holder.bodyLayout = (RelativeLayout) convertView.findViewById(R.id.layout_chat_body);
                    holder.wordText = (TextView) convertView.findViewById(R.id.tv_chat_word);
                    holder.contentImage = (ImageView) convertView.findViewById(R.id.iv_chat_voice);
                    holder.loadingBar = (ProgressBar) convertView.findViewById(R.id.pb_loading);
                    holder.errorImage = (ImageView) convertView.findViewById(R.id.iv_chat_error);
                    holder.senderText = (TextView) convertView.findViewById(R.id.tv_chat_sender);
                    break;

                case ViewType.receiveWord:
                    convertView = inflater.inflate(R.layout.chatlist_receive_word_item, null);
                    holder.timeText = (TextView) convertView.findViewById(R.id.tv_chat_time);
                    holder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
                    holder.bodyLayout = (RelativeLayout) convertView.findViewById(R.id.layout_chat_body);
                    holder.wordText = (TextView) convertView.findViewById(R.id.tv_chat_word);
                    holder.loadingBar = (ProgressBar) convertView.findViewById(R.id.pb_loading);
                    holder.errorImage = (ImageView) convertView.findViewById(R.id.iv_chat_error);
                    holder.senderText = (TextView) convertView.findViewById(R.id.tv_chat_sender);
                    break;

                case ViewType.receiveImage:
                    convertView = inflater.inflate(R.layout.chatlist_receive_image_item, null);
                    holder.timeText = (TextView) convertView.findViewById(R.id.tv_chat_time);
                    holder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
                    holder.bodyLayout = (RelativeLayout) convertView.findViewById(R.id.layout_chat_body);
                    holder.contentImage = (ImageView) convertView.findViewById(R.id.iv_chat_image);
                    holder.loadingBar = (ProgressBar) convertView.findViewById(R.id.pb_loading);
                    holder.errorImage = (ImageView) convertView.findViewById(R.id.iv_chat_error);
                    holder.senderText = (TextView) convertView.findViewById(R.id.tv_chat_sender);
                    break;

                case ViewType.receiveVoice:
                    convertView = inflater.inflate(R.layout.chatlist_receive_voice_item, null);
                    holder.timeText = (TextView) convertView.findViewById(R.id.tv_chat_time);
                    holder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
                    holder.bodyLayout = (RelativeLayout) convertView.findViewById(R.id.layout_chat_body);
                    holder.wordText = (TextView) convertView.findViewById(R.id.tv_chat_word);
                    holder.contentImage = (ImageView) convertView.findViewById(R.id.iv_chat_voice);
                    holder.loadingBar = (ProgressBar) convertView.findViewById(R.id.pb_loading);
                    holder.errorImage = (ImageView) convertView.findViewById(R.id.iv_chat_error);
                    holder.senderText = (TextView) convertView.findViewById(R.id.tv_chat_sender);

                    break;
                case ViewType.publicItem:
                    convertView = inflater.inflate(R.layout.chatlist_public, null);
                    holder.timeText = (TextView) convertView.findViewById(R.id.tv_chat_time);
                    // The public layout's body is a LinearLayout, so bindItem can append soft-item
                    // rows to it.
                    holder.publicBody = (LinearLayout) convertView.findViewById(R.id.layout_chat_body);
                    holder.contentImage = (ImageView) convertView.findViewById(R.id.iv_chat_image);
                    holder.wordText = (TextView) convertView.findViewById(R.id.tv_chat_word);
                    break;
                case ViewType.systemItem:
                    convertView = inflater.inflate(R.layout.chatlist_system, null);
                    holder.timeText = (TextView) convertView.findViewById(R.id.tv_chat_time);
                    holder.wordText = (TextView) convertView.findViewById(R.id.tv_chat_word);
                    break;
            }

            // The holder is stored on the row, so later recycled calls skip inflation and view
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Must be set before bindItem, which reads holder.position to find the previous item for
        // the time label.
        holder.position = position;
        bindItem(holder, items.get(position), type);
        return convertView;
    }

    /**
     * Fills every view the holder has and resets state left by earlier rows, since holders are
     * reused. Per-type content and listeners are set in the switch at the end.
     */
    private void bindItem(ViewHolder holder, final ChatItem message, int type) {
        // Progressbar
        holder.setProgressVisible(message.isShowProgressBar);
        // Clears a picture left by the previous row before any new load replaces it.
        holder.resetImage();
        // Error icon
        holder.setErrorVisible(message.isShowErrorImage);

        if (holder.errorImage != null) {
            // A new listener is attached on each bind, so it refers to the message now shown.
            holder.errorImage.setOnClickListener(new BubbleClickListener(this, holder, message));
        }

        if (holder.avatar != null) {
            // The avatar path is turned into a full URL by ImageUrls before loading.
            String avatarsrc = message.avtar;
            ImageLoader.getInstance().displayImage(
                    ImageUrls.prependStaticUrl(avatarsrc),
                    holder.avatar, imageOptions);
            // The type argument lands in the listener's field named position.
            holder.avatar.setOnClickListener(new AvatarClickListener2(this, holder, message, type));
        }

        if (holder.senderText != null) {
            // ttype 1 shows the plain name, 2 shows a colored rank tag before the name as HTML,
            // and any other value hides the sender line.
            if (message.ttype == 1) {
                holder.senderText.setVisibility(View.VISIBLE);
                holder.senderText.setText(message.name);
            } else if (message.ttype == 2) {
                holder.senderText.setVisibility(View.VISIBLE);
                String finalHtml = buildRankTag(message.rank, message.name);
                holder.senderText.setText(Html.fromHtml(finalHtml));
            } else {
                holder.senderText.setVisibility(View.GONE);
            }
        }

        // Show relative time.
        if (holder.position == 0 || message.stime - items.get(holder.position - 1).stime > timeGapThreshold) {
            // Reached for the first row, or when this item is more than timeGapThreshold after the
            // previous one. With the threshold of 60, stimes 1000 then 1061 show the label, while
            // 1000 then 1060 hide it. timeText is assigned in every layout case.
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(CalendarUtils.formatRelativeTime(message.stime));
        } else {
            holder.timeText.setVisibility(View.GONE);
        }
        switch (type) {
            case ViewType.sendImage:
            case ViewType.receiveImage:
                // Local paths load as file URIs without options or a progress listener. Remote
                // ones get the static URL prefix, the placeholders, and an ImageLoadListener that
                // drives the progress bar.
                if (com.imageloader.utils.FileUriUtils.isLocalPath(message.msg)) {
                    ImageLoader.getInstance().displayImage(com.imageloader.utils.FileUriUtils.fromFile(message.msg), holder.contentImage);
                } else {
                    ImageLoader.getInstance().displayImage(ImageUrls.prependStaticUrl(message.msg),
                            holder.contentImage, imageOptions, new ImageLoadListener(this, holder));
                }
                // Tap and long press on the picture are relayed with the view type as their last
                // argument.
                holder.contentImage.setOnClickListener(new ContentClickListener(this, holder, message, type));
                holder.contentImage.setOnLongClickListener(new ItemLongClickListener(this, holder, message, type));
                break;

            case ViewType.sendWord:
            case ViewType.receiveWord:
                // Emoji codes are converted to spans first, and then links are added on top of
                // that styled text.
                holder.wordText.setText(EmojiManager.getInstance().toSpannable(context, message.msg));
                TextLinkHelper.linkify(holder.wordText);
                holder.wordText.setOnLongClickListener(new TextLongClickListener(this, holder, message, type));
                break;

            case ViewType.sendVoice:
            case ViewType.receiveVoice:
                // Shows the duration from message.seconds followed by two closing quote marks.
                holder.wordText.setText(message.seconds + "’’");
                // Playback state is kept on the item, so a recycled row shows the animation or
                // idle icon that matches its own message.
                if (message.isPlaying) {
                    holder.playVoice();
                } else {
                    holder.showVoiceIdle();
                }
                holder.contentImage.setOnClickListener(new VoiceClickListener(this, holder, message, type));
                holder.contentImage.setOnLongClickListener(new VoiceLongClickListener(this, holder, message, type));
                break;
            case ViewType.publicItem:
                ArrayList<ChatItem.SoftItem> softLists = message.getSoftList();
                // Extra rows left from the item this holder showed before are removed, so they do
                // not pile up on reuse.
                holder.publicBody.removeAllViews();
                // The first soft item fills the header title and picture, and each item from index
                // 1 on gets an inflated row appended to the body. With three soft items, the
                // header shows item 0 and two rows are added. A null or empty list adds nothing.
                if (softLists != null && softLists.size() > 0) {
                    holder.wordText.setText(softLists.get(0).title);
                    ImageLoader.getInstance().displayImage(softLists.get(0).src, holder.contentImage, imageOptions);
                    holder.contentImage.setOnClickListener(new HeaderSoftClickListener(this, softLists.get(0)));

                    for (int i = 1, len = softLists.size(); i < len; i++) {
                        // Captured per iteration, so each row's listener reports its own item.
                        final ChatItem.SoftItem item = softLists.get(i);
                        View childView = inflater.inflate(R.layout.chatlist_public_item, null);
                        TextView tv = (TextView) childView.findViewById(R.id.tv_title);
                        tv.setText(softLists.get(i).title);
                        ImageView iv = (ImageView) childView.findViewById(R.id.iv_pic);
                        ImageLoader.getInstance().displayImage(softLists.get(i).src, iv, imageOptions);
                        childView.setOnClickListener(new SoftItemClickListener(this, item));
                        holder.publicBody.addView(childView);
                    }
                }
                break;
            case ViewType.systemItem:
                // System rows show the raw message text without emoji or link handling.
                holder.wordText.setText(message.msg);
                break;
            default:
                break;
        }
    }

    public void setListener(ChatActionListener listener) {
        this.listener = listener;
    }

    // ------------------------------------------------------------------------
    // Helpers
    // ------------------------------------------------------------------------

    private String buildRankTag(String rank, String name) {
        // Builds the HTML sender label for ttype 2 rows. The rank is checked for the first title,
        // then the second, and anything else, including a null rank, gets the default member tag;
        // each tag has its own color and is followed by the name. A null or empty name leaves only
        // the tag, so a null rank with name A yields the default tag then A.
        StringBuffer buffer = new StringBuffer();
        if (rank != null && rank.contains("军团长")) {
            buffer.append("<font color='#f72323'>[军团长] </font>").append((name == null || "".equals(name)) ? "" : name);
        } else if (rank != null && rank.contains("副团长")) {
            buffer.append("<font color='#894c15'>[副团长] </font>").append((name == null || "".equals(name)) ? "" : name);
        } else {
            buffer.append("<font color='#6a543f'>[团员] </font>").append((name == null || "".equals(name)) ? "" : name);
        }
        return buffer.toString();
    }
}
