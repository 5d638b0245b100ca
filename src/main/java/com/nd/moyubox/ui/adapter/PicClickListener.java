/*
 * Forwards a tap on an attachment image to the owning AttachmentAdapter2's listener, with the
 * image view and row position captured at bind time. The listener is read at tap time, and a null
 * one drops the tap.
 */
package com.nd.moyubox.ui.adapter;

import android.view.View;
import android.widget.ImageView;

class PicClickListener implements android.view.View.OnClickListener {

   PicClickListener(AttachmentAdapter2 adapter, ImageView paramImageView,int i) {
       this.adapter = adapter;
       imageView = paramImageView;
       position = i;
   }

   @Override
   public void onClick(View view) {
       if(adapter.listener != null){
           adapter.listener.onPicClick(imageView, position);
       }
   }

   final AttachmentAdapter2 adapter;
   private final ImageView imageView;
   private final int position;
}
