/*
 * Renders notices, giving each ChatItem row a title and HTML body chosen by its mtype, plus a
 * relative time. For mtypes 16 and 13, msg is parsed as JSON, and its ukey and grpid go to accept
 * and reject listeners that call back through the shared listener field. The buttons show only
 * while ischeck is 0; otherwise "(已处理)" (processed) is appended to the body. Types 15 and 18 also
 * parse msg as JSON, and type 18 makes the whole row clickable.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.ui.misc.TextLinkHelper;
import com.nd.moyubox.utils.CalendarUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeAdapter2 extends BaseContextAdapter {

    /**
     * AgreeClickListener calls the accept methods with key "1", and RejectClickListener calls the
     * reject methods with key "2".
     */
    public interface OnNoticeActionListener {
        void onAcceptGroupRequest(String groupId, String flag, String ukey, String key);

        void onAcceptRequest(String id, String ukey, String key);

        void onRejectGroupRequest(String groupId, String flag, String ukey, String key);

        void onRejectRequest(String id, String ukey, String key);

        void onDismissed(String id);

        void onRejected(String id);

        void onAccepted(int id);
    }
    
    /**
     * Reports the item's id through onDismissed when a listener is set.
     */
    class TimeClickListener implements View.OnClickListener{
        private final ChatItem item;
        TimeClickListener(ChatItem item){
            this.item=item;
        }

        @Override
        public void onClick(View v) {
            if(listener!=null){
                listener.onDismissed(item.id);
            }
        }

    }

    class ChatMessageClickListener implements View.OnClickListener {
        private final ChatItem item;
        private final String ukey;
        private final String groupId;

        ChatMessageClickListener(ChatItem item, String ukey, String groupId) {
            this.item = item;
            this.ukey = ukey;
            this.groupId = groupId;
        }

        public void onClick(View v) {
            if (item.ischeck == 0) {

            } else {

            }
        }
    }

    private List<ChatItem> items;
    /**
     * Rebuilt on every getView and passed to buildContent and buildTitle. It stays an empty object
     * for types that carry no JSON or when parsing fails, so the opt lookups return "" or their
     * defaults.
     */
    JSONObject msgJson;
    /**
     * Read at tap time by the agree and reject listeners. When it is null, their taps do nothing.
     */
    OnNoticeActionListener listener;

    public NoticeAdapter2(Context context, List<ChatItem> items, OnNoticeActionListener listener) {
        super(context);
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return (items != null) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the backing list. Null is allowed and shows no rows.
     */
    public void setItems(List<ChatItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.notice_normal_item, parent, false);
        }
        msgJson = new JSONObject();
        boolean result = false;
        ChatItem item = items.get(position);
        Button btn_agree = (Button) ViewUtil.findView(convertView, R.id.btn_agree);
        Button btn_reject = (Button) ViewUtil.findView(convertView, R.id.btn_reject);
        TextView content = (TextView) ViewUtil.findView(convertView, R.id.tv_content);
        // Buttons and the row click are reset first, because a recycled row may still hold them
        // from a request notice.
        btn_agree.setVisibility(View.GONE);
        btn_reject.setVisibility(View.GONE);
        if(convertView!=null){
            convertView.setOnClickListener(null);
        }
        try {
            if (item.mtype == 16 || item.mtype == 13) {
                msgJson = new JSONObject(item.msg);
                // optString returns "" for a missing key, so the listeners may get an empty ukey
                // or groupId.
                final String ukey = msgJson.optString("ukey");
                final String groupId = msgJson.optString("grpid");
                btn_agree.setOnClickListener(new AgreeClickListener(this, item, ukey, groupId));
                btn_reject.setOnClickListener(new RejectClickListener(this, item, ukey, groupId));
                content.setOnClickListener(new com.nd.moyubox.ui.adapter.ChatMessageClickListener(this, item, ukey, groupId));

                // While ischeck is 0 both buttons show. Any other value sets result, so the body
                // gets the processed suffix.
                if (item.ischeck == 0) {
                    btn_agree.setVisibility(View.VISIBLE);
                    btn_reject.setVisibility(View.VISIBLE);
                } else {
                    result = true;
                }
            } else if (item.mtype == 15) {
                msgJson = new JSONObject(item.msg);
            } else if (item.mtype == 18) {
                msgJson = new JSONObject(item.msg);
                convertView.setOnClickListener(new com.nd.moyubox.ui.adapter.TimeClickListener(this, item));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ((TextView) ViewUtil.findView(convertView, R.id.tv_time)).setText(CalendarUtils.formatRelativeTime(item.stime));
        // The body is built as HTML. For example, type 16 with name "A" becomes "A" in color, a
        // line break, then the friend-request sentence.
        String slave = buildContent(item, msgJson);
        if (result) {
            slave += "(已处理)";
        }
        content.setText(Html.fromHtml(slave));
        TextLinkHelper.linkify(content);

        ((TextView) ViewUtil.findView(convertView, R.id.tv_title)).setText(buildTitle(item, msgJson));
        return convertView;
    }

    /**
     * Types 10, 11, 12, 14 and 17 show msg as it is, with null shown as empty. The default case
     * appends msg directly, so StringBuffer turns a null msg there into the text "null".
     */
    private String buildContent(ChatItem item, JSONObject o) {
        StringBuffer sb = new StringBuffer();
        switch (item.mtype) {
        case 10:
            sb.append(item.msg != null ? item.msg : "");
            break;
        case 11:
            sb.append(item.msg != null ? item.msg : "");
            break;
        case 12:
            sb.append(item.msg != null ? item.msg : "");
            break;
        case 13:
            sb.append(o.optString("name")).append("<br>").append("请求加入").append(o.optString("gname"))
                    .append("群组");
            break;
        case 14:
            sb.append(item.msg != null ? item.msg : "");
            break;
        case 15:
            // 客户反馈的消息
            sb.append("反馈内容：").append(o.optString("msg")).append("<br>").append("反馈结果：")
                    .append(o.optString("result"));
            break;
        case 16:
            // 加好友的消息
            sb.append("<font color='#bb7f81'>").append(o.optString("name")).append("</font>").append("<br>")
                    .append("希望加你为好友。");
            break;
        case 17:
            sb.append(item.msg != null ? item.msg : "");
            break;
        case 18:
            sb.append(o.optString("title"));
            break;
        default:
            sb.append(item.msg);
            break;
        }
        return sb.toString();
    }

    /**
     * The default is the system notice title, so type 18 and unknown types get it too. Type 15
     * reads the JSON type field (default 2), and only 1 gives the bug feedback title; for example,
     * 3 gives the opinion feedback title.
     */
    private String buildTitle(ChatItem item, JSONObject o) {
        String p = "系统通知";
        switch (item.mtype) {
        case 10:
            p = "系统通知";
            break;
        case 11:
            p = "系统通知";
            break;
        case 12:
            p = "系统通知";
            break;
        case 13:
            p = "验证通知";
            break;
        case 14:
            p = "系统通知";
            break;
        case 15:
            p = (o.optInt("type", 2) == 1) ? "Bug反馈通知" : "意见反馈通知";
            break;
        case 16:
            p = "验证通知";
            break;
        case 17:
            p = "系统通知";
            break;
        }
        return p;
    }
}
