/*
 * Pairs a display name with a target class and an optional Bundle of extras.
 */
package com.nd.moyubox.model;

import android.os.Bundle;

public class FunctionItem {
	// 项目名称
	public String name;

	public Class mClass;

	public Bundle bundle;
}
