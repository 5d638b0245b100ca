/*
 * Declares storage of CalendarTaskBean records: conversion to ContentValues, insertion, lookup by
 * id, several filtered listings, and updates and resets of subscription state.
 */
package com.nd.moyubox.utils.database.dao;

import android.content.ContentValues;
import android.content.Context;

import com.nd.moyubox.model.CalendarTaskBean;

import java.util.ArrayList;

public interface CalendarTaskStore extends DaoOperations<CalendarTaskBean> {

	/**
	 * This overload takes no table name, unlike the inherited insert(Context, String,
	 * ContentValues).
	 */
	public long insert(Context context, ContentValues cv);

	public ContentValues toValues(CalendarTaskBean record);

	public void deleteById(Context context, String id);

	public void updateSubState(Context context, CalendarTaskBean record);

	public void setSubscribed(Context context, int id);

	public boolean exists(Context context, String id);

	public ArrayList<CalendarTaskBean> getNormalTasks(Context context);

	public ArrayList<CalendarTaskBean> getSpecialTasks(Context context);

	public ArrayList<CalendarTaskBean> getTasksBySort(Context context, int sId);

	public ArrayList<CalendarTaskBean> getSubscribedTasks(Context context, boolean isAll);

	public long getMaxStime(Context context);

	public String getSubscribedIds(Context context);

	public void resetSubinit(Context context);

	public void resetSubstatus(Context context);

	public CalendarTaskBean getTaskById(Context context, String id);

}
