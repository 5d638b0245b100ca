/*
 * Plain data holder with two public string fields and no behaviour.
 */
package com.nd.moyubox.model;

/**
 * 副本类型：名称和它包含的副本id
 */
public class BossModel {
	public String ids;
	public String name;
}
