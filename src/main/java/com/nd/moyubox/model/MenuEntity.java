/*
 * Serializable menu item that links text, an icon and a target class with a login requirement.
 */
package com.nd.moyubox.model;

import android.os.Bundle;

import java.io.Serializable;

/**
 * 封装一项菜单数据
 * 
 */
public class MenuEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	public int position;// 菜单的位置
	public int showsSytle;// 菜单显示风格
	public String functionName;// 菜单的文字
	public int resource = -1;// 菜单的资源图片
	public int functionCode;
	public Class<?> mClass;
	public String mClassName;
	public String classFlag;
	/**
	 * Transient, so a deserialized copy comes back with bundle null and its extras lost.
	 */
	public transient Bundle bundle = null;// 菜单跳转时，传递的数据
	public boolean isNeedLogin = true;// 是否需要登录
}
