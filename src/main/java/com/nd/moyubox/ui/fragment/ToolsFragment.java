/*
 * Shows a draggable grid of tool shortcuts plus two tab buttons leading to the beast and recharge
 * screens. The grid's item list is restored from a serialized cache file when the stored plugin
 * version equals PLUGIN_VERSION; otherwise it is rebuilt from thirteen built-in entries. The list
 * is written back together with that version on every pause, so the next view shows the list as it
 * was last saved. One instance is shared through getInstance, and the figure-check dialog is
 * created once and reused.
 */
package com.nd.moyubox.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.nd.moyubox.R;
import com.nd.moyubox.ui.adapter.PluginGridAdapter;
import com.nd.moyubox.ui.widget.CustomDialog;
import com.nd.moyubox.ui.widget.DragGridView;
import com.nd.moyubox.utils.FileUtils;
import com.nd.moyubox.utils.PreferenceHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ToolsFragment extends BaseFragment{
	/**
	 * Created lazily by getInstance and never reset here, so fields such as items and checkDialog
	 * outlive each view.
	 */
	private static ToolsFragment								instance						= null;
	// 插件版本
	private static final int									PLUGIN_VERSION					= 14;
	// 插件缓存文件名
	private static final String									CACHE_FILE_NAME					= "tools.temp";
	// 工具栏
	private DragGridView									gridView;
	// tab
	private RadioButton											beastButton, moneyButton;
	/**
	 * Thirteen drawables, passed unchanged to PluginGridAdapter together with items.
	 */
	private int[]												iconIds							= {
			R.drawable.icon_tools_personal, R.drawable.icon_tools_state, R.drawable.icon_tools_wt,R.drawable.icon_tools_equipment,
			R.drawable.icon_tools_rank, R.drawable.icon_tools_server, R.drawable.icon_tools_weektxt,R.drawable.icon_tools_bg,
			R.drawable.icon_tools_vedio, R.drawable.icon_tools_material, R.drawable.icon_plugin_gift, R.drawable.icon_plugin_calendar,
			R.drawable.icon_tool_allage};
	/**
	 * Each entry maps item_image, item_text, action and id, and some entries also carry
	 * item_state. The whole list is serialized, so every value must stay Serializable; the String,
	 * Integer and Boolean values used here all are.
	 */
	List<HashMap<String, Object>>								items;
	private PluginGridAdapter									adapter;
	CustomDialog checkDialog;
	
	public static ToolsFragment getInstance() {
		if (instance == null)
			instance = new ToolsFragment();
		return instance;
	}

	public ToolsFragment() {}
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_plugin, null);
		this.initPlaceholder();
		this.initViews(rootView);
		return rootView;
	}

	private void initPlaceholder() {}

	@SuppressWarnings("deprecation")
	private void initViews(View v) {
		gridView = (DragGridView) v.findViewById(R.id.gvContent);
		beastButton = (RadioButton) v.findViewById(R.id.rb_beast);
		beastButton.setOnClickListener(new MagicBeastClickListener(this));
		moneyButton = (RadioButton) v.findViewById(R.id.rb_money);
		moneyButton.setOnClickListener(new RechargeClickListener(this));
		this.loadDefaultItems();
		// Each cell width is a third of the screen width, truncated, so a 1080-pixel screen gives
		// 356.
		int width = (int) (this.getResources().getDisplayMetrics().widthPixels * 0.33);
		adapter = new PluginGridAdapter(this.getActivity(), items, width, iconIds);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new MainMenuItemClickListener(this));
	}

	private void loadDefaultItems() {
		this.loadItems();
		// items is null only when no cache was read or its version did not match, and only then
		// are the defaults built. A cached list is used as it is, even if it is empty.
		if (items == null) {
			items = new ArrayList<HashMap<String, Object>>();
			HashMap<String, Object> barItem1 = new HashMap<String, Object>();
			barItem1.put("item_image", 12);
			barItem1.put("item_text", "申诉");
			barItem1.put("action", "http://mobile.game.example/gn/guide/");
			barItem1.put("id", 8031);
			barItem1.put("item_state", true);
			items.add(barItem1);
			HashMap<String, Object> barItem10 = new HashMap<String, Object>();
			barItem10.put("item_image", 11);
			barItem10.put("item_text", "任务日历");
			barItem10.put("action", "http://mobile.game.example/gn/guide/");
			barItem10.put("id", 8030);
			barItem10.put("item_state", true);
			items.add(barItem10);
			HashMap<String, Object> barItem2 = new HashMap<String, Object>();
			barItem2.put("item_image", 0);
			barItem2.put("item_text", "人物查询");
			barItem2.put("item_state", false);
			barItem2.put("action", "http://mobile.game.example/guide/rwcx");
			barItem2.put("id", 8015);
			items.add(barItem2);
			HashMap<String, Object> barItem3 = new HashMap<String, Object>();
			barItem3.put("item_image", 1);
			barItem3.put("item_text", "服务器状态");
			barItem3.put("item_state", false);
			barItem3.put("action", "http://mobile.game.example/news/05142012/233357254.shtml");
			barItem3.put("id", 8013);
			items.add(barItem3);
			HashMap<String, Object> barItem4 = new HashMap<String, Object>();
			barItem4.put("item_image", 2);
			barItem4.put("item_text", "游戏外套汇总");
			barItem4.put("action", "http://mobile.game.example/news/05142012/035106738.shtml");
			barItem4.put("id", 8011);
			items.add(barItem4);
			HashMap<String, Object> barItem5 = new HashMap<String, Object>();
			barItem5.put("item_image", 3);
			barItem5.put("item_text", "装备查询");
			barItem5.put("action", "http://mobile.game.example/guide/rwcx/");
			barItem5.put("id", 8006);
			items.add(barItem5);
			HashMap<String, Object> barItem6 = new HashMap<String, Object>();
			barItem6.put("item_image", 4);
			barItem6.put("item_text", "全球排行榜");
			barItem6.put("action", "http://mobile.game.example/top/");
			barItem6.put("id", 8020);
			items.add(barItem6);
			HashMap<String, Object> barItem71 = new HashMap<String, Object>();
			barItem71.put("item_image", 5);
			barItem71.put("item_text", "并服查询");
			barItem71.put("action", "http://mobile.game.example/guide/bfcx/");
			barItem71.put("item_state", false);
			barItem71.put("id", 8018);
			items.add(barItem71);
			HashMap<String, Object> barItem7 = new HashMap<String, Object>();
			barItem7.put("item_image", 6);
			barItem7.put("item_text", "每周小报");
			barItem7.put("action", "http://mobile.game.example/#mzxb");
			barItem7.put("id", 8014);
			items.add(barItem7);
			HashMap<String, Object> barItem72 = new HashMap<String, Object>();
			barItem72.put("item_image", 7);
			barItem72.put("item_text", "手机壁纸");
			barItem72.put("action", "http://mobile.game.example/guide/wallpaper.shtml");
			barItem72.put("id", 8016);
			items.add(barItem72);
			HashMap<String, Object> barItem73 = new HashMap<String, Object>();
			barItem73.put("item_image", 8);
			barItem73.put("item_text", "官方视频");
			barItem73.put("action", "http://mobile.game.example/gn/video/");
			barItem73.put("id", 8017);
			items.add(barItem73);
			HashMap<String, Object> barItem8 = new HashMap<String, Object>();
			barItem8.put("item_image", 9);
			barItem8.put("item_text", "游戏资料");
			barItem8.put("action", "http://mobile.game.example/gn/guide/");
			barItem8.put("id", 8008);
			items.add(barItem8);
			HashMap<String, Object> barItem9 = new HashMap<String, Object>();
			barItem9.put("item_image", 10);
			barItem9.put("item_text", "礼包领取");
			barItem9.put("action", "http://mobile.game.example/gn/guide/");
			barItem9.put("id", 8888);
			items.add(barItem9);
		}
	}

	@Override
	public void onPause() {
		// Saves before super.onPause, on every pause, so the cache matches the list as it stands
		// when the page leaves the foreground.
		this.saveItems();
		super.onPause();
	}

	private void saveItems() {
		if (items != null) {
			ObjectOutputStream oos;
			try {
				// 保存顺序
				PreferenceHelper.getInstance().putInt(this.getActivity(), "plugin_version", PLUGIN_VERSION);
				File file = FileUtils.createCacheFile(this.getActivity(), CACHE_FILE_NAME);
				FileOutputStream fos = new FileOutputStream(file);
				oos = new ObjectOutputStream(fos);
				oos.writeObject(items);
				oos.flush();
				oos.close();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void loadItems() {
		ObjectInputStream ois;
		try {
			File file = FileUtils.getCacheFile(this.getActivity(), CACHE_FILE_NAME);
			FileInputStream fis = new FileInputStream(file);
			ois = new ObjectInputStream(fis);
			// The whole list is read back before the version is checked. If the stored version is
			// not 14, the list is cleared and set to null so loadDefaultItems rebuilds it.
			items = (List<HashMap<String, Object>>) ois.readObject();
			int version = PreferenceHelper.getInstance().getInt(this.getActivity(), "plugin_version");
			if (items != null && version != PLUGIN_VERSION) {
				items.clear();
				items = null;
			}
			try {
				fis.close();
				ois.close();
			} catch (Exception e) {
				e.getStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 人物查询弹窗
	 */
	public void showCheckDialog(){
		// Created on first use with its DialogActionListener and reused afterwards, so later calls
		// only show it again.
		if (checkDialog == null) {
			checkDialog = new CustomDialog(this.getActivity(), R.string.tools_figure_check);
			checkDialog.setListener(new DialogActionListener(this));
		}
		checkDialog.show();
	}
	
	@Override
	public String getPageName() {
		return "工具页";
	}
	
}
