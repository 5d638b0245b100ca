/*
 * Screen for picking two beasts to compare. Each beast from BeastsDao is shown through a
 * BeastListPanel that receives this fragment's handler and the selectedBeasts map, and the header
 * slots "one" and "two" show the chosen beasts. The listeners and ContrastHandler work directly on
 * the package-private fields, so those fields are their shared state, and the compare button
 * passes selectedBeasts on once both keys are present.
 */
package com.nd.moyubox.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nd.moyubox.R;
import com.nd.moyubox.model.BeastsBean;
import com.nd.moyubox.ui.widget.BeastListPanel;
import com.nd.moyubox.utils.db.BeastsDao;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 幻兽对比
 */
public class MagicBeastContrastFragment extends BaseFragment {
	View rootView;
	ArrayList<BeastsBean> beasts;
	BeastsDao beastRepository;

	Button compareButton;// 对比按钮
	Button clearButton;// 清空按钮

	/**
	 * The only keys used are "one" and "two"; an absent key means that slot is empty.
	 */
	HashMap<String, BeastsBean> selectedBeasts = new HashMap<String, BeastsBean>();// 选中的两个幻兽

	DisplayImageOptions imageOptions;// 图片显示配置

	ImageView beastOneImage;
	TextView beastOneName;
	ImageView beastTwoImage;
	TextView beastTwoName;

	LinearLayout beastListLayout;

	BeastListPanel beastListAdapter;

	/**
	 * Created at field initialization, before onCreateView, so the panel built there already has a
	 * handler to be given.
	 */
	private Handler handler = new ContrastHandler(this);// 回调处理

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_magicbeast_contrast,
				null);
		
		beastOneImage=(ImageView)rootView.findViewById(R.id.beasts_contrast_one_iv);
		beastTwoImage=(ImageView)rootView.findViewById(R.id.beasts_contrast_two_iv);
		
		beastOneName=(TextView)rootView.findViewById(R.id.beasts_contrast_one_tv);
		beastTwoName=(TextView)rootView.findViewById(R.id.beasts_contrast_two_tv);
		
		beastOneImage.setImageBitmap(null);
		beastOneImage.setBackgroundResource(R.drawable.beasts_contrast_head);
		beastOneName.setText("未选择幻兽");
		
		beastTwoImage.setImageBitmap(null);
		beastTwoImage.setBackgroundResource(R.drawable.beasts_contrast_head);
		beastTwoName.setText("未选择幻兽");
		
		compareButton = (Button) rootView.findViewById(R.id.beasts_contrast_btn);
		compareButton.setOnClickListener(new CompareClickListener(this));

		clearButton = (Button) rootView.findViewById(R.id.beasts_clear_btn);
		clearButton.setOnClickListener(new ClearAllClickListener(this));

		beastRepository = new BeastsDao();
		// Every beast starts unselected, so no list item is marked while no slot is filled.
		beasts = beastRepository.getAll(activity);
		// 初始选中状态
		for (int j = 0; j < beasts.size(); j++) {
			BeastsBean beast = beasts.get(j);
			beast.isSelect = false;
		}

		beastListLayout = (LinearLayout) rootView.findViewById(R.id.relativeLayout1);
		// The panel is built after the reset loop, so it starts from unselected beasts, and it
		// receives the same handler and selectedBeasts map that the slot listeners and
		// ContrastHandler use.
		beastListAdapter = new BeastListPanel(activity, handler, selectedBeasts, false);
		beastListLayout.addView(beastListAdapter.createView(beasts));

		// 图片缓存相关配置

		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.pic_default)
				.showImageForEmptyUri(R.drawable.pic_break)
				.showImageOnFail(R.drawable.pic_break).cacheInMemory()
				.cacheOnDisc().build();

		beastOneImage.setOnClickListener(new ClearOneClickListener(this));

		beastTwoImage.setOnClickListener(new ClearTwoClickListener(this));

		// The slots are emptied and reset again at the end, so a recreated view never shows a
		// selection left in the map from an earlier view.
		selectedBeasts.clear();
		beastOneImage.setImageBitmap(null);
		beastOneImage.setBackgroundResource(R.drawable.beasts_contrast_head);
		beastOneName.setText("未选择幻兽");
		
		beastTwoImage.setImageBitmap(null);
		beastTwoImage.setBackgroundResource(R.drawable.beasts_contrast_head);
		beastTwoName.setText("未选择幻兽");

		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public String getPageName() {
		return "幻兽对比";
	}
}
