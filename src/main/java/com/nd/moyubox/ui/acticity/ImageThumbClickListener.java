/*
 * Opens ImagePagerActivity for a tapped thumbnail, with a fade-in/fade-out transition. MSG_ARRAY
 * carries the list from buildChatItems(), and MSG_POSITION carries the tapped image's dir rather
 * than its index; the index itself comes from the view's tag.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.view.View;

/**
 * "选中图片"区域，图片点击事件
 * 
 */
class ImageThumbClickListener implements View.OnClickListener {
	
	final MultiplyPictureActivity.ImageGridAdapter.ViewHolder holder;
	
	ImageThumbClickListener(MultiplyPictureActivity.ImageGridAdapter.ViewHolder holder){
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {

		int position = (Integer) v.getTag();

		Intent intent = new Intent(holder.adapter.activity, ImagePagerActivity.class);
		intent.putExtra("MSG_ARRAY", holder.adapter.activity.buildChatItems());
		intent.putExtra("MSG_POSITION", holder.adapter.activity.images.get(position).dir);
		holder.adapter.activity.startActivity(intent);
		holder.adapter.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
