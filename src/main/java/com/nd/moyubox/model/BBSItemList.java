/*
 * Wrapper whose list holds the posts of one list answer.
 */
package com.nd.moyubox.model;

import java.util.List;

/**
 * 论坛帖子列表
 */
public class BBSItemList {
	public List<BBSItem> list;
}
