/*
 * Single shared manager that reads an asset list of comma-separated emoji lines, maps each code to
 * a drawable name, and splits the emojis whose drawable exists into pages of 21 slots padded with
 * blank items. load parses only when one of its stores is empty, while reload reparses each time;
 * both go through readConfigLines and then parseEmojis, which clears and refills all three stores.
 * toSpannable swaps the bracketed codes it knows for image spans, and buildImageSpan draws a whole
 * message as one image. Images are sized to one eighteenth of the shorter screen side.
 */
package com.nd.moyubox.utils.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.nd.moyubox.utils.CommonUtil;
import com.nd.moyubox.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类描述：表情管理
 */
public class EmojiManager {

    private static EmojiManager instance;                                              //表情管理实例
    private int rowCount = 3;                                                          //行数
    private int columnCount = 7;                                                       //列数
    /**
     * Computed once as 3 × 7 = 21 slots, matching the 7-column grid the panel builds.
     */
    private int pageSize = rowCount * columnCount;                                     //每页表情个数
    private HashMap<String, String> codeToResource = new HashMap<String, String>();    //文本转换成资源文件
    private List<EmojiItem> emojis = new ArrayList<EmojiItem>();                       //表情列表
    /**
     * EmojiScrollLayout keeps a direct reference to this list, and parseEmojis clears and refills
     * this same object.
     */
    public List<List<EmojiItem>> pages = new ArrayList<List<EmojiItem>>();             //表情页

    private EmojiManager() {

    }

    /**
     * 获取一个实例
     *
     * @return 实例
     */
    public static EmojiManager getInstance() {
        // Created on first use; later calls return the same object, so every panel shares its
        // data.
        if (instance == null) {
            instance = new EmojiManager();
        }
        return instance;
    }

    /**
     * 加载表情文件配置，获取需要加载的表情列表
     *
     * @param context      上下文对象
     * @param emojiFileCfg 表情文件配置路径
     */
    public void load(Context context, String emojiFileCfg) {
        // Skips parsing when all three stores already hold data.
        if (pages.size() <= 0 || emojis.size() <= 0 || codeToResource.size() <= 0) {
            List<String> configs = readConfigLines(context, emojiFileCfg);
            parseEmojis(configs, context);
        }
    }

    /**
     * 重新加载
     *
     * @param context      上下文对象
     * @param emojiFileCfg 表情文件配置路径
     */
    public void reload(Context context, String emojiFileCfg) {
        if (pages != null || emojis != null || codeToResource != null) {
            List<String> configs = readConfigLines(context, emojiFileCfg);
            parseEmojis(configs, context);
        }
    }

    /**
     * 读取配置文件
     *
     * @param context      上下文对象
     * @param emojiFileCfg 表情文件配置路径
     * @return 配置列表
     */
    public List<String> readConfigLines(Context context, String emojiFileCfg) {
        try {
            List<String> contents = new ArrayList<String>();
            // The path is opened from the app's assets and read as UTF-8, one list entry per line.
            // An IOException is logged and gives null, which parseEmojis treats as nothing to do.
            InputStream input = context.getResources().getAssets().open(emojiFileCfg);
            BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
            String line = null;
            while ((line = reader.readLine()) != null) {
                contents.add(line);
            }
            return contents;
        } catch (IOException e) {
            e.printStackTrace();
            Logger.logError("读取表情配置文件失败，详细信息：" + e.getMessage(), null);
        }
        return null;
    }

