package com.nd.moyubox.model;

import java.io.Serializable;

/**
 * Common base of the JSON beans; Serializable so that subclasses can be put in a Bundle.
 */
public class BaseBean implements Serializable {
	/**
	 * Fixed so that serialized subclasses stay readable between builds.
	 */
	private static final long serialVersionUID = 1L;
}
