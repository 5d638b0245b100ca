/*
 * Rank row: int rank, a name and four content strings.
 */
package com.nd.moyubox.model;

public class MoyuGcRankModel {

	public int rank ;
	public String name;
	public String firstContent;
	public String secContent;
	public String thrdContent;
	public String firthContent;
}
