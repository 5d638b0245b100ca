/*
 * Read-only holder: number has a getter but no setter.
 */
package com.nd.moyubox.model;

/**
 * 送花后返回的剩余鲜花数
 */
public class FlowerSendModel {
	private int number;

	public int getNumber() {
		return number;
	}
}
