/*
 * Toggles isCheck on an image in MultiplyPictureActivity's grid when its checkbox is tapped,
 * taking the index from the view's tag. It then sets the matching checked or unchecked drawable
 * and refreshes picCountTextView with the number of checked images. When checkSocketConnection()
 * returns false, an unchecked image is left unchanged and a toast formatted with maxCount is
 * shown. In that case only an already-checked image can be toggled, which unchecks it.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.R;
import com.nd.moyubox.utils.ToastUtils2;

/**
 * 全部图片，多选框选中事件
 * 
 */
class ImageCheckClickListener implements View.OnClickListener {
	
	final MultiplyPictureActivity.ImageGridAdapter.ViewHolder holder;
	
	ImageCheckClickListener(MultiplyPictureActivity.ImageGridAdapter.ViewHolder holder){
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {

		int position = (Integer) v.getTag();

		if(!holder.adapter.activity.checkSocketConnection()){
			if(!holder.adapter.activity.images.get(position).isCheck){//超过最大数量不允许选择
				ToastUtils2.showToast(holder.adapter.activity.getApplicationContext(), String.format("最多只能上传%d张图片！", holder.adapter.activity.maxCount));
				
			}else{
				holder.adapter.activity.images.get(position).isCheck=!holder.adapter.activity.images.get(position).isCheck;
				
				if(holder.adapter.activity.images.get(position).isCheck){
					holder.checkBox.setBackgroundResource(R.drawable.icon_common_checked);
				}else{
					holder.checkBox.setBackgroundResource(R.drawable.icon_common_nocheck);
				}
			}
		}else{
			holder.adapter.activity.images.get(position).isCheck=!holder.adapter.activity.images.get(position).isCheck;
			if(holder.adapter.activity.images.get(position).isCheck){
				holder.checkBox.setBackgroundResource(R.drawable.icon_common_checked);
			}else{
				holder.checkBox.setBackgroundResource(R.drawable.icon_common_nocheck);
			}
		}
		
		//改变"选中图片"区域显示
		if (holder.adapter.activity.countCheckedImages() != 0) {
			holder.adapter.activity.picCountTextView.setVisibility(View.VISIBLE);
			holder.adapter.activity.picCountTextView.setText(holder.adapter.activity.countCheckedImages() + "");
		} else {
			holder.adapter.activity.picCountTextView.setVisibility(View.INVISIBLE);
		}
	}
}
