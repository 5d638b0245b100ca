/*
 * List of beast class rows, each a non-static inner record with an id, a name and a pid.
 */
package com.nd.moyubox.model;

import java.util.List;

public class MoyuRankImageBeastClassModel {

	public List<MoyuRankImageBeastClassModelItem> list;  
	
public class MoyuRankImageBeastClassModelItem {
	public int id ;
	public String name ;
	public int pid ;
}
  
}
