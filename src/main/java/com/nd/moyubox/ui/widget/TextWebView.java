/*
 * A WebView that loads HTML strings after cutting out every image tag that carries an href, so
 * those images are not fetched, and that passes scroll changes on to an optional listener.
 * loadHtml resets the two lists, stripImageTags fills them with each matched link and its tag and
 * then removes those tags from the text, and the result is loaded with no base URL. Image tags
 * without an href stay in the page.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextWebView extends WebView {


    /**
     * Group 1 takes the value after href=, with or without an opening quote, up to the first
     * quote, > or whitespace; for href="a.png" it yields a.png.
     */
    private static final String hrefRegex = "href=\"?(.*?)(\"|>|\\s+)";

    private static  String imgRegex = "<\\s*img\\s+([^>]*)\\s*>";
    private static final Pattern imgPattern = Pattern.compile(imgRegex);
    private static final Pattern hrefPattern = Pattern.compile(hrefRegex);

    private List<String> hrefs;
    private List<String> imgTags;
    private Context context;

    public TextWebView(Context context){
        super(context);
        this.context = context;
    }

    public TextWebView(Context context,AttributeSet set,int defStyle){
        super(context,set,defStyle);
        this.context = context;
    }

    public TextWebView(Context context,AttributeSet set){
        super(context,set);
        this.context = context;
    }

    /**
     * 加载HTML前，去掉其中带href的图片标签，防止加载图片
     */
    public void loadHtml(String content){
        hrefs = new ArrayList<String>();
        imgTags = new ArrayList<String>();
        loadDataWithBaseURL(null,stripImageTags(content),"text/html","utf-8",null);
    }
    
    public interface OnScrollChangeListener{
    	public void onScrollChanged2(int l, int t, int oldl, int oldt);
    }

	
	public OnScrollChangeListener listener;
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Runs after the WebView has updated its own scroll position, so the listener sees the new
		// offsets.
		if(listener!=null){
			listener.onScrollChanged2(l, t, oldl, oldt);
		}
	}
	
	public void setOnCustomScroolChangeListener(OnScrollChangeListener listener){
		
		this.listener = listener;
	} 
    
    
    /**
     *  记录图片标签中href的链接，并移除这些图片标签
     * @param html  Html源代码
     * @return  处理后的Html代码
     */
    private String stripImageTags(String html) {
        this.hrefs.clear();
        this.imgTags.clear();
        
        Matcher imgMatcher = imgPattern.matcher(html);

        while (imgMatcher.find()) {
            String tags = imgMatcher.group(0);
            Matcher hrefMatcher = hrefPattern.matcher(tags);
            // A tag with several href matches is added once per match; replacing an entry a second
            // time finds nothing, so the repeats change no output.
            while (hrefMatcher.find()){
                this.hrefs.add(hrefMatcher.group(1));
                this.imgTags.add(imgMatcher.group(0));
            }
        }
        
        // String.replace removes every occurrence of the exact tag text, including identical
        // copies elsewhere in the page.
        for (String imgTag : this.imgTags) {
            html = html.replace(imgTag, "");
        }
        return html;
    }
    
    
}
