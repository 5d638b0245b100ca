/*
 * Assembles a payment request under code "21-1". Three constructors cover a basic payment, a card
 * payment with type, number and password, and a payment tied to a mobile number. Each one rounds
 * the amount to two decimals. buildParams writes every field plus a device id from CommonUtil, so
 * entries the chosen constructor did not set go out with their defaults: null strings and a
 * cardType of 0.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.CommonUtil;
import com.nd.moyubox.utils.exception2.ApiException;

import java.math.BigDecimal;

import org.json.JSONException;

public class CardPaymentRequest extends BaseRequest {
	int payType;
	String account;
	String ukey;
	/**
	 * Stays 0f when rounding in a constructor throws.
	 */
	float amount = 0f;
	int progress;
	private int cardType;
	private String cardNo;
	private String cardPwd;
	private String mobile;
	private String deviceId;

	public CardPaymentRequest(Context context, int payType, String account, String ukey, float amount, int progress) {
		super(context, "21-1");
		this.payType = payType;
		this.account = account;
		this.ukey = ukey;
		this.progress = progress;
		try {
			// new BigDecimal(float) takes the exact binary value before rounding half up to two
			// places, e.g. 9.999f becomes 10.0f; NaN or infinity makes BigDecimal throw, leaving
			// amount at 0f.
			this.amount = new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	/**
	 * Card variant: mobile stays null.
	 */
	public CardPaymentRequest(Context context, int payType, String account, String ukey, float amount,
                              int cardType, String cardNo, String cardPwd, int progress) {
		super(context, "21-1");
		this.payType = payType;
		this.account = account;
		this.ukey = ukey;
		this.cardType = cardType;
		this.cardNo = cardNo;
		this.cardPwd = cardPwd;
		this.progress = progress;
		try {
			this.amount = new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	/**
	 * Mobile variant: cardType stays 0, and card number and password stay null.
	 */
	public CardPaymentRequest(Context context, int payType, String account, String ukey, float amount,
                              String mobile, int progress) {
		super(context, "21-1");
		this.payType = payType;
		this.account = account;
		this.ukey = ukey;
		this.mobile = mobile;
		this.progress = progress;
		try {
			this.amount = new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	@Override
	protected void validate() throws ApiException {
	}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			params.put("ptype", payType);
			params.put("account", account);
			params.put("ukey", ukey);
			params.put("amount", amount);
			params.put("mobile", mobile);
			params.put("cardtype", cardType);
			params.put("cardno", cardNo);
			params.put("cardpwd", cardPwd);
			// The device id is read at build time through the inherited context, not captured in
			// the constructor.
			params.put("imei", CommonUtil.getInstance().getUniqueId(context));
			params.put("prog", progress);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
}
