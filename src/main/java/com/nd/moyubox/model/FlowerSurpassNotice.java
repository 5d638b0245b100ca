/*
 * Serializable holder with a template, an int rank, a replacer name, an avatar, a role name and a
 * ukey. Every field is public and also has a plain getter and setter, so callers may use either.
 */
package com.nd.moyubox.model;

import java.io.Serializable;

public class FlowerSurpassNotice implements Serializable {

	/**
	 * Stored copies can be read back only while this stays 1 and the fields keep their names and
	 * types.
	 */
	private static final long serialVersionUID = 1L;
	public String template;
	public int rank;
	public String replacer;
	public String avtar;
	public String rolename;
	public String ukey;

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getReplacer() {
		return replacer;
	}

	public void setReplacer(String replacer) {
		this.replacer = replacer;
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
