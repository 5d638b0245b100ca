/*
 * Holds version update info under Gson @Expose marks and checks that its text fields are filled
 * in.
 */
package com.nd.moyubox.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class VersionInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	public String VerCode;
	@Expose
	public String Remark;
	@Expose
	public String DownLoadUrl;
	@Expose
	/** 1是更新，0为不更新 */
	public int IsUpdate;

	/**
	 * Returns false if VerCode, Remark or DownLoadUrl is null or empty, and true otherwise.
	 * IsUpdate is not checked, so a version with IsUpdate 0 can still pass.
	 */
	public boolean isRight() {
		if ((VerCode == null || "".equals(VerCode)) || (Remark == null || "".equals(Remark))
				|| (DownLoadUrl == null || "".equals(DownLoadUrl))) {
			return false;
		}
		return true;
	}
}
