/*
 * Holds wallpapers as a list of lists, one inner list per group. It exposes a getter and a setter
 * and hashes over the nested contents.
 */
package com.nd.moyubox.model;

import java.io.Serializable;
import java.util.List;

public class ToolPhoneWallpaperModel implements Serializable {
	private static final long serialVersionUID = 1L;
   public List<List<ToolPhoneWallpaper>> list; 
   
	public List<List<ToolPhoneWallpaper>> getList() {
	return list;
}

public void setList(List<List<ToolPhoneWallpaper>> list) {
	this.list = list;
}

	public boolean equals(Object obj){
	
	if(obj instanceof ToolPhoneWallpaperModel){
		ToolPhoneWallpaperModel wallpaperModel = (ToolPhoneWallpaperModel)obj;
		
	}
	return super.equals(obj);
	
}

/**
 * List.hashCode folds each element into the result as 31*h + elementHash. Here each element is an
 * inner list whose hash in turn folds in every wallpaper's src hash, so every src must be
 * non-null.
 */
public int hashCode(){
	
	return list.hashCode(); 
	
}
}
