/*
 * Drives a two-tab search form: the personal tab has game version, area, server, profession and
 * sex drop-downs plus a keyword, and the group tab has version, area and server plus a keyword.
 * Each drop-down is a DropDownPopupWindow filled from the application's loading data, with a
 * listener that is handed this fragment. Every click goes through onClick, which may first rebuild
 * the option popups, then reports the control to PageRouter and opens a popup, switches tab or
 * starts a search. A search packs the selected ids and keyword into a SearchCondition for
 * SearchResultActivity.
 */
package com.nd.moyubox.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.SearchCondition;
import com.nd.moyubox.ui.acticity.BaseActivity;
import com.nd.moyubox.ui.acticity.SearchResultActivity;
import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.PageRouter;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;

import java.util.ArrayList;

/**
 * The lint suppression covers the inflate call with a null parent in onCreateView.
 */
@SuppressLint("InflateParams")
public class AddFriendFragment extends BaseFragment implements OnClickListener{
	
	/**
	 * Static shared instance handed out by getInstance, so selections stored in the fields stay in
	 * place until resetForm clears them.
	 */
	private static AddFriendFragment instance = null;
	private ViewSwitcher switcher;
	private RadioButton personalTab;
	private RadioButton groupTab;
	private LinearLayout personalVersionLayout;
	private LinearLayout personalAreaLayout;
	private LinearLayout personalServiceLayout;
	private LinearLayout personalProfessionLayout;
	private LinearLayout personalSexLayout;
	
	private LinearLayout groupVersionLayout;
	private LinearLayout groupAreaLayout;
	private LinearLayout groupServiceLayout;
	
	private Button personalSearchButton;
	private Button groupSearchButton;
	private EditText personalKeyword;
	private EditText groupKeyword;
	private DropDownPopupWindow personalVersionPopup;
	private DropDownPopupWindow personalAreaPopup;
	private DropDownPopupWindow personalServicePopup;
	private DropDownPopupWindow professionPopup;
	private DropDownPopupWindow sexPopup;
	private DropDownPopupWindow groupVersionPopup;
	private DropDownPopupWindow groupAreaPopup;
	private DropDownPopupWindow groupServicePopup;
	 
	TextView personalVersionText;
	TextView personalAreaText;
	TextView personalServiceText;
	TextView personalProfessionText;
	TextView personalSexText;
	TextView groupVersionText;
	TextView groupAreaText;
	TextView groupServiceText;
	private ArrayList<String> gameNames;
	/**
	 * Selection depth of the personal tab. 0 means nothing is chosen. showPersonalPopup opens the
	 * area popup only at level 1 or above and the server popup only at 2 or above.
	 * Package-private, like the ids below, so same-package classes can read and write it.
	 */
	int personalVersionLevel=0;
	/**
	 * -1 marks an unset id; searchPersonal treats a game id of -1 as no game chosen and then
	 * requires a keyword.
	 */
	int personalGameId=-1;
	int personalAreaId=-1;
	int personalServerId=-1;
	int personalProfessionId=-1;
	int personalSexId=-1;
	
	/**
	 * Group-tab counterparts of the personal level and ids, with the same meanings and the same -1
	 * convention.
	 */
	int groupVersionLevel=0;
	int groupGameId=-1;
	int groupAreaId=-1;
	int groupServerId=-1;
	
	// when set, the next click reloads the option lists first
	private boolean needsInit = true;
	
	/**
	 * Creates the fragment on the first call and returns that same object on every later call.
	 */
	public static AddFriendFragment getInstance() {
		if(instance == null)
			instance = new AddFriendFragment();
		return instance;
	}
	
	public AddFriendFragment() {
	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without a parent, so the layout_ params on its root are not
		// resolved against the container.
		View v = inflater.inflate(R.layout.activity_addpage, null);
		bindViews(v);
		return v;
	}
	
