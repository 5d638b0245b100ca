/*
 * Single-field holder filled from the image-upload answer's JSON.
 */
package com.nd.moyubox.model;

/**
 * 上传图片后返回的UBB代码
 */
public class BBSImageUrl {
	public String ubb;
}
