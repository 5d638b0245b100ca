package com.nd.moyubox.utils.database.model;

/**
 * A plain holder whose fields start as zero or null until assigned.
 */
public class CacheEntry {
	public int id;

	public String name;

	public String description;

	public String icon;

	public int count;
}