	/**
	 * Looks up every control, sends all their clicks to this fragment's onClick, checks the
	 * personal tab, and ends by building the option popups. It must run before any other method
	 * here touches a view field.
	 */
	public void bindViews(View v) {
		personalTab=(RadioButton) v.findViewById(R.id.btn_personalsearch);
		personalTab.setOnClickListener(this);
		personalTab.setChecked(true);
		
		groupTab=(RadioButton) v.findViewById(R.id.btn_groupsearch);
		groupTab.setOnClickListener(this);
		
		switcher=(ViewSwitcher) v.findViewById(R.id.vs_switcher);
		
		personalVersionLayout=(LinearLayout) v.findViewById(R.id.out_tv_personal_version);
		personalVersionLayout.setOnClickListener(this);
		personalVersionText=(TextView) v.findViewById(R.id.iv_verification_code);
		
		personalAreaLayout=(LinearLayout) v.findViewById(R.id.out_tv_personal_area);
		personalAreaLayout.setOnClickListener(this);
		personalAreaText=(TextView) v.findViewById(R.id.tv_personal_area);
		
		personalServiceLayout=(LinearLayout) v.findViewById(R.id.out_tv_personal_service);
		personalServiceLayout.setOnClickListener(this);
		personalServiceText=(TextView) v.findViewById(R.id.tv_personal_service);
		
		personalProfessionLayout=(LinearLayout) v.findViewById(R.id.out_tv_personal_profession);
		personalProfessionLayout.setOnClickListener(this);
		personalProfessionText=(TextView) v.findViewById(R.id.tv_personal_profession);
		
		personalSexLayout=(LinearLayout) v.findViewById(R.id.out_tv_personal_sex);
		personalSexLayout.setOnClickListener(this);
		personalSexText=(TextView) v.findViewById(R.id.tv_personal_sex);
		
		personalKeyword=(EditText) v.findViewById(R.id.et_personal_keyword);
		
		personalSearchButton=(Button) v.findViewById(R.id.btn_personal_search);
		personalSearchButton.setOnClickListener(this);
		
		groupVersionLayout=(LinearLayout) v.findViewById(R.id.out_tv_group_version);
		groupVersionLayout.setOnClickListener(this);
		groupVersionText=(TextView) v.findViewById(R.id.tv_group_version);
		
		groupAreaLayout=(LinearLayout) v.findViewById(R.id.out_tv_group_area);
		groupAreaLayout.setOnClickListener(this);
		groupAreaText=(TextView) v.findViewById(R.id.tv_group_area);
		
		groupServiceLayout=(LinearLayout) v.findViewById(R.id.out_tv_group_service);
		groupServiceLayout.setOnClickListener(this);
		groupServiceText=(TextView) v.findViewById(R.id.tv_group_service);
		
		groupKeyword=(EditText) v.findViewById(R.id.et_group_keuword);
		
		groupSearchButton=(Button) v.findViewById(R.id.btn_group_search);
		groupSearchButton.setOnClickListener(this);
		
		// The views have not been laid out yet, so the getWidth() values given to the popups here
		// are 0. The rebuild in onClick's needsInit branch reads the measured widths.
		loadOptions();
	}
	
	/**
	 * Reads the game names once and builds both version popups from the same list, then preselects
	 * the first game on both tabs.
	 */
	public void loadOptions(){
		gameNames=AppLoadingLoader.getItemNames(CommonApplication.getInstance().getAppLoading().game, -1, -1);
		buildVersionPopup(gameNames);
		buildGroupVersionPopup(gameNames);
		setDefaultSelection();
	}
	
	/**
	 * Preselects the first game on both tabs. It sets level 1 so the area popups can open,
	 * resolves the first game's name to an id, and builds each area popup from the area names for
	 * that id. gameNames must hold at least one entry, because get(0) throws on an empty list.
	 */
	private void setDefaultSelection(){
		groupVersionLevel=1;
		personalVersionLevel=1;
		groupGameId=AppLoadingLoader.getIdByName(1, gameNames.get(0));
		personalGameId=AppLoadingLoader.getIdByName(1, gameNames.get(0));
		buildGroupAreaPopup(AppLoadingLoader.getItemNames(CommonApplication.getInstance().getAppLoading().area, groupGameId, -1));
		buildAreaPopup(AppLoadingLoader.getItemNames(CommonApplication.getInstance().getAppLoading().area, personalGameId, -1));
		groupVersionText.setText(gameNames.get(0));
		personalVersionText.setText(gameNames.get(0));
	}

