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
import com.nd.moyubox.model.ToolPullDownGiftAcount;

import java.util.ArrayList;

/**
 * 已保存账号的下拉列表，和 DropDownPopupWindow 一样的外观：点一行选中该账号，
 * deletable 时每行有删除按钮。
 */
public class AccountPopup extends PopupWindow {

	/**
	 * 选择、删除账号的回调。
	 */
	public interface AccountSelectListener {
		void onAccountSelected(ToolPullDownGiftAcount acount, int position);

		void onAccountDelete(int index);
	}

	private final ArrayList<ToolPullDownGiftAcount> accounts;
	private final boolean deletable;
	private final int popupMode;
	private final float density;
	private final AccountAdapter adapter;
	private AccountSelectListener listener;

	/**
	 * @param popupMode 1 white text on the drag-down background, 2 black text on white, 3 white
	 *            text on light blue, as in DropDownPopupWindow
	 */
	public AccountPopup(Context context, ArrayList<ToolPullDownGiftAcount> accounts, boolean deletable, int width,
			int popupMode) {
		super(context);
		this.accounts = accounts;
		this.deletable = deletable;
		this.popupMode = popupMode;
		density = context.getResources().getDisplayMetrics().density;
		setWidth(width);
		updateHeight();
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new PaintDrawable());

		View contentView = LayoutInflater.from(context).inflate(R.layout.widget_custompopupwnd, null);
		if (popupMode == 1) {
			contentView.setBackgroundResource(R.drawable.bg_dragdown_item);
		} else if (popupMode == 2) {
			contentView.setBackgroundResource(R.drawable.bg_dragdown_white);
		} else if (popupMode == 3) {
			contentView.setBackgroundResource(R.drawable.btn_lightblue_n);
		}
		setContentView(contentView);

		ListView listView = (ListView) contentView.findViewById(R.id.list_data);
		adapter = new AccountAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					listener.onAccountSelected(AccountPopup.this.accounts.get(position), position);
				}
				dismiss();
			}
		});
		setAnimationStyle(android.R.style.Animation_Dialog);
	}

	public void setOnAccountSelectListener(AccountSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * 38dp a row, at most 200dp.
	 */
	private void updateHeight() {
		setHeight((int) ((accounts.size() > 4 ? 200 : accounts.size() * 38) * density));
	}

	private class AccountAdapter extends BaseAdapter {
		private final LayoutInflater inflater;

		AccountAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return accounts.size();
		}

		@Override
		public Object getItem(int position) {
			return accounts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.widget_custompopupwnd_item, null);
			}
			TextView contentView = (TextView) convertView.findViewById(R.id.tvContent);
			ImageView deleteView = (ImageView) convertView.findViewById(R.id.imDel);
			contentView.setText(accounts.get(position).acount);
			contentView.setTextColor(popupMode == 2 ? Color.BLACK : Color.WHITE);
			if (deletable) {
				deleteView.setVisibility(View.VISIBLE);
				deleteView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						accounts.remove(position);
						notifyDataSetChanged();
						updateHeight();
						if (listener != null) {
							listener.onAccountDelete(position);
						}
						dismiss();
					}
				});
			} else {
				deleteView.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
}
