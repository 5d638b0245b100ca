package com.nd.moyubox.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.AppLoading;
import com.nd.moyubox.utils.AppLoadingLoader;

import java.util.List;

/**
 * 排行榜顶部的游戏、大区、服务器选择栏。点标题栏展开选择面板，三项各自从 AppLoading 的列表里下拉选择，
 * 点查询后把三个 id 交给 GameSelectListener，监听返回 true 时面板收起。id 为 0 表示还没选。
 */
public class GameSelectLayout extends LinearLayout implements View.OnClickListener {

	/**
	 * 查询回调，返回 true 表示接受了这次选择。
	 */
	public interface GameSelectListener {
		boolean onSearch(int gameId, int areaId, int serverId);
	}

	int gameId;
	int areaId;
	private int serverId;
	/** Area names of the current game; null until the area list is first opened. */
	List<String> areaList;

	TextView gameText;
	TextView areaText;
	private TextView serverText;
	private TextView summaryText;
	private View panel;
	private LinearLayout filterLayout;

	private DropDownPopupWindow gamePopup;
	private DropDownPopupWindow areaPopup;
	private DropDownPopupWindow serverPopup;
	private GameSelectListener searchListener;

	/**
	 * 排行榜标题栏换了游戏版本（RankingMenuCallback 发出的 GAME_VERSION_CHANGE，extra gameId）：选择栏换成该游戏，下次查询按它查。
	 */
	private final BroadcastReceiver versionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra gives 0, which empties the game name and clears the area and server.
			setGameId(intent.getIntExtra("gameId", 0));
		}
	};

	public GameSelectLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.widget_game_select, this, true);
		summaryText = (TextView) findViewById(R.id.gsl_summary);
		panel = findViewById(R.id.gsl_panel);
		gameText = (TextView) findViewById(R.id.gsl_game);
		areaText = (TextView) findViewById(R.id.gsl_area);
		serverText = (TextView) findViewById(R.id.gsl_server);
		filterLayout = (LinearLayout) findViewById(R.id.gsl_filter);
		findViewById(R.id.gsl_bar).setOnClickListener(this);
		findViewById(R.id.gsl_search).setOnClickListener(this);
		gameText.setOnClickListener(this);
		areaText.setOnClickListener(this);
		serverText.setOnClickListener(this);
		panel.setVisibility(View.GONE);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The receiver is registered only while attached. The matching unregister is in
		// onDetachedFromWindow, because unregistering a receiver that is not registered throws.
		getContext().registerReceiver(versionReceiver, new IntentFilter("GAME_VERSION_CHANGE"));
	}

	@Override
	protected void onDetachedFromWindow() {
		getContext().unregisterReceiver(versionReceiver);
		super.onDetachedFromWindow();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.gsl_bar) {
			if (panel.getVisibility() == View.VISIBLE) {
				collapse();
			} else {
				panel.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.gsl_game) {
			showGamePopup();
		} else if (id == R.id.gsl_area) {
			showAreaPopup();
		} else if (id == R.id.gsl_server) {
			showServerPopup();
		} else if (id == R.id.gsl_search) {
			// The summary is refreshed before the listener runs, so it shows the chosen names even
			// when the search is refused.
			updateSummary();
			// With no listener, or a false result, the panel stays open.
			if (searchListener != null && searchListener.onSearch(gameId, areaId, serverId)) {
				collapse();
			}
		}
	}

	private void showGamePopup() {
		// The popup is built once and reused, and setGameId drops it so the next open builds it
		// again. Its width is taken from gameText at build time.
		if (gamePopup == null) {
			gamePopup = new DropDownPopupWindow(getContext(), AppLoadingLoader.getItemNames(
					CommonApplication.getInstance().getAppLoading().game, -1, -1), false, gameText.getWidth(), 2);
			gamePopup.setOnDropDownListener(new GameSelectInputListener(this));
		}
		gamePopup.showAsDropDown(gameText);
	}

	private void showAreaPopup() {
		// A new game clears areaList, so the area list is rebuilt for that game.
		if (areaPopup == null || areaList == null) {
			// The names are those of the current gameId.
			areaList = AppLoadingLoader.getItemNames(CommonApplication.getInstance().getAppLoading().area, gameId, -1);
			areaPopup = new DropDownPopupWindow(getContext(), areaList, false, areaText.getWidth(), 2);
			areaPopup.setOnDropDownListener(new GameSelectNameListener(this));
		}
		areaPopup.showAsDropDown(areaText);
	}

	private void showServerPopup() {
		// Servers depend on both the game and the area, so the list is built on every open.
		AppLoading appLoading = CommonApplication.getInstance().getAppLoading();
		// The popup is rebuilt on every open from the current areaId and gameId, replacing the
		// previous one.
		serverPopup = new DropDownPopupWindow(getContext(), AppLoadingLoader.getItemNames(appLoading.server, areaId, gameId),
				false, serverText.getWidth(), 2);
		serverPopup.setOnDropDownListener(new DropDownPopupWindow.OnDropDownListener() {
			@Override
			public void onItemSelected(String text, int value) {
				serverText.setText(text);
				// The id is looked up by the shown name rather than taken from value.
				serverId = AppLoadingLoader.getIdByName(3, text);
			}

			@Override
			public void onItemDeleted(int position) {
			}
		});
		serverPopup.showAsDropDown(serverText);
	}

	private void updateSummary() {
		StringBuilder builder = new StringBuilder(gameText.getText());
		// Hidden or empty parts are left out. For example, game "A", area "B" and a hidden server
		// give "A B".
		if (areaText.getVisibility() == View.VISIBLE && areaText.length() > 0) {
			builder.append(" ").append(areaText.getText());
		}
		if (serverText.getVisibility() == View.VISIBLE && serverText.length() > 0) {
			builder.append(" ").append(serverText.getText());
		}
		summaryText.setText(builder.toString());
	}

	public void setSearchListener(GameSelectListener listener) {
		searchListener = listener;
	}

	/**
	 * Selects the game and drops the area and server chosen for the previous one.
	 */
	public void setGameId(int gameId) {
		this.gameId = gameId;
		gameText.setText(gameId == 0 ? "" : AppLoadingLoader.getItemName(gameId, -1, -1));
		// The next open of the game list builds a new popup.
		gamePopup = null;
		// This also nulls areaList, so the area list is rebuilt for the new game.
		resetFilter();
	}

	public int getGameId() {
		return gameId;
	}

	public int getAreaId() {
		return areaId;
	}

	public int getServerId() {
		return serverId;
	}

	/**
	 * Clears the area and server choice.
	 */
	public void resetFilter() {
		areaId = 0;
		serverId = 0;
		areaList = null;
		areaText.setText("");
		serverText.setText("");
		updateSummary();
	}

	public void clearSelection() {
		// The game stays selected; only the area and server are cleared before the panel closes.
		resetFilter();
		collapse();
	}

	/**
	 * Shows the names of the current game, area and server and closes the panel.
	 */
	public void initSelection() {
		// An id of 0 shows as empty text.
		gameText.setText(gameId == 0 ? "" : AppLoadingLoader.getItemName(gameId, -1, -1));
		areaText.setText(areaId == 0 ? "" : AppLoadingLoader.getItemName(areaId, gameId, -1));
		serverText.setText(serverId == 0 ? "" : AppLoadingLoader.getItemName(serverId, areaId, gameId));
		updateSummary();
		collapse();
	}

	/**
	 * An area ranking needs an area: without one the panel opens so it can be chosen.
	 */
	public void showAreaSelect() {
		if (areaId == 0) {
			panel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A server ranking needs an area and a server: without both the panel opens.
	 */
	public void showServerSelect() {
		if (areaId == 0 || serverId == 0) {
			panel.setVisibility(View.VISIBLE);
		}
	}

	public void setAreaVisibility(int visibility) {
		areaText.setVisibility(visibility);
		updateSummary();
	}

	public void setServerVisibility(int visibility) {
		serverText.setVisibility(visibility);
		updateSummary();
	}

	/**
	 * Adds a page's own filter controls to the panel, below the game, area and server.
	 */
	public void addFilterView(View view) {
		filterLayout.addView(view);
	}

	public void closeMenus() {
		// Only popups that exist and are showing are dismissed; a null one is skipped.
		if (gamePopup != null && gamePopup.isShowing()) {
			gamePopup.dismiss();
		}
		if (areaPopup != null && areaPopup.isShowing()) {
			areaPopup.dismiss();
		}
		if (serverPopup != null && serverPopup.isShowing()) {
			serverPopup.dismiss();
		}
	}

	public void collapse() {
		closeMenus();
		panel.setVisibility(View.GONE);
	}

	/**
	 * A query was sent from the page itself, so the panel closes as after a search.
	 */
	public void onMyRankQuery() {
		updateSummary();
		collapse();
	}

	/**
	 * Closes the popups before the host goes away, so none is left attached to a dead window.
	 */
	public void release() {
		closeMenus();
		// The popups are dropped, so each one is built again on its next open.
		gamePopup = null;
		areaPopup = null;
		serverPopup = null;
	}
}
