package com.nd.moyubox.model;

/**
 * 待上传或已上传的图片附件
 */
public class Attachment {
	/**
	 * Server id once uploaded; -1 marks the "add" placeholder.
	 */
	public int id;
	public String url;
	public String displayPath;
	/**
	 * 本地图片的地址
	 */
	public String realPath;
}
