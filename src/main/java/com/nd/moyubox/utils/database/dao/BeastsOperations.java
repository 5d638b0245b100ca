package com.nd.moyubox.utils.database.dao;

import android.content.Context;

import com.nd.moyubox.model.BeastsBean;

import java.util.ArrayList;

public interface BeastsOperations extends DaoOperations<BeastsBean> {

	public ArrayList<BeastsBean> queryAll(Context context);

	public boolean exists(Context context, String uKey);

	public long addBeast(Context context, BeastsBean item);

	/**
	 * Removes by uKey alone and returns nothing, unlike delete(), which also takes a table and
	 * returns a long.
	 */
	public void removeByKey(Context context, String uKey);

	public String getSummary(Context context);

	public int countAll(Context context);

}
