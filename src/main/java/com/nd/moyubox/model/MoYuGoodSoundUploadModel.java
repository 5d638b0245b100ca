/*
 * Serializable pair of a local source path and a server id, both starting as empty strings.
 */
package com.nd.moyubox.model;

import java.io.Serializable;

public class MoYuGoodSoundUploadModel implements Serializable{

	private static final long serialVersionUID = 1L;
	public String src="";//本地资源
	public String id="";//服务端id
	/**
	 * Hashes src, which the empty default keeps non-null.
	 */
	@Override
	public int hashCode() {
		return src.hashCode();
	}
	@Override
	public boolean equals(Object o) {
		if (o instanceof MoYuGoodSoundUploadModel){
			MoYuGoodSoundUploadModel m =(MoYuGoodSoundUploadModel)o;
		}
		return super.equals(o);
	}
	
}
