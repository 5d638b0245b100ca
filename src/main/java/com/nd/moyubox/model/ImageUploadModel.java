/*
 * Result of an image upload: an id paired with its url.
 */
package com.nd.moyubox.model;

public class ImageUploadModel {
	public String id;
	public String url;
}
