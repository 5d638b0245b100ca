/*
 * Minimal message holder: text plus an int type code.
 */
package com.nd.moyubox.model;

public class IMessage {

	public String msg;
	public int type;
}
