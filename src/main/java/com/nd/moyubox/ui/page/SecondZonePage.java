package com.nd.moyubox.ui.page;

/**
 * 主界面的区域页面，接收 MainActivity 转发的界面更新广播：最近一次的区域名和参数记在这里。
 */
public class SecondZonePage {

	private static SecondZonePage instance;

	private String zone;
	private String params;

	public static synchronized SecondZonePage getInstance() {
		if (instance == null) {
			instance = new SecondZonePage();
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
