/*
 * Ranking page holding a total count plus rows, where each row is a list of strings.
 */
package com.nd.moyubox.model;

import java.util.ArrayList;

public class MBRankingBean {
	
	//总数
	public int total;

	public ArrayList<ArrayList<String>> list;

	/**
	 * Starts the list empty instead of null.
	 */
	public MBRankingBean(){
		list = new ArrayList<ArrayList<String>>();
	}
}