	/**
	 * First rebuilds the popups if needsInit is set, then dispatches on the view id. Each branch
	 * reports a per-control index to PageRouter, with navigateSeek1 for personal controls and
	 * navigateSeek2 for group controls. It swallows any exception so the UI action still runs.
	 */
	@Override
	public void onClick(View v) {
		
		// Replaces all four game and area popups with new ones, using the current game ids and the
		// anchors' current widths. A game id changed since the last build is therefore reflected
		// in the area lists.
		if(needsInit){
			gameNames=AppLoadingLoader.getItemNames(CommonApplication.getInstance().getAppLoading().game, -1, -1);
			buildVersionPopup(gameNames);
			buildGroupVersionPopup(gameNames);
			buildAreaPopup(AppLoadingLoader.getItemNames(CommonApplication.getInstance().getAppLoading().area, personalGameId, -1));
			buildGroupAreaPopup(AppLoadingLoader.getItemNames(CommonApplication.getInstance().getAppLoading().area, groupGameId, -1));
			needsInit = false;
		}
		
		switch(v.getId()){
		case R.id.btn_personalsearch:
			try {
				PageRouter.getInstance().navigateSeek1((BaseActivity) getActivity(), 0);
			} catch (Exception e) {
				e.getStackTrace();
			}
			switcher.setDisplayedChild(0);
			// Switching tab sets needsInit again, so the first click after a tab change rebuilds
			// the popups once more.
			needsInit = true;
			break;
		case R.id.btn_groupsearch:
			try {
				PageRouter.getInstance().navigateSeek2((BaseActivity) getActivity(), 0);
			} catch (Exception e) {
				e.getStackTrace();
			}
			switcher.setDisplayedChild(1);
			needsInit = true;
			break;			
		case R.id.out_tv_personal_version:
			try {
				PageRouter.getInstance().navigateSeek1((BaseActivity) getActivity(), 1);
			} catch (Exception e) {
				e.getStackTrace();
			}
			showPersonalPopup(1);
			break;
		case R.id.out_tv_personal_area:
			try {
				PageRouter.getInstance().navigateSeek1((BaseActivity) getActivity(), 2);
			} catch (Exception e) {
				e.getStackTrace();
			}
			showPersonalPopup(2);
			break;
		case R.id.out_tv_personal_service:
			try {
				PageRouter.getInstance().navigateSeek1((BaseActivity) getActivity(), 3);
			} catch (Exception e) {
				e.getStackTrace();
			}
			showPersonalPopup(3);
			break;
		case R.id.out_tv_personal_profession:
			try {
				PageRouter.getInstance().navigateSeek1((BaseActivity) getActivity(), 4);
			} catch (Exception e) {
				e.getStackTrace();
			}
			showProfessionPopup();
			break;
		case R.id.out_tv_personal_sex:
			try {
				PageRouter.getInstance().navigateSeek1((BaseActivity) getActivity(), 5);
			} catch (Exception e) {
				e.getStackTrace();
			}
			showSexPopup();
			break;
		case R.id.btn_personal_search:
			try {
				PageRouter.getInstance().navigateSeek1((BaseActivity) getActivity(), 7);
			} catch (Exception e) {
				e.getStackTrace();
			}
			searchPersonal();
			break;
		case R.id.out_tv_group_version:	
			try {
				PageRouter.getInstance().navigateSeek2((BaseActivity) getActivity(), 1);
			} catch (Exception e) {
				e.getStackTrace();
			}
			showGroupPopup(1);
			break;
		case R.id.out_tv_group_area:
			try {
				PageRouter.getInstance().navigateSeek2((BaseActivity) getActivity(), 2);
			} catch (Exception e) {
				e.getStackTrace();
			}
			showGroupPopup(2);
			break;
		case R.id.out_tv_group_service:
			try {
				PageRouter.getInstance().navigateSeek2((BaseActivity) getActivity(), 3);
			} catch (Exception e) {
				e.getStackTrace();
			}
			showGroupPopup(3);
			break;
		case R.id.btn_group_search:
			try {
				PageRouter.getInstance().navigateSeek2((BaseActivity) getActivity(), 5);
			} catch (Exception e) {
				e.getStackTrace();
			}
			searchGroup();
			break;
		}
	}
	
	
	/**
	 * Opens a personal popup by depth: 1 for version, 2 for area, 3 for server. Area needs level 1
	 * or above and server needs level 2 or above; otherwise a hint toast is shown instead. Any
	 * other value does nothing.
	 */
	public void showPersonalPopup(int i){
		switch(i){
		case 1:
			showVersionPopup();
			break;
		case 2:			
			if(personalVersionLevel<1){
				ToastUtils2.showToastRes(this.getActivity(), R.string.please_select_version);
			}else{
			showAreaPopup();
			}
			break;
		case 3:
			if(personalVersionLevel<2){
				ToastUtils2.showToastRes(this.getActivity(), R.string.please_select_area);
			}else{
				showServicePopup();
			}
			break;
		}
	}

	
	/**
	 * Builds an empty popup only if none exists. bindViews always builds one, so this branch
	 * matters only for calls made before it.
	 */
	public void showVersionPopup(){
		if(personalVersionPopup==null){
			buildVersionPopup(new ArrayList<String>());
		}
		personalVersionPopup.showAsDropDown(personalVersionLayout);	
	}
	
