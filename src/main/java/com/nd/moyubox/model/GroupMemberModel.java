/*
 * Wrapper holding one list of GroupMemberItem, which is null until assigned.
 */
package com.nd.moyubox.model;

import java.util.List;

public class GroupMemberModel {
	public List<GroupMemberItem> list;
}
