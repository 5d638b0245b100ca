/*
 * Pairs a query mode with its argument body and a display title. It builds two strings from them:
 * the raw argument and a labelled intro.
 */
package com.nd.moyubox.model;

public class QueryArgs {
	//查询模式
	public int queryModel;
	//按性别查询：1
	//按地区查询：2
	//按最大技能数查询：3
	//按经验获取途径查询：4
	//按幻兽类型查询：5
	public String body;
	//显示在界面上的内容
	public String title;
	public QueryArgs(int qm, String b, String t){
		queryModel = qm;
		body = b;
		title = t;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getQueryModel() {
		return queryModel;
	}
	public void setQueryModel(int queryModel) {
		this.queryModel = queryModel;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	
	/**
	 * Returns body unchanged, whatever the mode.
	 */
	public String toArgsString(){
		return body;
	}
	/**
	 * Modes 3, 4 and 5 wrap the title in a label; for example, mode 4 with title "X" gives
	 * "获取途径:X". Modes 1, 2 and any other value return the bare title.
	 */
	public String toIntroString(){
		switch(this.queryModel){
		case 3:
			return "主属性:" + this.title + "极限";
		case 4:
			return "获取途径:" + this.title;
		case 5:
			return "幻兽类型:" + this.title;
		}
		return title;
	}
}
