/*
 * msg is a public field, while jumpurl is read only through getJumpurl.
 */
package com.nd.moyubox.model;

/**
 * 充值提交的结果：提示信息和支付页面地址
 */
public class RechargeSubmitModel {
	public String msg;
	private String jumpurl;

	public String getJumpurl() {
		return jumpurl;
	}
}
