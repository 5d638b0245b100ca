/*
 * Produces the presentation of a news item from its numeric type code and read state: an HTML
 * fragment for web display, a drawable resource for native views, and a category label. The three
 * lookups share the codes 1 to 9 with a catch-all default, so a new type must be added to each
 * switch to stay consistent. buildNewsHtml relies on getIconUrl to pick the icon for its header.
 */
package com.nd.moyubox.ui.misc;

import com.nd.moyubox.R;

public class NewsHtmlHelper {
    /**
     * Builds the fragment in a fixed order: spacing breaks, a 60-pixel-wide icon, the title in
     * black, a dotted light-grey rule, then the content and trailing breaks.
     */
    public static String buildNewsHtml(int type, boolean isRead, String title, String content) {
        String iconUrl = getIconUrl(type, isRead);
        StringBuffer htmlBuffer = new StringBuffer();
        htmlBuffer.append("<br><br><br>");
        htmlBuffer.append("<img src ='").append(iconUrl).append("' width='60'/>");
        htmlBuffer.append("<font  size='5px'  color='#000000'>");
        // Title and content are appended verbatim, so any markup they hold is rendered as HTML; a
        // null is appended as the text null by StringBuffer.
        htmlBuffer.append(title);
        htmlBuffer.append("</font>");
        htmlBuffer.append("<br>");
        htmlBuffer
                .append("<hr style='BORDER-BOTTOM-STYLE: dotted; BORDER-LEFT-STYLE: dotted; BORDER-RIGHT-STYLE: dotted; BORDER-TOP-STYLE: dotted' color=#e1e1e1 size=0.5>");
        htmlBuffer.append("<br>");
        htmlBuffer.append(content);
        htmlBuffer.append("<br><br><br>");

        return htmlBuffer.toString();
    }

    /**
     * Maps a type to the read or unread asset icon; e.g. type 3 with isRead false gives
     * news_gonggao_unread_icon.png under assets/html. Every path through the switch assigns a
     * value, so the null start is never returned.
     */
    private static String getIconUrl(int type, boolean isRead){
        String iconUrl = null;
        switch (type) {
            case 3:
                iconUrl = isRead ? "file:///android_asset/html/news_gonggao_read_icon.png"
                        : "file:///android_asset/html/news_gonggao_unread_icon.png";
                break;
            case 2:
                iconUrl = isRead ? "file:///android_asset/html/news_xinde_read_icon.png"
                        : "file:///android_asset/html/news_xinde_unread_icon.png";
                break;
            case 1:
                iconUrl = isRead ? "file:///android_asset/html/news_gonglue_read_icon.png"
                        : "file:///android_asset/html/news_gonglue_unread_icon.png";
                break;
            case 4:
                iconUrl = isRead ? "file:///android_asset/html/news_zhongyao_read_icon.png"
                        : "file:///android_asset/html/news_zhongyao_unread_icon.png";
                break;
            case 5:
                iconUrl = isRead ? "file:///android_asset/html/news_xinfu_read_icon.png"
                        : "file:///android_asset/html/news_xinfu_unread_icon.png";
                break;
            case 6:
                iconUrl = isRead ? "file:///android_asset/html/news_xinwen_read_icon.png"
                        : "file:///android_asset/html/news_xinwen_unread_icon.png";
                break;
            case 7:
                iconUrl = isRead ? "file:///android_asset/html/news_gengxin_read_icon.png"
                        : "file:///android_asset/html/news_gengxin_unread_icon.png";
                break;
            case 8:
                iconUrl = isRead ? "file:///android_asset/html/news_xinqing_read_icon.png"
                        : "file:///android_asset/html/news_xinqing_unread_icon.png";
                break;
            case 9:
                iconUrl = isRead ? "file:///android_asset/html/news_huodong_read_icon.png"
                        : "file:///android_asset/html/news_huodong_unread_icon.png";
                break;
            // Any code outside 1 to 9, including 0 and negatives, falls back to the qita icons.
            default:
                iconUrl = isRead ? "file:///android_asset/html/news_qita_read_icon.png"
                        : "file:///android_asset/html/news_qita_unread_icon.png";
                break;
        }

        return iconUrl;
    }

    /**
     * Same code table as getIconUrl, but returns R.drawable ids named like the asset files, for
     * native image views.
     */
    public static int getIconRes(int type, boolean isRead) {
        int res;
        switch (type) {
            case 3:
                res = isRead ? R.drawable.news_gonggao_read_icon : R.drawable.news_gonggao_unread_icon;
                break;
            case 2:
                res = isRead ? R.drawable.news_xinde_read_icon : R.drawable.news_xinde_unread_icon;
                break;
            case 1:
                res = isRead ? R.drawable.news_gonglue_read_icon : R.drawable.news_gonglue_unread_icon;
                break;
            case 4:
                res = isRead ? R.drawable.news_zhongyao_read_icon : R.drawable.news_zhongyao_unread_icon;
                break;
            case 5:
                res = isRead ? R.drawable.news_xinfu_read_icon : R.drawable.news_xinfu_unread_icon;
                break;
            case 6:
                res = isRead ? R.drawable.news_xinwen_read_icon : R.drawable.news_xinwen_unread_icon;
                break;
            case 7:
                res = isRead ? R.drawable.news_gengxin_read_icon : R.drawable.news_gengxin_unread_icon;
                break;
            case 8:
                res = isRead ? R.drawable.news_xinqing_read_icon : R.drawable.news_xinqing_unread_icon;
                break;
            case 9:
                res = isRead ? R.drawable.news_huodong_read_icon : R.drawable.news_huodong_unread_icon;
                break;
            default:
                // Unknown codes use the qita drawables, matching the fallback in getIconUrl.
                res = isRead ? R.drawable.news_qita_read_icon : R.drawable.news_qita_unread_icon;
                break;
        }
        return res;
    }

    /**
     * Returns the display label for the code, using the same numbering as the icon lookups; e.g. 3
     * gives 公告 and 7 gives 更新.
     */
    public static String getTypeName(int type) {
        String typeName;
        switch (type) {
            case 3:
                typeName = "公告";
                break;
            case 2:
                typeName = "心得";
                break;
            case 1:
                typeName = "攻略";
                break;
            case 4:
                typeName = "重要";
                break;
            case 5:
                typeName = "新服";
                break;
            case 6:
                typeName = "新闻";
                break;
            case 7:
                typeName = "更新";
                break;
            case 8:
                typeName = "心情";
                break;
            case 9:
                typeName = "活动";
                break;
            default:
                // Label used for every unmapped code, paired with the qita icons.
                typeName = "其他";
                break;
        }
        return typeName;
    }
}
