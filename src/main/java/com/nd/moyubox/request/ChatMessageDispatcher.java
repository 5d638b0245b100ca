/*
 * Turns server push messages into local effects: handleServerMessage parses a JSON envelope
 * holding stype and an inner msg object, stores chat items through ChatStore, updates shared
 * friend and flower state on CommonApplication, and sends ACTION_UPDATE_VIEW broadcasts naming the
 * screen zones to refresh. Zones are gathered in broadcastBuffer as pipe-terminated names, the
 * last pipe is dropped before sending, and the buffer is emptied after every message. syncUnread
 * hands a batch of unread items to ChatItemUploadTask, whose UnreadSyncCallback reuses this
 * object's buffer, broadcast method and context. A received chat message may also trigger a 500 ms
 * vibration, depending on a preference and the chat currently open.
 */
package com.nd.moyubox.request;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.model.FriendChild;
import com.nd.moyubox.model.FriendGroup;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.Logger;
import com.nd.moyubox.utils.PreferenceHelper;
import com.nd.moyubox.utils.database.dao.ChatStore;
import com.nd.moyubox.utils.db.ChatRecordDao;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageDispatcher {

    /**
     * JSON keys of the outer envelope; if either is missing, the message is only logged.
     */
    final private String stypeKey = "stype";
    final private String msgKey = "msg";

    /**
     * Collects zone names, each followed by a pipe, for the message being handled; it is
     * package-visible because UnreadSyncCallback also appends to it, sends it and clears it.
     */
    StringBuffer broadcastBuffer = new StringBuffer();
    Context context;

    /**
     * 聊天记录存储
     */
    private ChatStore chatStore = new ChatRecordDao();

    /**
     * The context is used for broadcasts, the chat store, preferences and vibration, so it must
     * stay usable for as long as this dispatcher is used.
     */
    public ChatMessageDispatcher(Context context) {
        this.context = context;
    }

    /**
     * An empty list starts no upload; otherwise the same list goes both to the task and to the
     * callback, which uses its size in its log lines.
     */
    public void syncUnread(List<ChatItem> data) {
        if (data.size() > 0) {
            new ChatItemUploadTask(context, new UnreadSyncCallback(this, data)).execute(data);
        }
    }

    /**
     * Expects a string such as {"stype":3,"msg":"{...}"}, where msg is itself a JSON object in
     * string form. Any JSONException, whether from bad outer or inner JSON or a missing field, is
     * printed and the rest of the message is skipped, though a chat item saved before the failure
     * stays stored.
     */
    public void handleServerMessage(String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            if (json.has(stypeKey) && json.has(msgKey)) {
                int stype = json.getInt(stypeKey);
                String msgInfo = json.getString(msgKey);
                // Parsed before the switch, so a msg that is not a JSON object fails even for
                // stypes that never read it.
                JSONObject itemInfo = new JSONObject(msgInfo);
                int ttype = 0;
                switch (stype) {
                    case 1: {
                        // 好友列表
                        broadcastBuffer.append("FRIEND_LIST|");
                        // Appending and then deleting the last char leaves just FRIEND_LIST as the
                        // zone; the inner object is passed on as PARAMS.
                        sendUpdateBroadcast(
                                broadcastBuffer.deleteCharAt(broadcastBuffer.length() - 1).toString(),
                                itemInfo.toString());
                    }
                    break;

                    // The item is saved first, and a result of -1 from insertIfNotExists skips all
                    // refreshes and the vibration.
                    case 3: {
                        // 收到聊天消息
                        if (saveChatItem(context, itemInfo.toString()) != -1) {
                            // 根据目标类型标识界面刷新
                            ttype = itemInfo.getInt("ttype");
                            int mtype = itemInfo.getInt("mtype");    // 消息类型

                            // Each target type adds its zones once. For ttype 0 the buffer ends as
                            // FRIEND_MESSAGE|CHAT_LAYOUT|MIAN_SLIDER_MENU| and is sent as
                            // FRIEND_MESSAGE|CHAT_LAYOUT|MIAN_SLIDER_MENU.
                            switch (ttype) {
                                case 0: {
                                    // 好友聊天
                                    appendZone("FRIEND_MESSAGE");                   // 聊天记录
                                    appendZone("CHAT_LAYOUT");                      // 聊天界面
                                    appendZone("MIAN_SLIDER_MENU");                 // 聊天主菜单
                                }
                                break;
                                case 1: {
                                    // 分组聊天
                                    appendZone("FRIEND_MESSAGE");                   // 聊天记录
                                    appendZone("FRIEND_GROUP");                     // 好友列表

                                    appendZone("CHAT_LAYOUT");                      // 聊天界面
                                    appendZone("MIAN_SLIDER_MENU");                 // 聊天主菜单
                                }
                                break;
                                case 2: {
                                    // 群聊天
                                    appendZone("FRIEND_MESSAGE");                   // 聊天记录
                                    appendZone("FRIEND_GROUP");
                                    appendZone("CHAT_LAYOUT");                      // 聊天界面
                                    appendZone("MIAN_SLIDER_MENU");                 // 聊天主菜单
                                }
                                break;
                                case 3: {
                                    // 系统消息
                                    appendZone("FRIEND_MESSAGE");
                                    appendZone("MIAN_SLIDER_MENU");

                                    // mtype 17 sends its own FRIEND_LIST_REFRESH broadcast,
                                    // without PARAMS, straight away and before the zone broadcast
                                    // below.
                                    if (mtype == 17) {
                                        // 好友添加成功
                                        Intent data = new Intent("ACTION_UPDATE_VIEW");
                                        data.putExtra("INTENT_ZONE", "FRIEND_LIST_REFRESH");
                                        context.sendBroadcast(data);
                                    }
                                }
                                break;
                                case 4: {
                                    // 房间聊天
                                    appendZone("FRIEND_MESSAGE");                   // 聊天记录
                                    appendZone("CHAT_LAYOUT");                      // 聊天界面
                                    appendZone("MIAN_SLIDER_MENU");                 // 聊天主菜单
                                }
                                break;
                                case 5: {
                                    appendZone("FRIEND_MESSAGE");
                                    // 收到鲜花
                                    appendZone("FLOWER_NOTICE");                    // 鲜花提示界面
                                    appendZone("MAIN_SLIDER_FLOWER");               // 鲜花刷新
                                    appendZone("MIAN_SLIDER_MENU");                 // 聊天主菜单

                                    appendZone("FRIEND_GROUP");
                                    appendZone("CHAT_LAYOUT");
                                }
                                // Case 5 has no break and falls into default. An unknown ttype
                                // adds no zones, so no zone broadcast is sent below.
                                default:
                                    break;
                            }
                            // The length check protects the unknown-ttype case, where deleteCharAt
                            // on an empty buffer would throw. The vibration call that follows
                            // reads targetid and ukey with getString, so if either is missing it
                            // throws after the item is already stored and broadcast.
                            if (broadcastBuffer.length() > 0) {
                                sendUpdateBroadcast(
                                        broadcastBuffer.deleteCharAt(broadcastBuffer.length() - 1).toString(),
                                        itemInfo.toString());
                            }
                            // 播放震动
                            vibrateIfNeeded(ttype, itemInfo.getString("targetid"), itemInfo.getString("ukey"));
                        }
                    }
                    break;

                    case 6: {
                        // 获取好友简介签名
                        if (itemInfo.has("ukey") && itemInfo.has("sign")) {
                            // Every group is scanned, because the break only leaves the inner
                            // loop, so the first matching friend in each group gets the new sign;
                            // friendGroups is shared app state and is changed in place.
                            for (FriendGroup group : CommonApplication.getInstance().friendGroups) {
                                List<FriendChild> list = group.list;
                                for (FriendChild bean : list) {
                                    if (bean.ukey.equals(itemInfo.getString("ukey"))) {
                                        bean.sign = itemInfo.getString("sign");
                                        break;
                                    }
                                }
                            }
                        }

                        // Sent even when ukey or sign is missing, so the refresh happens in both
                        // cases.
                        broadcastBuffer.append("FRIEND_LIST_INIT|");
                        sendUpdateBroadcast(
                                broadcastBuffer.deleteCharAt(broadcastBuffer.length() - 1).toString(),
                                itemInfo.toString());
                    }
                    break;

                    // Stores lstnum as a string through concatenation, so 12 becomes "12"; no
                    // broadcast follows.
                    case 7: {
                        // 累计记录
                        CommonApplication.getInstance().getFlowerDetails().setLstnum(itemInfo.getInt("lstnum") + "");
                    }
                    break;
                    // Unknown stypes change nothing and send no broadcast.
                    default: {
                        // Nothing to be done
                    }
                    break;
                }
            } else {
                Logger.log("服务端返回信息，不包含stype或msg!");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Clears the buffer so zones from one message never leak into the next, also after
            // an exception.
            broadcastBuffer.setLength(0);
        }
    }

    /**
     * UI界面操作同步广播
     *
     * @param broadcastStr 动作
     * @param jsonMsg      接口返回消息
     */
    void sendUpdateBroadcast(String broadcastStr, String jsonMsg) {
        Logger.log("-----------broadcast_str " + broadcastStr);
        Logger.log("-----------json_msg " + jsonMsg);

        // INTENT_ZONE carries the zone string, which may be several names joined by pipes, and
        // PARAMS carries the JSON text.
        Intent broadcast = new Intent("ACTION_UPDATE_VIEW");
        broadcast.putExtra("INTENT_ZONE", broadcastStr);
        broadcast.putExtra("PARAMS", jsonMsg);
        context.sendBroadcast(broadcast);
    }

    /**
     * Maps the JSON text to a ChatItem, then to ContentValues, and returns the store's insert
     * result, which handleServerMessage compares with -1.
     */
    private long saveChatItem(Context context, String msg) {
        ChatItem bean = JsonUtils.fromJson(msg, ChatItem.class);

        ContentValues value = chatStore.toContentValues(bean);
        return chatStore.insertIfNotExists(context, value);
    }

    /**
     * This is a plain substring search over the whole buffer, not a match on whole pipe-delimited
     * names.
     */
    private boolean containsZone(String zone) {
        return broadcastBuffer.toString().indexOf(zone) != -1;
    }

    /**
     * Keeps each zone unique within one message, so FRIEND_MESSAGE added on several paths still
     * appears only once.
     */
    private void appendZone(String zone) {
        if (!containsZone(zone)) {
            broadcastBuffer.append(zone + "|");
        }
    }

    /**
     * 收到消息时按需播放震动
     */
    private void vibrateIfNeeded(int ttype, String chat_user_ukey, String chat_ukey) {
        // The vibratecfg preference defaults to true when it is unset; when it is off, nothing
        // else is checked.
        boolean vibrate_available = PreferenceHelper.getInstance().getBooleanOrDefault(
                context, "vibratecfg", true);
        if (vibrate_available) {
            // Vibration is suppressed when the matching chat is already open, meaning
            // selectedIndex equals the ttype and message equals the target id, or for ttype 0 also
            // the sender ukey. ttype 3, 4 and any other value vibrate whenever the preference is
            // on.
            switch (ttype) {
                case 0:
                    // 好友消息
                    if (CommonApplication.getInstance().selectedIndex == 0
                            && (CommonApplication.getInstance().message.equals(chat_user_ukey)
                            || CommonApplication.getInstance().message.equals(chat_ukey))) {
                        vibrate_available = false;
                    }
                    break;
                case 1:
                    // 分组消息
                    if (CommonApplication.getInstance().selectedIndex == 1
                            && CommonApplication.getInstance().message.equals(chat_user_ukey)) {
                        vibrate_available = false;
                    }
                    break;
                case 2:
                    // 群消息
                    if (CommonApplication.getInstance().selectedIndex == 2
                            && CommonApplication.getInstance().message.equals(chat_user_ukey)) {
                        vibrate_available = false;
                    }
                    break;
                // Flower notices never vibrate.
                case 5:
                    // 鲜花提示
                    vibrate_available = false;
                    break;
                default:
                    // Ignore
            }
        }
        if (vibrate_available) {
            AppLoadingLoader.vibrate(context, 500L);
        }
    }
}
