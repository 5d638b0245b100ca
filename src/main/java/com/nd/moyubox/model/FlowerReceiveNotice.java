/*
 * Serializable holder for a flower notice: a template, an int count, an avatar, a role name and a
 * ukey. Each field is public and also has a plain getter and setter, so callers may use either.
 */
package com.nd.moyubox.model;

import java.io.Serializable;

public class FlowerReceiveNotice implements Serializable {

	/**
	 * Serialized copies stay readable only while this stays 1 and the fields keep their names and
	 * types.
	 */
	private static final long serialVersionUID = 1L;
	public String template;
	public int num;
	public String avtar;
	public String rolename;
	public String ukey;

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getAvtar() {
		return avtar;
	}

	public void setAvtar(String avtar) {
		this.avtar = avtar;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getUkey() {
		return ukey;
	}

	public void setUkey(String ukey) {
		this.ukey = ukey;
	}

}
