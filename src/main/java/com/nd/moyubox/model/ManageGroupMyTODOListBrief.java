/*
 * To-do summary row; unlike MGCaseModel, its refid is an int, and stime is a string.
 */
package com.nd.moyubox.model;

public class ManageGroupMyTODOListBrief extends BaseBean {
	private static final long serialVersionUID = 1L;
   public  int   id;
   public  int   stype;
   public  int   refid;
   public  int   status;
   public  String   stime;
   public  String   title;  // 标题
}
