/*
 * Rewrites image URLs: the getAuto methods point an address at a shared base path and carry the
 * original host in a domain query, and the small-image methods insert _sm before the extension.
 */
package com.nd.moyubox.utils.config;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.utils.Logger;
import com.nd.moyubox.utils.StringUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class ImageUrls {

	public static final String HTTP_PREFIX = "http://";
	public static final String SMALL_IMAGE_SUFFIX = "_sm";
	public static final String DOMAIN_QUERY = "?domain=";
	private static String IMAGE_BASE_PATH = "";
	public static void refreshImageBase(){
		if(CommonApplication.getInstance().getAppLoading()!=null && !StringUtils.isBlank(CommonApplication.getInstance().getAppLoading().staticurl)){
			IMAGE_BASE_PATH = CommonApplication.getInstance().getAppLoading().staticurl+"/autoimg";
		}else{
			IMAGE_BASE_PATH = "/autoimg";
		}
	}
	
	public static String removeSmallSuffix(String url){
		// Removes every _sm, not only the last one: "a_sm/b_sm.png" gives "a/b.png".
		return url.replace(SMALL_IMAGE_SUFFIX, "");
	}
	public static String toSmallImageUrl(String imageUrl) {
		// Splits at the last dot, so "a/b.png" gives "a/b_sm.png"; with no dot, lastIndexOf
		// returns -1 and substring throws.
		String url = imageUrl.substring(0, imageUrl.lastIndexOf("."));
		String url2 = imageUrl.substring(imageUrl.lastIndexOf("."),
				imageUrl.length());
		Logger.log(url + SMALL_IMAGE_SUFFIX + url2);
		return url + SMALL_IMAGE_SUFFIX + url2;
	}

	public static String getAutoImageUrl(String imageUrl) {
		
		refreshImageBase();
		
		String resultUrl = "";
		try {
			URL url = new URL(imageUrl);
			String host = url.getHost();
			String path = url.getPath();
			resultUrl = IMAGE_BASE_PATH + path + DOMAIN_QUERY + host;
		} catch (MalformedURLException e) {
		}
		return resultUrl;
	}

	public static String getAutoImageSmallUrl(String imageUrl) {
		refreshImageBase();
		String resultUrl = "";
		try {
			URL url = new URL(imageUrl);
			String host = url.getHost();
			String path = url.getPath();
			String path2 = path.substring(0, path.length() - 4) + 
					SMALL_IMAGE_SUFFIX + path.substring(path.length() - 4);
			resultUrl = IMAGE_BASE_PATH + path2 + DOMAIN_QUERY + host;
		} catch (MalformedURLException e) {
		}
		return resultUrl;
	}
	
	/**
	 * Prepends the static url, e.g. /note/4.png --> staticurl + /note/4.png
	 */
	public static String prependStaticUrl(String note) {
		// Only null is checked here, whereas refreshImageBase also rejects blank values.
		if (CommonApplication.getInstance().getAppLoading() != null && CommonApplication.getInstance().getAppLoading().staticurl != null){
			return CommonApplication.getInstance().getAppLoading().staticurl+note;
		}else{
			return note;
		}
	}

}
