/*
 * Holds a list of recharge items together with one tip string.
 */
package com.nd.moyubox.model;

import java.util.ArrayList;

public class Recharge {
	public ArrayList<RechargeItem> list;
	public String stip;
}
