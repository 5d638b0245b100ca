/*
 * Response wrapping one list of MRAchieveEqui entries, null until assigned.
 */
package com.nd.moyubox.model;

import java.util.ArrayList;

public class MRAchieveEquiResponse extends BaseBean {
	private static final long serialVersionUID = 1L;
	public ArrayList<MRAchieveEqui> list; 
}
