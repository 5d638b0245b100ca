/*
 * Shows a popup list of PublicMenuItem names next to an anchor view. The constructor inflates the
 * list layout as the window content. initViews binds MenuAdapter and routes taps through
 * MenuItemClickListener, which calls itemClickListener and closes the window. showAt measures the
 * content and picks a horizontal offset that keeps the popup on screen. It then places the popup
 * above or below the anchor, on whichever side has more room, and caps the list height when it
 * would not fit.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.apploging.PublicMenuItem;
import com.nd.moyubox.ui.adapter.ViewUtil;

import java.util.ArrayList;

public class MenuPopupWindow extends PopupWindow {
	private ArrayList<PublicMenuItem> items;
	private ListView listView;
	private Context context;
	private MenuAdapter menuAdapter;
	ItemClickListener itemClickListener;
	View contentView;
	private boolean layoutReady;
	protected WindowManager windowManager;
	/**
	 * Set on the first showAt and never reset in this class, so later calls place the window by
	 * the first measured width.
	 */
	private int measuredWidth = 0;
	
	public MenuPopupWindow(Context context, ArrayList<PublicMenuItem> items, ItemClickListener itemClickListener) {
		super(LayoutInflater.from(context).inflate(R.layout.part_list, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.context = context;
		this.itemClickListener = itemClickListener;
		this.items = items;
		windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		this.initViews(context);
	}
	
	private void initViews(Context context) {
		this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_background_personal));
		// Together with the background drawable set above, this lets a tap outside the window
		// dismiss it.
		this.setOutsideTouchable(true);

		contentView = getContentView();
		
		listView = (ListView)contentView.findViewById(R.id.list);
		menuAdapter = new MenuAdapter(context, items);
		listView.setAdapter(menuAdapter);
		listView.setOnItemClickListener(new MenuItemClickListener(this));
	}
	
	public void showAt(View anchor) {
		layoutReady = false;
		
		int[] position = {0, 0};
		anchor.getLocationOnScreen(position);
		Rect anchorRect = new Rect(position[0], position[1], position[0] + anchor.getWidth(),
				position[1] + anchor.getHeight());
		// Measuring with UNSPECIFIED specs gives the content's natural size, which the placement below
		// is based on.
		contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		
		int rootHeight = contentView.getMeasuredHeight();
			
		int xPos, arrowPos;
		int yPos;
		if (measuredWidth == 0) {
			measuredWidth = contentView.getMeasuredWidth();
		}
		int displayWidth = windowManager.getDefaultDisplay().getWidth();
		int displayHeight = windowManager.getDefaultDisplay().getHeight();
		
		// If the popup would run past the right edge, its right edge is lined up with the
		// anchor's, clamped at 0. E.g. display 1080, anchor left 900 and width 100, popup 300
		// gives 900+300 > 1080, so xPos = 900-(300-100) = 700.
		if (anchorRect.left + measuredWidth > displayWidth) {
			xPos = anchorRect.left - (measuredWidth - anchor.getWidth());
			xPos = (xPos < 0) ? 0 : xPos;
			
			arrowPos = anchorRect.centerX() - xPos;
			
		} else {
			// A wider anchor centers the popup under it; otherwise the popup's left edge meets the
			// anchor's left edge.
			if (anchor.getWidth() > measuredWidth) {
				xPos = anchorRect.centerX() - (measuredWidth / 2);
			} else {
				xPos = anchorRect.left;
			}

			arrowPos = anchorRect.centerX() - xPos;
		}
		
		int dyTop = anchorRect.top;
		int dyBottom = displayHeight - anchorRect.bottom;

		// Space above is the anchor's top on screen; above wins only when it is strictly larger,
		// so a tie goes below.
		boolean onTop = dyTop > dyBottom ? true : false;

		if (onTop) {
			// If the popup does not fit above, it is pinned 15 px from the top and the list height
			// is capped at dyTop minus the anchor height. This layout change stays in place for
			// later calls.
			if (rootHeight > dyTop) {
				yPos = 15;
				
				ViewGroup.LayoutParams l = listView.getLayoutParams();
				l.height = dyTop - anchor.getHeight();
			} else {
				// It fits, so the popup's bottom edge meets the anchor's top.
				yPos = anchorRect.top - rootHeight;
			}
			
		} else {
			// Below: the top edge meets the anchor's bottom, and the list height is capped at the
			// remaining space when the content is taller.
			yPos = anchorRect.bottom;

			if (rootHeight > dyBottom) {
				ViewGroup.LayoutParams l = listView.getLayoutParams();
				l.height = dyBottom;
			}
		}
		
		setAnimationStyle(android.R.anim.fade_in);
		// With NO_GRAVITY, xPos and yPos are offsets from the window's top-left corner.
		showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
	}
	
	/**
	 * Gives one row per item using the platform simple_list_item_1 layout. getCount reports 0 for
	 * a null list, while getItem and getView index the list directly.
	 */
	class MenuAdapter extends BaseAdapter {
		protected ArrayList<PublicMenuItem> items;
		protected Context context;
		protected LayoutInflater inflater;

		public MenuAdapter(Context p_context, ArrayList<PublicMenuItem> items) {
			context = p_context;
			this.items = items;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return (items != null) ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A null convertView is inflated once; a recycled row only has its text rebound.
			if (convertView == null) {
				convertView = (View) inflater.inflate(android.R.layout.simple_list_item_1,
						parent, false);
			}
			
			TextView tv = (TextView) ViewUtil.findView(convertView, android.R.id.text1);
			
			tv.setText(items.get(position).name);
			return convertView;
		}
	}
	
	/**
	 * Gets the same arguments as the list's click callback; row_id equals position because
	 * getItemId returns the position.
	 */
	public interface ItemClickListener {
		public void onItemSelected(AdapterView<?> adapter, View view, int position, long row_id);
	}
}