	/**
	 * Each build discards the previous popup and attaches a new listener holding this fragment;
	 * the width is read from the anchor layout at call time.
	 */
	private void buildVersionPopup(ArrayList<String> arrayItems){
		personalVersionPopup=new DropDownPopupWindow(getActivity(), arrayItems,false,personalVersionLayout.getWidth(),2);
		personalVersionPopup.setOnDropDownListener(new AreaPickListener(this));
	}

	public void showAreaPopup(){
		if(personalAreaPopup==null){
			buildAreaPopup(new ArrayList<String>());
		}
		personalAreaPopup.showAsDropDown(personalAreaLayout);

	}
	
	/**
	 * Package-private, so same-package classes can rebuild the personal area list with new items.
	 */
	void buildAreaPopup(ArrayList<String> arrayItems){
		personalAreaPopup=new DropDownPopupWindow(getActivity(), arrayItems,false,personalAreaLayout.getWidth(),2);
		personalAreaPopup.setOnDropDownListener(new BeastSelectListener(this));
	}


	public void showServicePopup(){
		if(personalServicePopup==null){
			buildServicePopup(new ArrayList<String>());
		}
		personalServicePopup.showAsDropDown(personalServiceLayout);		
	}

	/**
	 * The personal server popup is built only here or on first show; the needsInit rebuild in
	 * onClick does not refresh it.
	 */
	void buildServicePopup(ArrayList<String> arrayItems){
		personalServicePopup=new DropDownPopupWindow(getActivity(), arrayItems,false,personalServiceLayout.getWidth(),2);
		personalServicePopup.setOnDropDownListener(new SearchTextListener(this));
	}
	
	/**
	 * Built once, on first show, from the profession names in the loading data. Later shows reuse
	 * it, and the needsInit rebuild leaves it as it is.
	 */
	public void showProfessionPopup(){
		if(professionPopup==null){
			ArrayList<String> professionNames=AppLoadingLoader.getItemNames(CommonApplication.getInstance().getAppLoading().profession,-1, -1);
			buildProfessionPopup(professionNames);
		}
		professionPopup.showAsDropDown(personalProfessionLayout);		
	}
	
	private void buildProfessionPopup(ArrayList<String> arrayItems){
		professionPopup=new DropDownPopupWindow(getActivity(), arrayItems,false,personalProfessionLayout.getWidth(),2);
		professionPopup.setOnDropDownListener(new ProfessionSelectListener(this));
	}
	
