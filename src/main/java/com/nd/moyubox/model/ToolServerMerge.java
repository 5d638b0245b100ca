/*
 * Describes one server merge as an in/out pair of keys and asinfo strings, all starting as empty
 * strings. The get and set methods read and write the public fields directly.
 */
package com.nd.moyubox.model;

import java.io.Serializable;

public class ToolServerMerge  implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String gikey = "";
	public String gokey = "";
	public String in_asinfo = "";
	public String out_asinfo = "";
	
	public ToolServerMerge(){
		
	}
	
	
	public String getGikey() {
		return gikey;
	}


	public void setGikey(String gikey) {
		this.gikey = gikey;
	}


	public String getGokey() {
		return gokey;
	}


	public void setGokey(String gokey) {
		this.gokey = gokey;
	}


	public String getIn_asinfo() {
		return in_asinfo;
	}


	public void setIn_asinfo(String in_asinfo) {
		this.in_asinfo = in_asinfo;
	}


	public String getOut_asinfo() {
		return out_asinfo;
	}


	public void setOut_asinfo(String out_asinfo) {
		this.out_asinfo = out_asinfo;
	}

	/**
	 * Returns Object identity, so two merges with identical keys compare unequal.
	 */
	public boolean equals(Object obj){
		
		if(obj instanceof ToolServerMerge){
			ToolServerMerge wallpaperModel = (ToolServerMerge)obj;
			
		}
		return super.equals(obj);
		
	}
	
	/**
	 * Only gikey feeds the hash, so entries that share a gikey but differ in gokey or asinfo land
	 * in the same bucket. Gikey starts as "" and is non-null unless it is set to null.
	 */
	public int hashCode(){
		
		return gikey.hashCode(); 
		
	}

}
