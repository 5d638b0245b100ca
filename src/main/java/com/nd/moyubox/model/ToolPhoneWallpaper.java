/*
 * One wallpaper entry with a source and a size string, both starting as empty strings.
 */
package com.nd.moyubox.model;

import java.io.Serializable;

public class ToolPhoneWallpaper implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public String src = "";
	public String size = "";
	
	 public ToolPhoneWallpaper(){
		
	}

	/**
	 * Returns Object identity, so two wallpapers with the same src are still unequal.
	 */
	public boolean equals(Object obj){
		
		if(obj instanceof ToolPhoneWallpaper){
			 ToolPhoneWallpaper wallpaperModel = (ToolPhoneWallpaper)obj;
			
		}
		return super.equals(obj);
		
	}
	
	/**
	 * The hash comes from src. Because src starts as "", it is non-null unless it is set to null.
	 */
	public int hashCode(){
		
		return src.hashCode();
		
	} 

}
