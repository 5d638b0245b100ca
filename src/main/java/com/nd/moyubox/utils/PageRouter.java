/*
 * Turns UI positions and labels into event reports. Each public method builds a fresh one-entry
 * HashMap whose only key is "type", fills it with a label, and hands it to BaseActivity.trackEvent
 * under an event name fixed for that method. The int-based methods map a caller-chosen index to a
 * fixed Chinese label through a switch, while the String-based methods pass the caller's label
 * through unchanged. No method here changes screens or keeps anything between calls; the only
 * shared state is the lazily created object returned by getInstance. Callers must keep their index
 * numbering in step with the case numbers here, because in most methods an index with no case
 * sends nothing.
 */
package com.nd.moyubox.utils;

import com.nd.moyubox.ui.acticity.BaseActivity;

import java.util.HashMap;

public class PageRouter {
    /**
     * Filled on the first getInstance call. It is static and package-visible, so code in the same
     * package can also read or replace it directly.
     */
    static PageRouter instance = null;

    /**
     * Private, so outside code can obtain an object only through getInstance; the class has no
     * instance fields, so any instance gives the same results.
     */
    private PageRouter(){

    }

    /**
     * Creates the object on the first call and returns that same object afterwards. The null check
     * and the assignment use no locking; because the object holds no fields, every instance
     * behaves identically whichever one a caller gets.
     */
    public static PageRouter getInstance() {
        if(instance==null){
            instance = new PageRouter();
        }
        return instance;
    }

    /**
     * The only key ever put into an event map, so every event this class sends carries exactly one
     * property, named "type".
     */
    private static final String TYPE_KEY = "type";

