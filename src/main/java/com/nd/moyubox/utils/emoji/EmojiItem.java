/*
 * Plain holder for one emoji: its drawable resource ID, the code text matched in messages, and its
 * resource name. An item with no code serves as an empty filler cell.
 */
package com.nd.moyubox.utils.emoji;

/**
 * 类描述：表情数据模型
 */
public class EmojiItem {

    private int resId;
    private String code;
    private String name;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
