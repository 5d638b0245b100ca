/*
 * Flower answer: a list of bound roles, each with id, player, asinfo, flower count and the ismerge
 * flag.
 */
package com.nd.moyubox.model;

import java.util.ArrayList;

/**
 * 绑定角色的鲜花列表
 */
public class BindFlowerResponse {
	public ArrayList<BindFlowerBean> list;

	public static class BindFlowerBean {
		public int id;
		public String player;
		public String asinfo;
		public int flower;
		/**
		 * 1 once the flowers are merged.
		 */
		public int ismerge;
	}
}
