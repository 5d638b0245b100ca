/*
 * Audio entry holding a resource URL, a song time and an isPlay flag.
 */
package com.nd.moyubox.model;

public class GoodVioceModel {
	public String resourceURL;
	public int songTime;
	public boolean isPlay;
}
