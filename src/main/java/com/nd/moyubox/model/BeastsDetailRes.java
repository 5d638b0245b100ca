/*
 * Wrapper of the detail answer, holding a list of BeastsDetailModel entries.
 */
package com.nd.moyubox.model;

import java.util.List;

/**
 * 幻兽详情返回，对比时有两项
 */
public class BeastsDetailRes {
	public List<BeastsDetailModel> list;
}
