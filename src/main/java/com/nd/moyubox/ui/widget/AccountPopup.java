/*
 * Adapts DropDownPopupWindow to saved gift accounts. The rows are the acount names in list order,
 * and the listener set here maps each row position back to its account object.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;

import com.nd.moyubox.model.ToolPullDownGiftAcount;

import java.util.ArrayList;

/**
 * 已保存账号的下拉列表：DropDownPopupWindow 列出账号名，选中或删除一行时回报对应的账号。
 */
public class AccountPopup extends DropDownPopupWindow {

	/**
	 * 选择、删除账号的回调。
	 */
	public interface AccountSelectListener {
		void onAccountSelected(ToolPullDownGiftAcount acount, int position);

		void onAccountDelete(int index);
	}

	private final ArrayList<ToolPullDownGiftAcount> accounts;

	public AccountPopup(Context context, ArrayList<ToolPullDownGiftAcount> accounts, boolean deletable, int width,
			int popupMode) {
		// names runs before the base constructor, so accounts must not be null.
		super(context, names(accounts), deletable, width, popupMode);
		this.accounts = accounts;
	}

	private static ArrayList<String> names(ArrayList<ToolPullDownGiftAcount> accounts) {
		ArrayList<String> names = new ArrayList<String>();
		for (ToolPullDownGiftAcount account : accounts) {
			names.add(account.acount);
		}
		return names;
	}

	public void setOnAccountSelectListener(final AccountSelectListener listener) {
		setOnDropDownListener(new OnDropDownListener() {
			@Override
			public void onItemSelected(String text, int position) {
				// position indexes accounts directly, because names kept the same order.
				listener.onAccountSelected(accounts.get(position), position);
			}

			@Override
			public void onItemDeleted(int position) {
				// The account is removed from the list the caller passed in before the listener
				// gets the index, so a later position still matches its account.
				accounts.remove(position);
				listener.onAccountDelete(position);
			}
		});
	}
}