    /**
     * 解析表情配置
     *
     * @param configs 配置列表
     * @param context 上下文对象
     */
    private void parseEmojis(List<String> configs, Context context) {
        try {
            // A null list leaves the data from an earlier load in place.
            if (configs == null) {
                return;
            }
            codeToResource.clear();
            pages.clear();
            emojis.clear();
            String emojiResource, emojiCode;
            String[] values;
            for (String line : configs) {
                // For a line such as "smile.png,[smile]", the resource name is "smile" and the
                // code is "[smile]". A line without a dot or a comma throws and is caught below,
                // which stops parsing and leaves the stores only partly filled.
                values = line.split(",");
                emojiResource = values[0].substring(0, values[0].lastIndexOf("."));
                emojiCode = values[1];
                // The code is mapped even when no drawable matches. toSpannable then looks it up
                // and skips it when the resource ID is 0.
                codeToResource.put(emojiCode, emojiResource);
                //将资源文件名替换为资源文件ID.
                int id = context.getResources().getIdentifier(emojiResource, "drawable", context.getPackageName());
                if (id != 0) {
                    EmojiItem item = new EmojiItem();
                    item.setResId(id);
                    item.setCode(emojiCode);
                    item.setName(emojiResource);
                    emojis.add(item);
                }
            }
            //按照每页表情个数对表情进行分组
            int numPages = (int) Math.ceil(emojis.size() / (double) pageSize);
            List<EmojiItem> onepage;
            for (int i = 0; i < numPages; i++) {
                onepage = buildPage(i);
                pages.add(onepage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 生成一个表情页
     *
     * @param page 页码
     * @return 指定页的表情列表
     */
    private List<EmojiItem> buildPage(int page) {
        // For page 2 of 45 emojis, start is 42 and end is 63, capped to 45. That copies 3 items,
        // and 18 blank items then fill the page to 21.
        int start = page * pageSize;
        int end = start + pageSize;
        end = end > emojis.size() ? emojis.size() : end;
        List<EmojiItem> list = new ArrayList<EmojiItem>();
        list.addAll(emojis.subList(start, end));
        if (list.size() < pageSize) {
            for (int i = list.size(); i < pageSize; i++) {
                EmojiItem corpus = new EmojiItem();
                list.add(corpus);
            }
        }
        return list;
    }

    /**
     * @param ctx  上下文对象
     * @param text 要解析成表情的字符串
     * @return 返回解析好的可显示表情的字符串
     */
    public SpannableString toSpannable(Context ctx, String text) {
        SpannableString spannable = new SpannableString(text);
        // Matches a "[" followed by one or more characters other than "]" and then a "]", so a
        // token such as "[smile]" is checked against the map with its brackets included.
        Pattern EMOTION_URL = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
        try {
            replaceEmojiSpans(ctx, spannable, EMOTION_URL, 0);
        } catch (Exception e) {
            e.getStackTrace();
        }
        return spannable;
    }

    /**
     * 将文本转为可显示的表情字符串
     */
    public SpannableString buildImageSpan(Context ctx, int id, String msg) {
        SpannableString spannableString = null;
        if (TextUtils.isEmpty(msg)) {
            return spannableString;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), id);
        int height = CommonUtil.getInstance().getScreenHeight(ctx);
        int width = CommonUtil.getInstance().getScreenWidth(ctx);
        // Uses the shorter screen side; for example, a 1080 × 1920 screen gives a 60 × 60 px
        // image.
        if (height > width) {
            height = width / 18;
        } else {
            height = height / 18;
        }
        bitmap = Bitmap.createScaledBitmap(bitmap, height, height, true);
        ImageSpan imageSpan = new ImageSpan(ctx, bitmap);
        spannableString = new SpannableString(msg);
        // The span covers all of msg, so the whole text is drawn as the single image.
        spannableString.setSpan(imageSpan, 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 替换表情
     *
     * @param startPos 开始位置
     */
    private void replaceEmojiSpans(Context ctx, SpannableString spannable, Pattern pattern, int startPos) throws Exception {
        // Each call builds a new matcher from the start of the text and ignores matches before
        // startPos. Once one token is replaced, a nested call handles the rest and this loop ends,
        // so each replaced token adds one level of recursion.
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            String emotionPath = matcher.group();
            // Matches before startPos were already handled by an enclosing call.
            if (matcher.start() < startPos) {
                continue;
            }

            String value = codeToResource.get(emotionPath);
            if (TextUtils.isEmpty(value)) {
                // Bracketed text that is not a known code stays as plain text, and the search goes
                // on to the next match.
                continue;
            }
            int id = ctx.getResources().getIdentifier(value, "drawable", ctx.getPackageName());
            if (id != 0) {
                Drawable drawable = ctx.getResources().getDrawable(id);
                int height = CommonUtil.getInstance().getScreenHeight(ctx);
                int width = CommonUtil.getInstance().getScreenWidth(ctx);
                if (height > width) {
                    height = width / 18;
                } else {
                    height = height / 18;
                }
                drawable.setBounds(0, 0, height, height);
                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                int start = matcher.start();
                // end is the exclusive index just past the closing bracket.
                int end = start + emotionPath.length();
                spannable.setSpan(span, matcher.start(), end,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                if (end < spannable.length()) {
                    // 如果整个字符串还未验证完，则继续。。。
                    replaceEmojiSpans(ctx, spannable, pattern, end);
                }
                break;
            }
        }
    }

}
