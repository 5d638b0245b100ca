/*
 * A serializable container for the scrolling news entries.
 */
package com.nd.moyubox.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
新闻滚播
**/
public class NewRolls implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<NewRoll> list;

	/**
	 * The list starts empty, so add can be called at once without a null check.
	 */
	public NewRolls() {
		list = new ArrayList<NewRoll>();
	}

}
