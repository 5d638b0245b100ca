/*
 * Holds one idiom-guess entry: a title that defaults to "0", a required player count, and a type.
 */
package com.nd.moyubox.model;

import java.io.Serializable;

/**
 * 猜成语模型类
 * */
public class QlotteryModel implements  Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 成语标题
	 */
	public String title = "0";
	
	/**
	 * 猜出成语需要的终端玩家数量
	 */
	public int lstnum;
	
	public int stype;

	/**
	 * Falls back to Object identity, so two distinct instances never compare equal, even when they
	 * share a title.
	 */
	public boolean equals(Object obj){
		
		if(obj instanceof QlotteryModel){
			QlotteryModel vcode = (QlotteryModel)obj;
			
		}
		return super.equals(obj);
		
	}
	
	/**
	 * The hash comes from title. Title starts as "0", so it is non-null unless it is set to null.
	 */
	public int hashCode(){
		
		return title.hashCode();
		
	}
	
}
