package com.nd.moyubox.ui.page;

/**
 * 主界面的区域页面，接收 MainActivity 转发的界面更新广播：最近一次的区域名和参数记在这里。
 */
public class ThirdZonePage {

	private static ThirdZonePage instance;

	private String zone;
	private String params;

	public static synchronized ThirdZonePage getInstance() {
		if (instance == null) {
			instance = new ThirdZonePage();
		}
		return instance;
	}

	/**
	 * @param zone the INTENT_ZONE extra, may be null
	 * @param params the PARAMS extra, may be null
	 */
	public void onSelect(String zone, String params) {
		this.zone = zone;
		this.params = params;
	}
}
