/*
 * Read-only holder of one ukey string, exposed only through getUkey.
 */
package com.nd.moyubox.model;

/**
 * 充值账号校验返回的ukey
 */
public class RechargeCheckUkeyModel {
	private String ukey;

	public String getUkey() {
		return ukey;
	}
}
