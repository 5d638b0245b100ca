// Stand-in for the Umeng social SDK's share entity (com.umeng.socialize.bean.SocializeEntity):
// the descriptor a share service stands for.
package com.umeng.socialize.bean;

public class SocializeEntity {
	final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}
}
