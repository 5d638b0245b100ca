/*
 * Two-field holder filled from the reply-prefix answer's JSON.
 */
package com.nd.moyubox.model;

/**
 * 回复前获取的ubb和html前缀
 */
public class BBSReplyPrefixMSG {
	public String ubb;
	public String html;
}
