/*
 * Image path set through the constructor, plus a check flag that starts false.
 */
package com.nd.moyubox.model;

public class ImageBean {
    
	public ImageBean(String dir){
		this.dir=dir;
	}
	
	public String dir;
	
	public boolean isCheck;
	
}
