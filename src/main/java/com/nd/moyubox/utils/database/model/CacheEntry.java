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

	public String ukey;

	public String moduleName;

	/** the cached JSON text (column JSON_RES) */
	public String data;

	/** last save time in milliseconds */
	public long time;
}
