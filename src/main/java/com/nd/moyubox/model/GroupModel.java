/*
 * Wrapper for a list of GroupItem rows, which is null until assigned.
 */
package com.nd.moyubox.model;

import java.util.ArrayList;

public class GroupModel {
	public ArrayList<GroupItem> list;
}
