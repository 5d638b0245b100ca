package com.nd.moyubox.model;

/**
 * A beast query on the value range of one attribute: a rank attribute (mode 1) or an initial
 * attribute (mode 2).
 */
public class AttrQueryArgs extends QueryArgs {
	/**
	 * 属性id
	 */
	public int switchModel;
	/**
	 * 1 when the attribute is also picked as the primary one.
	 */
	public int primary;

	public AttrQueryArgs(int qm, String b, String t, int switchModel, int primary) {
		super(qm, b, t);
		this.switchModel = switchModel;
		this.primary = primary;
	}

	/**
	 * Mode 1 gives "id-primary-min-max", mode 2 "id-min-max"; body holds "min-max".
	 */
	@Override
	public String toArgsString() {
		// e.g. attribute 7, primary 1, body "10-50" gives "7-1-10-50" in mode 1 and "7-10-50" in
		// any other mode.
		if (queryModel == 1) {
			return switchModel + "-" + primary + "-" + body;
		}
		return switchModel + "-" + body;
	}
}
