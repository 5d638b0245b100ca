/*
 * Single-field holder filled from the upload answer's JSON.
 */
package com.nd.moyubox.model;

/**
 * 反馈附件上传后的id
 */
public class AttachModel {
	public String id;
}
