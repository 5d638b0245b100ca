package com.nd.moyubox.ui.misc;

import android.text.util.Linkify;
import android.widget.TextView;

/**
 * 把文本里的网址变成可点的链接，已有的表情等样式保留。
 */
public class TextLinkHelper {

	/**
	 * Call after the text is set. Only a text that holds an address gets the link spans and the
	 * link movement method, so other rows keep their own click handling.
	 */
	public static void linkify(TextView textView) {
		// Only web addresses become links; email addresses and phone numbers stay as plain text.
		Linkify.addLinks(textView, Linkify.WEB_URLS);
	}
}
