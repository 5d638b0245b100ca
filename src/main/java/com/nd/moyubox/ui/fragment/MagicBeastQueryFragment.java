/*
 * Builds a query screen from the activity's MagicBeastConfig: five collapsible option sections, a
 * grid of selected conditions, a search box, and query and clear buttons. The item listeners in
 * this package call addQueryArg and removeQueryArg, which keep selectedArgs in step with each
 * option's isCheck and body and refresh the affected adapters. Each condition carries a
 * queryModel: 1 rank attribute, 2 initial attribute, 3 primary attribute, 4 path, 5 type.
 * submitQuery flattens selectedArgs into four delimited strings and sends them with the search
 * text through ItemUploadRequest, passing BeastListCallback for the result.
 */
package com.nd.moyubox.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.AttrQueryArgs;
import com.nd.moyubox.model.MagicBeastConfig;
import com.nd.moyubox.model.MagicBeastConfig.InitAttr;
import com.nd.moyubox.model.MagicBeastConfig.Path;
import com.nd.moyubox.model.MagicBeastConfig.RankAttr;
import com.nd.moyubox.model.MagicBeastConfig.SingleQuery;
import com.nd.moyubox.model.MagicBeastConfig.Type;
import com.nd.moyubox.model.QueryArgs;
import com.nd.moyubox.request.ItemUploadRequest;
import com.nd.moyubox.ui.acticity.MagicBeastActivity;
import com.nd.moyubox.ui.acticity.ViewClickCallbacks;
import com.nd.moyubox.ui.adapter.MulQueryAdapter;
import com.nd.moyubox.ui.adapter.QueryArgsAdapter;
import com.nd.moyubox.ui.adapter.SingleQueryAdapter;
import com.nd.moyubox.ui.widget.NumberSelectDialog;
import com.nd.moyubox.ui.widget.SpanedGridView;
import com.nd.moyubox.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MagicBeastQueryFragment extends BaseFragment implements
		OnClickListener, ViewClickCallbacks {

	private MagicBeastConfig config;

	private EditText searchEdit;
	private Button queryButton, clearButton;
	private LinearLayout container;

	/**
	 * The option lists and adapters are package-private so the listener classes here can read
	 * them, flip isCheck and body directly, and push changes back with setItems.
	 */
	List<InitAttr> initAttrs;
	MulQueryAdapter<InitAttr> initAttrAdapter;
	private View initAttrView;

	List<RankAttr> rankAttrs;
	MulQueryAdapter<RankAttr> rankAttrAdapter;
	private View rankAttrView;

	List<Path> paths;
	SingleQueryAdapter<Path> pathAdapter;
	private View pathView;

	List<Type> types;
	SingleQueryAdapter<Type> typeAdapter;
	private View typeView;

	List<SingleQuery> primaryAttrs;
	SingleQueryAdapter<SingleQuery> primaryAttrAdapter;
	private View primaryAttrView;

	/**
	 * submitQuery makes this bar visible; like resultLayout and emptyText, it is package-private
	 * for the helper classes in this package.
	 */
	ProgressBar loadingBar;

	LinearLayout resultLayout;

	TextView emptyText;

	/**
	 * Holds the most recently opened number picker, which the rank and initial attribute row
	 * listeners set.
	 */
	NumberSelectDialog popup;

	private QueryArgsAdapter queryArgsAdapter;

	private SpanedGridView argsGrid;

	/**
	 * Holds the conditions in the order they were chosen. The conditions grid adapter and
	 * ArgRemoveListener positions both index this list, and submitQuery serializes it.
	 */
	ArrayList<QueryArgs> selectedArgs = new ArrayList<QueryArgs>();

	/**
	 * Once set, submitQuery returns early for as long as it stays non-null.
	 */
	ItemUploadRequest queryTask = null;

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_magicbeast_query, null);
		// The order of these calls matters: onCancel loads config, onConfirm binds container and
		// the other views, and bindConfig needs both before it adds sections.
		onCancel();
		onConfirm(v);
		bindConfig();
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A fresh list replaces the old one rather than clearing it in place, and the activity's
		// resetSelections is then called.
		selectedArgs = new ArrayList<QueryArgs>();
		((MagicBeastActivity) activity).resetSelections();
	}

	@Override
	public void onConfirm(View root) {
		container = (LinearLayout) root.findViewById(R.id.ll_content);
		resultLayout = (LinearLayout) root.findViewById(R.id.ll_query_result);
		searchEdit = (EditText) root.findViewById(R.id.edit_text);
		loadingBar = (ProgressBar) root.findViewById(R.id.pb_loading);
		queryButton = (Button) root.findViewById(R.id.btn_query);
		clearButton = (Button) root.findViewById(R.id.btn_clear);
		argsGrid = (SpanedGridView) root.findViewById(R.id.gridview_args);
		emptyText = (TextView) root.findViewById(R.id.tv_empty_query_args);

		queryButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);

		// The adapter receives selectedArgs itself, so grid positions line up with the list that
		// ArgRemoveListener reads.
		queryArgsAdapter = new QueryArgsAdapter(activity, selectedArgs);
		argsGrid.setAdapter(queryArgsAdapter);
		argsGrid.setOnItemClickListener(new ArgRemoveListener(this));
		queryArgsAdapter.setListener(new QueryArgsEmptyListener(this));
	}

	@Override
	public void onCancel() {
		// Only fetches the config; bindConfig relies on it having been set.
		config = ((MagicBeastActivity) activity).getConfig();
	}

	@Override
	public void onOther(View root) {
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void bindConfig() {
		initAttrs = config.getInitAttrAttr();
		rankAttrs = config.getDNAttrAttr();
		types = config.type;
		paths = config.path;
		primaryAttrs = config.getPrimaryAttr();
		// If any of the five lists is null or empty, a toast is shown and no section is built.
		// Every section adapter then stays null, which the clear button checks for.
		if (initAttrs == null || initAttrs.size() == 0 || rankAttrs == null
				|| rankAttrs.size() == 0 || types == null || types.size() == 0
				|| paths == null || paths.size() == 0 || primaryAttrs == null
				|| primaryAttrs.size() == 0) {
			ToastUtils2.showToast(activity, "配置信息有误，请检查网络后，重新进入该页面");
			return;
		}

		// Attribute sections are laid out in one column and single-choice sections in three.
		rankAttrAdapter = new MulQueryAdapter<RankAttr>(activity, rankAttrs);
		rankAttrView = createSection("主/副属性值设置", 1, rankAttrAdapter,
				new RankAttrItemClickListener(this));
		container.addView(rankAttrView);

		initAttrAdapter = new MulQueryAdapter<InitAttr>(activity, initAttrs);
		initAttrView = createSection("初始属性值设置", 1, initAttrAdapter,
				new InitAttrItemClickListener(this));
		container.addView(initAttrView);

		primaryAttrAdapter = new SingleQueryAdapter<SingleQuery>(activity,
				primaryAttrs);
		primaryAttrView = createSection("主属性值设置", 3, primaryAttrAdapter,
				new PrimaryAttrItemClickListener(this));
		container.addView(primaryAttrView);

		typeAdapter = new SingleQueryAdapter<Type>(activity, types);

		typeView = createSection("幻兽类型", 3, typeAdapter, new TypeItemClickListener(
				this));
		container.addView(typeView);

		pathAdapter = new SingleQueryAdapter<Path>(activity, paths);
		pathView = createSection("获取途径", 3, pathAdapter, new PathItemClickListener(
				this));
		container.addView(pathView);

	}

	/**
	 * Models 1 and 2 must be AttrQueryArgs because they are cast. For those models, an entry with
	 * the same queryModel and switchModel is updated in place, so each attribute appears at most
	 * once per model. Models 3 to 5 are always appended, so callers must not add the same option
	 * twice. Any other value adds nothing. The grid adapter is refreshed in every case.
	 */
	void addQueryArg(QueryArgs args) {
		switch (args.queryModel) {
		case 1: {
			AttrQueryArgs qa = (AttrQueryArgs) args;
			boolean exist = false;
			for (QueryArgs q : selectedArgs) {
				if (q.queryModel != 1) {
					continue;
				}
				AttrQueryArgs aa = (AttrQueryArgs) q;
				if (aa.switchModel == qa.switchModel) {
					aa.body = args.body;
					aa.title = args.title;
					exist = true;
					break;
				}
			}
			if (!exist) {
				selectedArgs.add(args);
			}
			break;
		}
		// Models 1 and 2 are deduplicated separately, so the same id under both models gives two
		// entries.
		case 2: {
			AttrQueryArgs qa = (AttrQueryArgs) args;
			boolean exist = false;
			for (QueryArgs q : selectedArgs) {
				if (q.queryModel != 2) {
					continue;
				}
				AttrQueryArgs aa = (AttrQueryArgs) q;
				if (aa.switchModel == qa.switchModel) {
					aa.body = args.body;
					aa.title = args.title;
					exist = true;
					break;
				}
			}
			if (!exist) {
				selectedArgs.add(args);
			}
			break;
		}
		case 3: {
			selectedArgs.add(args);
			break;
		}
		case 4: {
			selectedArgs.add(args);
			break;
		}
		case 5: {
			selectedArgs.add(args);
			break;
		}
		default:
			break;
		}
		queryArgsAdapter.setQueryArgs(selectedArgs);
	}

	/**
	 * Finds the first entry with the same queryModel, matching by switchModel for models 1 and 2
	 * and by body for models 3 to 5. It removes that entry, resets the matching option in its
	 * config list, and refreshes that section's adapter. Each removal inside the for-each is
	 * followed at once by break, so the iterator never advances after the list changes.
	 */
	void removeQueryArg(QueryArgs args) {
		switch (args.queryModel) {
		case 2: {
			AttrQueryArgs qa = (AttrQueryArgs) args;
			for (QueryArgs q : selectedArgs) {
				if (q.queryModel != 2) {
					continue;
				}
				AttrQueryArgs aa = (AttrQueryArgs) q;
				if (aa.switchModel == qa.switchModel) {
					selectedArgs.remove(q);
					break;
				}
			}
			// Resets both isCheck and body on the option; setItems then hands the list back to the
			// section adapter.
			for (InitAttr initAttr : initAttrs) {
				if (initAttr.id == qa.switchModel) {
					initAttr.isCheck = false;
					initAttr.body = "";
					break;
				}
			}
			initAttrAdapter.setItems(initAttrs);
			break;
		}
		case 1: {
			AttrQueryArgs qa = (AttrQueryArgs) args;
			for (QueryArgs q : selectedArgs) {
				if (q.queryModel != 1) {
					continue;
				}
				AttrQueryArgs aa = (AttrQueryArgs) q;
				if (aa.switchModel == qa.switchModel) {
					selectedArgs.remove(q);
					break;
				}
			}
			for (RankAttr rankAttr : rankAttrs) {
				if (rankAttr.id == qa.switchModel) {
					rankAttr.isCheck = false;
					rankAttr.body = "";
					break;
				}
			}
			rankAttrAdapter.setItems(rankAttrs);
			break;
		}
		case 3: {

			for (QueryArgs q : selectedArgs) {
				if (q.queryModel != 3) {
					continue;
				}
				if (q.body.equals(args.body)) {
					selectedArgs.remove(q);
					break;
				}
			}
			for (SingleQuery primaryAttr : primaryAttrs) {
				// Options of models 3 to 5 match when their id as text equals the condition's
				// body; for example, id 7 matches body "7".
				if (String.valueOf(primaryAttr.id).equals(args.body)) {
					primaryAttr.isCheck = false;
					break;
				}
			}
			primaryAttrAdapter.setItems(primaryAttrs);
			break;
		}
		case 4: {
			for (QueryArgs q : selectedArgs) {
				if (q.queryModel != 4) {
					continue;
				}
				if (q.body.equals(args.body)) {
					selectedArgs.remove(q);
					break;
				}
			}
			for (SingleQuery path : paths) {
				if (String.valueOf(path.id).equals(args.body)) {
					path.isCheck = false;
					break;
				}
			}
			pathAdapter.setItems(paths);

			break;
		}
		case 5: {
			for (QueryArgs q : selectedArgs) {
				if (q.queryModel != 5) {
					continue;
				}
				if (q.body.equals(args.body)) {
					selectedArgs.remove(q);
					break;
				}
			}
			for (SingleQuery type : types) {
				if (String.valueOf(type.id).equals(args.body)) {
					type.isCheck = false;
					break;
				}
			}
			typeAdapter.setItems(types);
			break;
		}
		default:
			break;
		}
		queryArgsAdapter.setQueryArgs(selectedArgs);
	}

	/** 生成一个分组 */
	@SuppressLint("InflateParams")
	public View createSection(String title, int numColums, BaseAdapter adapter,
			OnItemClickListener itemListener) {
		LinearLayout section = (LinearLayout) LayoutInflater.from(activity)
				.inflate(R.layout.part_mb_query_gridview, null);
		TextView tvSelTitle = (TextView) section.findViewById(R.id.tv_sel_title);
		SpanedGridView gridview = (SpanedGridView) section.findViewById(R.id.gridview);
		tvSelTitle.setText(title);
		// Each grid starts hidden, and the title's ArrowToggleListener is given both the grid and
		// the title view.
		gridview.setVisibility(View.GONE);
		gridview.setNumColumns(numColums);
		tvSelTitle.setOnClickListener(new ArrowToggleListener(this, gridview,
				tvSelTitle));
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(itemListener);
		return section;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_query:
			((MagicBeastActivity) activity).hideSoftInput();
			// submitQuery sets primary to 1 on rank conditions that match a chosen primary
			// attribute. Resetting primary to 0 here first stops a mark from an earlier submission
			// from surviving after that primary attribute is removed.
			for (QueryArgs q : selectedArgs) {
				if (q.queryModel == 1) {
					((AttrQueryArgs) q).primary = 0;
				}
			}
			submitQuery();
			break;
		case R.id.btn_clear:
			searchEdit.setText("");
			// Clears the list in place, keeping the same instance the conditions adapter was built
			// with.
			selectedArgs.clear();
			queryArgsAdapter.setQueryArgs(selectedArgs);
			// These adapters stay null when bindConfig rejected the config, so in that case only
			// the search text and selected conditions are cleared.
			if (rankAttrAdapter == null || typeAdapter == null) {
				break;
			}
			for (RankAttr rankAttr : rankAttrs) {
				rankAttr.isCheck = false;
				rankAttr.body = "";
			}
			rankAttrAdapter.setItems(rankAttrs);

			for (InitAttr initAttr : initAttrs) {
				initAttr.isCheck = false;
				initAttr.body = "";
			}
			initAttrAdapter.setItems(initAttrs);

			for (SingleQuery primaryAttr : primaryAttrs) {
				primaryAttr.isCheck = false;
			}
			primaryAttrAdapter.setItems(primaryAttrs);

			for (Path path : paths) {
				path.isCheck = false;
			}
			pathAdapter.setItems(paths);

			for (Type type : types) {
				type.isCheck = false;
			}
			typeAdapter.setItems(types);
			break;

		default:
			break;
		}
	}

	void submitQuery() {
		// Returns while queryTask is still set, so repeated taps do not start another request.
		if (queryTask != null) {
			return;
		}
		if (loadingBar != null) {
			if (loadingBar.getVisibility() != View.VISIBLE)
				loadingBar.setVisibility(View.VISIBLE);
		}
		// Four parameter strings are built. NDJSX collects rank attributes and unmatched primary
		// attributes joined by ';', InitJSX collects initial attributes joined by ';', LineID
		// collects paths joined by '-', and SExc collects types joined by '-'.
		StringBuffer sbNDJSX = new StringBuffer();
		StringBuffer sbInitJSX = new StringBuffer();
		StringBuffer sbLineID = new StringBuffer();
		StringBuffer sbSExc = new StringBuffer();

		// The search text is sent as typed, including when it is empty.
		String title = searchEdit.getText().toString();
		// 主属性若已在主/副属性中设置则标记为主属性，否则按默认值追加
		Iterator<QueryArgs> it = selectedArgs.iterator();
		QueryArgs args;
		boolean nf = true;
		// Each model-3 condition is checked against every rank condition whose switchModel equals
		// its body. A match sets primary to 1 on that rank condition. With no match, body plus
		// "-1-0-0;" is appended instead; for example, body "7" with no rank condition for 7 adds
		// "7-1-0-0;".
		while (it.hasNext()) {
			args = it.next();
			if (args.queryModel == 3) {
				nf = true;
				Iterator<QueryArgs> ajt = selectedArgs.iterator();
				QueryArgs targs;
				while (ajt.hasNext()) {
					targs = ajt.next();
					if (targs.queryModel == 1) {
						AttrQueryArgs aa = ((AttrQueryArgs) targs);
						if (String.valueOf(aa.switchModel).equals(args.body)) {
							aa.primary = 1;
							nf = false;
						}
					}
				}
				if (nf) {
					sbNDJSX.append(args.body + "-1-0-0;");
				}
			}
		}
		// Model 3 has no case here because the loop above already handled it. This pass runs after
		// that marking, so rank conditions are serialized with primary already set.
		for (QueryArgs arg : selectedArgs) {
			switch (arg.queryModel) {
			case 1:
				sbNDJSX.append(arg.toArgsString()).append(";");
				break;
			case 2:
				sbInitJSX.append(arg.toArgsString()).append(";");
				break;
			case 4:
				sbLineID.append(arg.toArgsString()).append("-");
				break;
			case 5:
				sbSExc.append(arg.toArgsString()).append("-");
				break;
			}
		}

		// Each builder drops its single trailing delimiter; for example, "3-5-" becomes "3-5", and
		// an empty builder stays empty.
		int ii;
		ii = sbNDJSX.length();
		if (ii > 0 && sbNDJSX.charAt(ii - 1) == ';') {
			sbNDJSX.deleteCharAt(--ii);
		}
		ii = sbInitJSX.length();
		if (ii > 0 && sbInitJSX.charAt(ii - 1) == ';') {
			sbInitJSX.deleteCharAt(--ii);
		}
		ii = sbLineID.length();
		if (ii > 0 && sbLineID.charAt(ii - 1) == '-') {
			sbLineID.deleteCharAt(--ii);
		}
		ii = sbSExc.length();
		if (ii > 0 && sbSExc.charAt(ii - 1) == '-') {
			sbSExc.deleteCharAt(--ii);
		}
		// The request receives the search text plus the four strings, and BeastListCallback is
		// built with this fragment and the activity.
		queryTask = new ItemUploadRequest(activity, title, sbNDJSX.toString(),
				sbInitJSX.toString(), sbLineID.toString(), sbSExc.toString());
		queryTask.execute(new BeastListCallback(this, activity));
	}

	@Override
	public String getPageName() {
		return "幻兽-查询";
	}
}
