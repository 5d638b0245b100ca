/*
 * List of boss rank rows, each an inner record with a key, name, level, role, fbid, time and rank.
 */
package com.nd.moyubox.model;

import java.util.List;

public class MoyuRankBossModelList {
	public List<MoyuRankBossModel> list;  
	
public class MoyuRankBossModel {
	public String ukey ;
	public String name ;
	public int lv ;
	public String role ;
	public String asinfo ;
	public String fbid ;
	public int stime ;
	public int rank ;
}
  
}
