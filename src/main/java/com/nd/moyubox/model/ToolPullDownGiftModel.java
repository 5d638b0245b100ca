/*
 * Holds the result code of a gift claim as a string, with meanings listed below.
 */
package com.nd.moyubox.model;

import java.io.Serializable;

public class ToolPullDownGiftModel implements  Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 对应接口 toolPullDownGift的code返回值
	 * 0:领取成功
	 *  1:超过领取限制
	 *  2:该服务器不是注册服务器
	 *  3:非新手角色
	 * 100-获取白名单信息失败
	 * 101 -参数不全
     * 不填写tsid字段，默认取acount+gkey+serverid
	 */
	public String code;
	
	/**
	 * Returns Object identity, so the code string plays no part in equality.
	 */
	public boolean equals(Object obj){
		
		if(obj instanceof ToolPullDownGiftModel){
			ToolPullDownGiftModel vcode = (ToolPullDownGiftModel)obj;
			
		}
		return super.equals(obj);
		
	}
	
	/**
	 * The hash comes from code, which has no default, so a model with no code set cannot be
	 * hashed.
	 */
	public int hashCode(){
		
		return code.hashCode();
		
	}
}
