package com.nd.moyubox.model;

/**
 * 版本更新的回复
 **/
public class UpdateRsp {
	// 版本号
	public String vercode;
	// 是否有更新, 0:未跟新 1:更新
	public int isupdate;
	// 更新说明
	public String remark;
	// 下载地址
	public String download;
}
