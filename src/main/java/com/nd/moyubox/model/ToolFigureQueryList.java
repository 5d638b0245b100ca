/*
 * Holds the list of roles returned by a fuzzy role-name search. Each item carries an id, the
 * player name, an int lv, a profession, an avatar and asinfo.
 */
package com.nd.moyubox.model;

import java.util.ArrayList;

/**
 *  模糊查询角色名称后返回的角色列表
 */
public class ToolFigureQueryList {
	
	/**
	 * id:账号
	 * player:角色名
	 * lv:等级
	 * professor:professor
	 * avtar:头像url
	 * asinfo: 游戏+区码+服务器+角色名+职业+等级
	 */
	
	public ArrayList<ToolFigureQueryItem> list;

	/**
	 * This is a non-static inner class, so items exist only through an enclosing list object.
	 */
	public class ToolFigureQueryItem {
		public int id;
		public String player;
		public int lv;
		public String professor;
		public String avtar;
		public String asinfo;
	}
	 
}
