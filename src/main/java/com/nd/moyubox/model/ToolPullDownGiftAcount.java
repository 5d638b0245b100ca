/*
 * Holds a gift-claim account, a tsid, and game, area and server selection indexes.
 */
package com.nd.moyubox.model;

import java.io.Serializable;

public class ToolPullDownGiftAcount implements Serializable {
	private static final long serialVersionUID = 1L;

	public String acount;
	public String tsid;

	/**
	 * All three indexes start at -1, which lies outside any 0-based position.
	 */
	public int gameIndex = -1;
	public int areaIndex = -1;
	public int serIndex = -1;
	
}