	/**
	 * Built once with two fixed entries in this order; later shows reuse the same popup.
	 */
	public void showSexPopup(){
		if(sexPopup==null){
			ArrayList<String> sexNames=new ArrayList<String>();
			sexNames.add("男");
			sexNames.add("女");
			buildSexPopup(sexNames);
		}
		sexPopup.showAsDropDown(personalSexLayout);
	}
	
	private void buildSexPopup(ArrayList<String> arrayItems){
		sexPopup=new DropDownPopupWindow(getActivity(), arrayItems,false,personalSexLayout.getWidth(),2);
		sexPopup.setOnDropDownListener(new RollTitleListener(this));
	}

	/**
	 * Clears selections below a changed level, both label text and id. Level 1 clears only the
	 * server, and level 2 clears area and server. Other levels change nothing, and game,
	 * profession and sex are never touched here.
	 */
	public void resetPersonalSelection(int level){
		switch(level){
		case 1:
			personalServiceText.setText("");
			personalServerId=-1;
			break;
		case 2:
			personalAreaText.setText("");
			personalServiceText.setText("");
			personalAreaId=-1;
			personalServerId=-1;
			break;
		}
	}
	
	/**
	 * Applies the same depth gating as showPersonalPopup, using groupVersionLevel.
	 */
	public void showGroupPopup(int i){
		switch(i){
		case 1:
			showGroupVersionPopup();
			break;
		case 2:			
			if(groupVersionLevel<1){
				ToastUtils2.showToastRes(this.getActivity(), R.string.please_select_version);
			}else{
			showGroupAreaPopup();
			}
			break;
		case 3:
			if(groupVersionLevel<2){
				ToastUtils2.showToastRes(this.getActivity(), R.string.please_select_area);
			}else{
				showGroupServicePopup();
			}
			break;
		}
	}
	
	public void showGroupVersionPopup(){
		if(groupVersionPopup==null){
			buildGroupVersionPopup(new ArrayList<String>());
		}
		groupVersionPopup.showAsDropDown(groupVersionLayout);
	}
	
	
	private void buildGroupVersionPopup(ArrayList<String> arrayItems){
		groupVersionPopup=new DropDownPopupWindow(getActivity(), arrayItems,false,groupVersionLayout.getWidth(),2);
		groupVersionPopup.setOnDropDownListener(new AreaPickerCallback(this));
	}
	
	public void showGroupAreaPopup(){
		 if(groupAreaPopup==null){
			buildGroupAreaPopup(new ArrayList<String>());
		}
		groupAreaPopup.showAsDropDown(groupAreaLayout);
	
	}
	
	/**
	 * Package-private, so same-package classes can rebuild the group area list with new items.
	 */
	void buildGroupAreaPopup(ArrayList<String> arrayItems){
		groupAreaPopup=new DropDownPopupWindow(getActivity(), arrayItems,false,groupAreaLayout.getWidth(),2);
		groupAreaPopup.setOnDropDownListener(new ComposeSortListener(this));

	}
	
	/**
	 * On first show it generates the ten strings "0" to "9" as the options.
	 */
	public void showGroupServicePopup(){
		if(groupServicePopup==null){
			ArrayList<String> indexs=new ArrayList<String>();
			for(int i=0;i<10;i++){
				indexs.add(""+i);
			}
			buildGroupServicePopup(indexs);
		}
		groupServicePopup.showAsDropDown(groupServiceLayout);
	}

	private void buildGroupServicePopup(ArrayList<String> arrayItems){
		groupServicePopup=new DropDownPopupWindow(getActivity(), arrayItems,false,groupServiceLayout.getWidth(),2);
		groupServicePopup.setOnDropDownListener(new ComposeTypeListener(this));
	}
	
	/**
	 * Does for the group tab what resetPersonalSelection does for the personal tab.
	 */
	public void resetGroupSelection(int level){
		
		switch(level){
		case 1:
			groupServiceText.setText("");
			groupServerId=-1;
			break;
		case 2:
			groupAreaText.setText("");
			groupServiceText.setText("");
			groupAreaId=-1;
			groupServerId=-1;
			break;
		}
	}	
		
