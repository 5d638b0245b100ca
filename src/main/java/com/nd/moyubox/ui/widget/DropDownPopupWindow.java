/*
 * Drop-down list shown in a PopupWindow. The constructor sizes the window from the item count,
 * picks a background by popupMode and binds a DropDownAdapter over the same list object. Tapping a
 * row reports its text and position to the OnDropDownListener and closes the popup. When deletion
 * is enabled, each row's delete icon removes its entry. After addItem, callers must call
 * notifyItemsChanged and updateHeight themselves.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.moyubox.R;

import java.util.ArrayList;
import java.util.List;

public class DropDownPopupWindow extends PopupWindow {
	private OnDropDownListener listener;

	/**
	 * The adapter receives this same list at construction, so a row removed through its delete
	 * icon also disappears from here.
	 */
	List<String> items;

	private Context context;

	private ListView listView;

	private DropDownAdapter adapter;

	private float density;

	/** Popup 风格 */
	private int popupMode;

	/** 是否可以删除 */
	private boolean showDelete;

	public DropDownPopupWindow(Context context, List<String> items,
			boolean deletable, int width, int popupMode) {
		super(context);

		this.popupMode = popupMode;

		this.context = context;
		this.items = items;
		this.showDelete = deletable;

		// With a null list the window is dismissed before any size, content view or adapter is set
		// up.
		if (items == null) {
			dismiss();
		} else {

			density = context.getResources().getDisplayMetrics().density;

			setWidth(width);

			// Height is capped at 200 dp from five items upward; below that each row gets 38 dp,
			// e.g. three items at density 2.0 give 3 * 38 * 2 = 228 px.
			if (items.size() > 4) {
				setHeight((int) (200 * density));
			} else {
				setHeight((int) (items.size() * 38 * density));
			}

			 // A focusable, outside-touchable popup with a background drawable closes when the
			 // user touches outside it.
			 setFocusable(true);

			setOutsideTouchable(true);

			setBackgroundDrawable(new PaintDrawable());

			View contentView = LayoutInflater.from(context).inflate(
					R.layout.widget_custompopupwnd, null);

			// popupMode 1, 2 and 3 select the background; any other value keeps the layout's own,
			// and rows use the same codes to pick their text colour.
			if (popupMode == 1) {
				contentView.setBackgroundResource(R.drawable.bg_dragdown_item);
			}
			if (popupMode == 2) {
				contentView.setBackgroundResource(R.drawable.bg_dragdown_white);
			}

			if (popupMode == 3) {
				contentView.setBackgroundResource(R.drawable.btn_lightblue_n);
			}

			setContentView(contentView);

			listView = (ListView) contentView.findViewById(R.id.list_data);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (listener != null) {
						listener.onItemSelected(DropDownPopupWindow.this.items.get(position), position);
					}
					dismiss();
				}
			});

			adapter = new DropDownAdapter(context, deletable, items, popupMode);
			listView.setAdapter(adapter);
			this.setAnimationStyle(android.R.style.Animation_Dialog);

		}
	}

	/**
	 * Inserts at the top of the list without refreshing the adapter or the window height.
	 */
	public void addItem(String strItem) {
		items.add(0, strItem);
	}

	/**
	 * Uses the same size rule as the constructor; update() applies the new height to a window that
	 * is already showing.
	 */
	public void updateHeight() {
		if (items.size() > 4) {
			setHeight((int) (200 * density));
		} else {
			setHeight((int) (items.size() * 38 * density));
		}

		update();
	}

	public void setItems(ArrayList<String> items) {
		this.items = items;
	}

	/**
	 * Returns an empty string for a negative or too-large position instead of throwing.
	 */
	public String getItem2(int position) {
		if (position < 0 || position >= items.size())
			return "";
		return items.get(position);
	}

	public void notifyItemsChanged() {
		adapter.notifyDataSetChanged();
	}

	public void setOnDropDownListener(OnDropDownListener listener) {
		this.listener = listener;
	}

	public class DropDownAdapter extends BaseAdapter {
		List<String> items;
		private LayoutInflater inflater;

		private int popupMode;

		private boolean showDelete;

		public DropDownAdapter(Context context, boolean showDelete,
				List<String> values, int popupMode) {
			items = values;
			inflater = LayoutInflater.from(context);

			this.showDelete = showDelete;
			this.popupMode = popupMode;
		}

		@Override
		public int getCount() {
			return items.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = null;

			// A newly inflated row gets a holder stored in its tag, a recycled row reuses its
			// holder, and both are rebound to the current position.
			if (convertView == null) {
				view = inflater.inflate(R.layout.widget_custompopupwnd_item,
						null);

				ItemViewHolder holder = new ItemViewHolder(view);

				holder.bind(position, showDelete, popupMode);

				view.setTag(holder);
			} else {
				view = convertView;
				((ItemViewHolder) convertView.getTag()).bind(position,
						showDelete, popupMode);
			}

			return view;
		}

		class ItemViewHolder {

			private TextView contentView;
			private ImageView deleteView;

			public ItemViewHolder(View view) {
				contentView = (TextView) view.findViewById(R.id.tvContent);
				deleteView = (ImageView) view.findViewById(R.id.imDel);
			}

			public void bind(final int position, boolean deletable,
					int popupMode) {
				if (deletable) {
					deleteView.setVisibility(View.VISIBLE);
					// The handler captures this row's position. After removal the adapter
					// refreshes; only when a listener is set is the height recalculated, the
					// listener told and the popup dismissed.
					deleteView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							items.remove(position);
							DropDownAdapter.this.notifyDataSetChanged();

							if (listener != null) {
								updateHeight();
								listener.onItemDeleted(position);
								dismiss();
							}
						}
					});
				} else {
					deleteView.setVisibility(View.GONE);
				}

				if (popupMode == 1) {
					contentView.setTextColor(Color.WHITE);
				}

				if (popupMode == 2) {
					contentView.setTextColor(Color.BLACK);
				}

				if (popupMode == 3) {
					contentView.setTextColor(Color.WHITE);
				}

				contentView.setText(items.get(position));
			}
		}
	}

	public interface OnDropDownListener {
		/**
		 * value is the zero-based position of the selected row.
		 */
		void onItemSelected(String text, int value);

		void onItemDeleted(int position);
	}

}
