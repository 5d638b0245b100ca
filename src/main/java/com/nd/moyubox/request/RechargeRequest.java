/*
 * Builds the "17-3" recharge request in three forms: a plain account top-up, a card top-up with
 * card type, number and password, or a top-up for a mobile number. Each constructor rounds the
 * amount to two decimals. buildParams then writes every field, including those the chosen
 * constructor left at null or 0, plus a device id.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.CommonUtil;
import com.nd.moyubox.utils.exception2.ApiException;

import java.math.BigDecimal;

import org.json.JSONException;

public class RechargeRequest extends BaseRequest {
	int ptype;
	String account;
	String ukey;
	String mobile;
	/**
	 * Stays at 0 when the rounding in the constructor throws, for example for a NaN or infinite
	 * amount.
	 */
	float amount = 0;
	int cardType;
	String cardNo;
	String cardPwd;
	String tag;

	public RechargeRequest(Context context, int ptype, String account, String ukey, float amount) {
		super(context, "17-3");
		this.ptype = ptype;
		this.account = account;
		this.ukey = ukey;
		try {

			// Rounds half up to two places through BigDecimal and converts back to float, so
			// 3.14159f becomes 3.14.
			this.amount = new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	public RechargeRequest(Context context, int ptype, String account, String ukey, float amount,
			int cardtype, String cardno, String cardpwd) {
		super(context, "17-3");
		this.ptype = ptype;
		this.account = account;
		this.ukey = ukey;
		this.cardType = cardtype;
		this.cardNo = cardno;
		this.cardPwd = cardpwd;
		try {
			this.amount = new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		} catch (Exception e) {

			e.getStackTrace();
		}
	}

	public RechargeRequest(Context context, int ptype, String account, String ukey, float amount,
			String mobile) {
		super(context, "17-3");
		this.ptype = ptype;
		this.account = account;
		this.ukey = ukey;
		this.mobile = mobile;
		try {
			this.amount = new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		} catch (Exception e) {

			e.getStackTrace();
		}
	}



	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();

		try {

			params.put("ptype", ptype);
			params.put("account", account);
			params.put("ukey", ukey);
			params.put("amount", amount);
			params.put("mobile", mobile);
			params.put("cardtype", cardType);
			params.put("cardno", cardNo);
			params.put("cardpwd", cardPwd);
			// The imei value comes from CommonUtil's unique id for mContext and is read each time
			// the payload is built.
			params.put("imei", CommonUtil.getInstance().getUniqueId(mContext));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * This method is empty, so the account, amount and card fields are never checked here.
	 */
	@Override
	protected void validate() throws ApiException {

	}

}
