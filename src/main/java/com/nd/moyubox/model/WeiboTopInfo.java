/*
 * Holds a profile header with name, sign, key and avatar. It can be built empty or all at once.
 */
package com.nd.moyubox.model;

import java.io.Serializable;

public class WeiboTopInfo implements Serializable {

	private static final long serialVersionUID = -1187533539080358710L;
	public String name;
	public String sign;
	public String ukey;
	public String avtar;
	
	public WeiboTopInfo() {
	    
    }

	/**
	 * Assigns the arguments in order to name, sign, ukey and avtar.
	 */
	public WeiboTopInfo(String sname, String psign, String pukey, String pavtar) {
		name = sname;
		sign = psign;
		ukey = pukey;
		avtar = pavtar;
    }
	
}
