/*
 * Notice summary: message, roler, id, faq text and an int stime.
 */
package com.nd.moyubox.model;

public class ManageGroupNoticeBrief extends BaseBean {
	private static final long serialVersionUID = 1L;
	public String msg ;
	public String roler ;
	public int  id ;
	public String faq ;
	public int stime ;

}
