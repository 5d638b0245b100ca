/*
 * Declares storage operations for BeastsBean records: save, id lookup and deletion, a count, an id
 * text and a full listing, on top of DaoOperations.
 */
package com.nd.moyubox.utils.database.dao;

import android.content.Context;

import com.nd.moyubox.model.BeastsBean;

import java.util.ArrayList;

public interface BeastsOperations extends DaoOperations<BeastsBean> {

	public long save(Context context, BeastsBean item);

	public boolean exists(Context context, String id);

	public String getIdsText(Context context);

	public ArrayList<BeastsBean> getAll(Context context);

	public int count(Context context);

	public void deleteById(Context context, String id);

}
