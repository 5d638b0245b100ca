package com.nd.moyubox.model;

import java.util.ArrayList;

/***
 * 圣兽查询返回实体类
 * 
 */
public class MBQueryResponse  {
	
	//圣兽list
	public ArrayList<BeastsBean> list;

}
