/*
 * Bundles a current wallpaper source and size with a list of ToolPhoneWallpaper entries. Its
 * equality and hash follow the same pattern as the entry class.
 */
package com.nd.moyubox.model;

import java.io.Serializable;
import java.util.List;

public class ToolPhoneWallpaperBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public String toolPhoneWallpaperSrc = "";
	public String toolPhoneWallpaperSize = "";
	public List<ToolPhoneWallpaper> toolPhoneWallpapers;
    public ToolPhoneWallpaperBean(){
		
	}
	
    /**
     * Returns Object identity; the list and the src are not compared.
     */
    public boolean equals(Object obj){
		
		if(obj instanceof ToolPhoneWallpaperBean){
			ToolPhoneWallpaperBean wallpaperModel = (ToolPhoneWallpaperBean)obj;
			
		}
		return super.equals(obj);
		
	}
	
	/**
	 * The hash is taken from toolPhoneWallpaperSrc only, so two bundles with equal sources hash
	 * alike even when their lists differ.
	 */
	public int hashCode(){
		
		return toolPhoneWallpaperSrc.hashCode(); 
		
	}
}
