/*
 * Holds a verification code and a session id returned by the server.
 */
package com.nd.moyubox.model;

import java.io.Serializable;

public class ToolGetVCodeModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public String vcode;
	public String sid;
	
	public boolean equals(Object obj){
		
		if(obj instanceof ToolGetVCodeModel){
			ToolGetVCodeModel vcode = (ToolGetVCodeModel)obj;
			
		}
		return super.equals(obj);
		
	}
	
	/**
	 * The hash uses vcode alone, which has no default, so vcode must be set before hashing.
	 */
	public int hashCode(){
		
		return vcode.hashCode();
		
	}
	
}
