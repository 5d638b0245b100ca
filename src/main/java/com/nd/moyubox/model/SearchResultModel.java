/*
 * One search hit; its id field selects between a group (1) and a trade (2).
 */
package com.nd.moyubox.model;

public class SearchResultModel {

	public String name;
	public String owner;
	public String imgUrl;
	/**
	 * 用于指定返回群或交易信息，1：群；2，交易
	 */
	public int id;

	public String ukey;

}
