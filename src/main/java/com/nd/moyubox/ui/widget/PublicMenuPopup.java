/*
 * Builds a popup menu of PublicMenuItem rows on top of PopupHelper and shows it next to an anchor.
 * The constructor inflates a layout holding a scroll view and a row container, then adds one title
 * row per item, each with its own click listener. showAt prepares the window through show,
 * measures it and places it like MenuPopupWindow does, capping the scroll view's height when space
 * runs short. itemClicked, shared with the row listener, decides whether a dismissal is reported
 * as onDismissed.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.apploging.PublicMenuItem;

import java.util.ArrayList;

public class PublicMenuPopup extends PopupHelper implements PopupWindow.OnDismissListener {
	ArrayList<PublicMenuItem> items;
	PublicMenuItemListener listener;
	/**
	 * Reset to false by each showAt and set to true only by a sticky item tap just before
	 * dismissing.
	 */
	boolean itemClicked;
	private LayoutInflater inflater;
	private View rootView;
	private ViewGroup tracksContainer;
	private ScrollView scroller;
	private int measuredWidth = 0;
	
	public PublicMenuPopup(Context context, ArrayList<PublicMenuItem> items, PublicMenuItemListener listener) {
		super(context);
		this.items = items;
		this.listener = listener;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.inflateContent(R.layout.chatbar_public_popwindows);
	}
	
	/**
	 * Iterates this.items, so a null list throws NullPointerException here. Calling it again
	 * replaces the content and adds every item again.
	 */
	public void inflateContent(int layout) {
		rootView = (ViewGroup) inflater.inflate(layout, null);
		tracksContainer = (ViewGroup) rootView.findViewById(R.id.tracks);
		scroller = (ScrollView) rootView.findViewById(R.id.scroller);
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		this.setContentView(rootView);
		
		for (PublicMenuItem item : this.items) {
			this.addItem(item);
		}
	}
	
	public void clearItems() {
		// Zeroing the width makes the next showAt measure again. The items list itself keeps its
		// entries.
		measuredWidth = 0;
		tracksContainer.removeAllViews();
	}
	
	public void addItem(PublicMenuItem item) {
		String title = item.name;
		View contentView = inflater.inflate(R.layout.chatbar_public_title, null);
		TextView titleView = (TextView) contentView.findViewById(R.id.title);
		if (title != null) {
			titleView.setText(title);
		} else {
			titleView.setVisibility(View.GONE);
		}
		
		// Each row's listener holds its own item, so a tap needs no index lookup.
		contentView.setOnClickListener(new PublicMenuItemClickListener(this, contentView, item));
		contentView.setFocusable(true);
		contentView.setClickable(true);
		tracksContainer.addView(contentView);
	}
	
	public void showAt(View anchor) {
		// show runs first because it sets the content view, background and touch flags before the
		// window is displayed.
		show();
		itemClicked = false;
		int[] position = {0, 0};
		anchor.getLocationOnScreen(position);
		Rect anchorRect = new Rect(position[0], position[1], position[0] + anchor.getWidth(),
				position[1] + anchor.getHeight());
		rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		
		int rootHeight = rootView.getMeasuredHeight();
		
		// The width is cached like in MenuPopupWindow, but clearItems resets it here.
		if (measuredWidth == 0) {
			measuredWidth = rootView.getMeasuredWidth();
		}
			
		int xPos, arrowPos;
		int yPos;
		int displayWidth = windowManager.getDefaultDisplay().getWidth();
		int displayHeight = windowManager.getDefaultDisplay().getHeight();
		
		// Horizontal placement matches MenuPopupWindow: it aligns to the anchor's right edge on
		// overflow (clamped at 0), centers under a wider anchor, and otherwise aligns left edges.
		if (anchorRect.left + measuredWidth > displayWidth) {
			xPos = anchorRect.left - (measuredWidth - anchor.getWidth());
			xPos = (xPos < 0) ? 0 : xPos;
			
			arrowPos = anchorRect.centerX() - xPos;
			
		} else {
			if (anchor.getWidth() > measuredWidth) {
				xPos = anchorRect.centerX() - (measuredWidth / 2);
			} else {
				xPos = anchorRect.left;
			}

			arrowPos = anchorRect.centerX() - xPos;
		}
		
		int dyTop = anchorRect.top;
		int dyBottom = displayHeight - anchorRect.bottom;

		boolean onTop = dyTop > dyBottom ? true : false;

		// The popup goes on the side with more space, ties going below. When it does not fit, the
		// scroll view's height is capped, at the space above minus the anchor height or at the
		// space below, and the cap stays in place for later calls.
		if (onTop) {
			if (rootHeight > dyTop) {
				yPos = 15;
				
				ViewGroup.LayoutParams l = scroller.getLayoutParams();
				l.height = dyTop - anchor.getHeight();
			} else {
				yPos = anchorRect.top - rootHeight;
			}
			
		} else {
			yPos = anchorRect.bottom;

			if (rootHeight > dyBottom) {
				ViewGroup.LayoutParams l = scroller.getLayoutParams();
				l.height = dyBottom;
			}
		}
		
		popup.setAnimationStyle(android.R.anim.fade_in);
		// Registers this popup for dismissals, which replaces any listener given earlier through
		// setOnDismissListener.
		popup.setOnDismissListener(this);
		popup.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
	}

	/**
	 * Runs on every dismissal, including outside taps. Only dismissals not caused by a sticky item
	 * tap reach onDismissed.
	 */
	@Override
	public void onDismiss() {
		if (!itemClicked && listener != null) {
			listener.onDismissed();
		}
	}
	
	public interface PublicMenuItemListener {
		public void onDismissed();
		public void onItemClick(PublicMenuPopup publicMenuPopup, View view, PublicMenuItem item);
	}
}