	/**
	 * Validates the input and launches a personal search. A keyword is required only when no game
	 * is chosen. A keyword longer than 15 characters is rejected in every case, so a 16-character
	 * keyword shows a toast and returns. Unset area, server, sex and profession are sent as -1.
	 */
	public void searchPersonal(){
		
		if(personalGameId==-1){
			if(StringUtils.isBlank(personalKeyword.getText().toString())){
				ToastUtils2.showToast(getActivity(), "请填写关键信息");
				return;
			}
		}
		if(personalKeyword.getText().toString().length()>15){
			ToastUtils2.showToast(getActivity(), "关键字信息过长");
			return;
		}
		SearchCondition condition=new SearchCondition();
		condition.gameid=personalGameId;
		condition.areaid=personalAreaId;
		condition.serverid=personalServerId;
		condition.keyword=personalKeyword.getText().toString();
		condition.sex=personalSexId;
		condition.proferssion=personalProfessionId;
		Bundle bd=new Bundle();
		bd.putBoolean("isPersonal", true);
		// The condition travels as a Serializable extra named "Condition" alongside the isPersonal
		// flag.
		bd.putSerializable("Condition", condition);
		Intent intent=new Intent(getActivity(),SearchResultActivity.class); 
		intent.putExtras(bd);
		getActivity().startActivity(intent);
	}
	
	/**
	 * Runs the same two checks as searchPersonal. The condition carries only game, area, server
	 * and keyword, and isPersonal is false.
	 */
	public void searchGroup(){
		if(groupGameId==-1){
			if(StringUtils.isBlank(groupKeyword.getText().toString())){
				ToastUtils2.showToast(getActivity(), "请填写关键信息");
				return;
			}
		}
		if(groupKeyword.getText().toString().length()>15){
			ToastUtils2.showToast(getActivity(), "关键字信息过长");
			return;
		}
		SearchCondition condition=new SearchCondition();
		condition.gameid=groupGameId;
		condition.areaid=groupAreaId;
		condition.serverid=groupServerId;
		condition.keyword=groupKeyword.getText().toString();

		Bundle bd=new Bundle();
		bd.putBoolean("isPersonal", false);
		bd.putSerializable("Condition", condition);
		Intent intent=new Intent(getActivity(),SearchResultActivity.class); 
		intent.putExtras(bd);
		getActivity().startActivity(intent);
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	
	/**
	 * Resets both tabs. Ids go to -1, levels to 0, all labels and keywords are cleared, the
	 * personal panel is shown and needsInit is set. setDefaultSelection then selects the first
	 * game again, so both levels end at 1 with game ids set.
	 */
	public void resetForm(){
		this.personalGameId=-1;
		this.personalAreaId=-1;
		this.personalServerId=-1;
		this.personalProfessionId=-1;
		this.personalSexId=-1;
		this.groupGameId=-1;
		this.groupAreaId=-1;
		this.groupServerId=-1;
		this.personalVersionLevel=0;
		this.groupVersionLevel=0;
		needsInit = true;
		personalVersionText.setText("");
		personalAreaText.setText("");
		personalServiceText.setText("");
		personalProfessionText.setText("");
		personalSexText.setText("");
		groupVersionText.setText("");
		groupAreaText.setText("");
		groupServiceText.setText("");
		personalKeyword.setText("");
		groupKeyword.setText("");
		switcher.setDisplayedChild(0);
		
		setDefaultSelection();
	}
	
	/**
	 * Shows whichever panel matches the checked tab radio, so the switcher and the tabs agree
	 * after a resume.
	 */
	@Override
	public void onResume() {
		if(personalTab.isChecked())
			switcher.setDisplayedChild(0);
		else
			switcher.setDisplayedChild(1);
		super.onResume();
	}
	
	@Override
	public void onDestroyView() {
		// The reset runs while the views still exist, because the shared instance keeps its fields
		// for the next onCreateView.
		resetForm();
		super.onDestroyView();
	}
	@Override
	public String getPageName() {
		return "好友首页->添加页面";
	}
	
}
