/*
 * Holds the members of one page, each parsed into an ArmyMember.
 */
package com.nd.moyubox.model;

import java.util.List;

/**
 * 一页军团成员
 */
public class ArmyMemberModel {
	public List<ArmyMember> list;
}
