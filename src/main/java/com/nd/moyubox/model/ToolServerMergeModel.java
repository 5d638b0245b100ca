/*
 * Wraps a list of ToolServerMerge entries, with a getter and a setter. Its equality is
 * identity-based and its hash is built over the list.
 */
package com.nd.moyubox.model;

import java.io.Serializable;
import java.util.List;

public class ToolServerMergeModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<ToolServerMerge> list;
	
	
    public ToolServerMergeModel(){
		
	}


   public List<ToolServerMerge> getList() {
	return list;
   }


	public void setList(List<ToolServerMerge> list) {
		this.list = list;
	}


	public boolean equals(Object obj){
		
		if(obj instanceof ToolServerMergeModel){
			ToolServerMergeModel wallpaperModel = (ToolServerMergeModel)obj;
			
		}
		return super.equals(obj);
		
	}
	
	/**
	 * List.hashCode combines the hash of every entry, and each entry hashes its gikey. The list
	 * and every non-null entry's gikey must therefore be non-null.
	 */
	public int hashCode(){
		
		return list.hashCode(); 
		
	}
   
}
