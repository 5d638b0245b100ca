/*
 * Pool entry: roler, message, priority, add time, status and version string.
 */
package com.nd.moyubox.model;

public class MGAdvicePoolModel {

	public int id;
	public String roler;
	public String msg;
	public int priority;
	public int addtime;
	public int status;
	public String version;

}
