/*
 * Case record with type, ref id, status and result codes, memo lines, a title and a raw JSONObject
 * extra, plus three nested shapes.
 */
package com.nd.moyubox.model;

import java.util.ArrayList;

import org.json.JSONObject;

/***
 * 建议bean
 */
public class MGCaseModel {

	public int stype;

	public String refid;

	public int id;
	public int status;
	public int result;
	public int lastres;
	public int ttlstat;
	public ArrayList<String> memo;
	public String title;
	/**
	 * Held as an org.json JSONObject, so its contents are read by key.
	 */
	public JSONObject extra;
	
	/**
	 * Non-static inner classes, so each instance holds a reference to an enclosing MGCaseModel.
	 */
	public class MGWeiboPersonalModel{

		public ArrayList<MGWeiboModel> list;
		public String roler;
		public String avtar;
		public String bigimg;
		public String msg;
		public String sign;

	}
	
	public class MGWeiboModel{
        public String msg;
    public String attachs;
	}
	public class MGAdviceModel{
		public String msg;
	}

}
