/*
 * Response wrapping one list of MRAchieveArmy entries, null until assigned.
 */
package com.nd.moyubox.model;

import java.util.ArrayList;

public class MRAchieveArmyResponse extends BaseBean {
	public ArrayList<MRAchieveArmy> list; 
}
