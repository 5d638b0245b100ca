package com.nd.moyubox.model;

import java.io.Serializable;

/**
 * 幻兽
 */
public class BeastsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
	public String avtar;
	/**
	 * Whether the beast is in the local collection.
	 */
	public boolean isjoin;
	public boolean isSelect;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