    /**
     * Sends a bottom-tab choice as event "nav-bottom". Positions 0 to 4 each select one tab label;
     * for example, position 3 sends {type: "论坛"}. Any other position matches no case, so no event
     * is sent and no error is raised.
     */
    public void navigateBottom(BaseActivity activity,int fragmentPosition){
        switch (fragmentPosition){
            case 0:{
                // Each case builds its own map, so no map object is shared between two calls or
                // two cases.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "资讯");
                activity.trackEvent("nav-bottom", map);
            }break;
            case 1:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "好友");
                activity.trackEvent("nav-bottom", map);
            }break;
            case 2:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "朋友圈");
                activity.trackEvent("nav-bottom", map);
            }break;
            case 3:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "论坛");
                activity.trackEvent("nav-bottom", map);
            }break;
            case 4:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "工具");
                activity.trackEvent("nav-bottom", map);
            }break;
        }
    }

    /**
     * Sends forum-screen actions as event "forum" for viewId 0 to 7; for example, 5 sends {type:
     * "搜索"}. The value is matched only against these small case numbers, so passing an Android
     * resource id would match nothing and send no event.
     */
    public void navigateForum(BaseActivity activity,int viewId){
        switch (viewId){
            case 0:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "发帖");
                activity.trackEvent("forum", map);
            }break;
            case 1:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "全部");
                activity.trackEvent("forum", map);
            }break;
            case 2:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "标题");
                activity.trackEvent("forum", map);
            }break;
            case 3:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "内容");
                activity.trackEvent("forum", map);
            }break;
            case 4:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "搜索框");
                activity.trackEvent("forum", map);
            }break;
            case 5:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "搜索");
                activity.trackEvent("forum", map);
            }break;
            case 6:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "置顶帖子");
                activity.trackEvent("forum", map);
            }break;
            case 7:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "其他帖子");
                activity.trackEvent("forum", map);
            }break;
        }
    }

    /**
     * Sends post-page actions as event "posts" for indexes 0 to 9; for example, 7 sends {type:
     * "发送"}. Values outside 0 to 9 send nothing.
     */
    public void navigatePosts(BaseActivity activity,int fragmentPosition){
        switch (fragmentPosition){
            case 0:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "返回");
                activity.trackEvent("posts", map);
            }break;
            case 1:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "页码");
                activity.trackEvent("posts", map);
            }break;
            case 2:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "跳转");
                activity.trackEvent("posts", map);
            }break;
            case 3:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "引用");
                activity.trackEvent("posts", map);
            }break;
            case 4:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "回复");
                activity.trackEvent("posts", map);
            }break;
            case 5:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "添加");
                activity.trackEvent("posts", map);
            }break;
            case 6:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "输入框");
                activity.trackEvent("posts", map);
            }break;
            case 7:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "发送");
                activity.trackEvent("posts", map);
            }break;
            case 8:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "表情");
                activity.trackEvent("posts", map);
            }break;
            case 9:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "图片");
                activity.trackEvent("posts", map);
            }
        }
    }

    /**
     * Sends profile-page actions as event "personal" for indexes 0 to 4. Index 0 uses the same
     * label as index 0 of navigatePosts, so the two are told apart only by their event names.
     */
    public void navigatePersonal(BaseActivity activity,int fragmentPosition){
        switch (fragmentPosition){
            case 0:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "返回");
                activity.trackEvent("personal", map);
            }break;
            case 1:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "加为好友");
                activity.trackEvent("personal", map);
            }break;
            case 2:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "聊天记录");
                activity.trackEvent("personal", map);
            }break;
            case 3:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "加入黑名单");
                activity.trackEvent("personal", map);
            }break;
            case 4:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "修改备注");
                activity.trackEvent("personal", map);
            }break;
        }
    }

    /**
     * Sends actions on the first search screen as event "seek1" for indexes 0 to 7. Several labels
     * repeat in navigateSeek2 at different indexes; for example, "搜索" is 7 here but 5 there.
     * Callers must therefore use each method's own numbering rather than a shared one.
     */
    public void navigateSeek1(BaseActivity activity,int fragmentPosition){
        switch (fragmentPosition){
            case 0:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "个人");
                activity.trackEvent("seek1", map);
            }break;
            case 1:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "版本");
                activity.trackEvent("seek1", map);
            }break;
            case 2:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "大区");
                activity.trackEvent("seek1", map);
            }break;
            case 3:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "服务器");
                activity.trackEvent("seek1", map);
            }break;
            case 4:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "职业");
                activity.trackEvent("seek1", map);
            }break;
            case 5:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "性别");
                activity.trackEvent("seek1", map);
            }break;
            case 6:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "搜索框");
                activity.trackEvent("seek1", map);
            }break;
            case 7:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "搜索");
                activity.trackEvent("seek1", map);
            }break;
        }
    }

    /**
     * Sends actions on the second search screen as event "seek2" for indexes 0 to 5. Any other
     * value sends nothing.
     */
    public void navigateSeek2(BaseActivity activity,int fragmentPosition){
        switch (fragmentPosition){
            case 0:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "群组");
                activity.trackEvent("seek2", map);
            }break;
            case 1:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "版本");
                activity.trackEvent("seek2", map);
            }break;
            case 2:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "大区");
                activity.trackEvent("seek2", map);
            }break;
            case 3:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "服务器");
                activity.trackEvent("seek2", map);
            }break;
            case 4:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "搜索框");
                activity.trackEvent("seek2", map);
            }break;
            case 5:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "搜索");
                activity.trackEvent("seek2", map);
            }break;
        }
    }

    /**
     * Sends list-management actions as event "addlist" for indexes 0 to 9; for example, 4 sends
     * {type: "删除"} and 9 sends {type: "取消"}. Other values send nothing.
     */
    public void navigateAddList(BaseActivity activity,int fragmentPosition){
        switch (fragmentPosition){
            case 0:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "搜索");
                activity.trackEvent("addlist", map);
            }break;
            case 1:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "管理");
                activity.trackEvent("addlist", map);
            }break;
            case 2:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "完成");
                activity.trackEvent("addlist", map);
            }break;
            case 3:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "新建");
                activity.trackEvent("addlist", map);
            }break;
            case 4:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "删除");
                activity.trackEvent("addlist", map);
            }break;
            case 5:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "移动");
                activity.trackEvent("addlist", map);
            }break;
            case 6:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "复制");
                activity.trackEvent("addlist", map);
            }break;
            case 7:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "点击群组");
                activity.trackEvent("addlist", map);
            }break;
            case 8:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "点击个人");
                activity.trackEvent("addlist", map);
            }break;
            case 9:{
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TYPE_KEY, "取消");
                activity.trackEvent("addlist", map);
            }break;
        }
    }

    /**
     * Passes the caller's label through unchanged as event "drawer1". No check is made, so any
     * string, null included, goes into the map as given; HashMap accepts a null value.
     */
    public void openDrawer(BaseActivity activity,String key){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(TYPE_KEY, key);
        activity.trackEvent("drawer1", map);
    }

    /**
     * Same pass-through pattern as openDrawer, under event "news1".
     */
    public void openNews1(BaseActivity activity,String key){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(TYPE_KEY, key);
        activity.trackEvent("news1", map);
    }

    /**
     * Same pass-through pattern as openDrawer, under event "news2".
     */
    public void openNews2(BaseActivity activity,String key){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(TYPE_KEY, key);
        activity.trackEvent("news2", map);
    }

    /**
     * Sends a message-list tab as event "message". Unlike the other index methods, the map is
     * built before the switch and the event is sent after it, so every call sends exactly one
     * event. Indexes 0 to 5 get a fixed label, and anything else, such as -1 or 6, gets "xxx".
     */
    public void navigateMessage(BaseActivity activity,int fragmentPosition){
        HashMap<String, String> map = new HashMap<String, String>();
        // Every branch, including default, writes the same key, so the map always ends up with
        // exactly one entry.
        switch (fragmentPosition){
            case 0:{
                map.put(TYPE_KEY, "用户");
            }break;
            case 1:{
                map.put(TYPE_KEY, "群组");
            }break;
            case 2:{
                map.put(TYPE_KEY, "军团");
            }break;
            case 3:{
                map.put(TYPE_KEY, "系统消息");
            }break;
            case 4:{
                map.put(TYPE_KEY, "官方服务号");
            }break;
            case 5:{
                map.put(TYPE_KEY, "鲜花");
            }break;
            default:{
                map.put(TYPE_KEY, "xxx");
            }break;
        }
        // Reached on every path out of the switch, so it runs once per call whatever the index.
        activity.trackEvent("message", map);
    }

    /**
     * Sends the given value unchanged as event "chat". The methods that follow share this shape
     * and differ only in their event name.
     */
    public void openChat(BaseActivity activity,String value){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(TYPE_KEY, value);
        activity.trackEvent("chat", map);
    }

    /**
     * Pass-through under event "group". "群组" is not substituted here; the caller's string is used
     * as-is.
     */
    public void openGroup(BaseActivity activity,String value){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(TYPE_KEY, value);
        activity.trackEvent("group", map);
    }

    /**
     * Pass-through under event "im".
     */
    public void openIm(BaseActivity activity,String value){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(TYPE_KEY, value);
        activity.trackEvent("im", map);
    }

    /**
     * Pass-through under event "sendblog".
     */
    public void openSendBlog(BaseActivity activity,String value){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(TYPE_KEY, value);
        activity.trackEvent("sendblog", map);
    }

    /**
     * Pass-through under event "lapp".
     */
    public void openLapp(BaseActivity activity,String value){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(TYPE_KEY, value);
        activity.trackEvent("lapp", map);
    }

    /**
     * Pass-through under event "news_nav". It is the last of the label-forwarding methods and
     * works the same way as openDrawer.
     */
    public void openNewsNav(BaseActivity activity,String value){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(TYPE_KEY, value);
        activity.trackEvent("news_nav", map);
    }
}
