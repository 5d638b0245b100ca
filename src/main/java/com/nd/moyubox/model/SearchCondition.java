/*
 * Holds search filters: a keyword plus integer server, area, game, profession and sex ids. It
 * extends BaseStroke.
 */
package com.nd.moyubox.model;

import java.io.Serializable;

import mars.talktools.paint.stroke.BaseStroke;

public class SearchCondition extends BaseStroke implements Serializable {

	private static final long serialVersionUID = 1L;
	public String keyword;
	public int serverid;
	public int areaid;
	public int gameid;
	public int proferssion;
	public int sex;

}
