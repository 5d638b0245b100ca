/*
 * List adapter for chat message rows that shows either emoji-converted text or a decoded image.
 * For image messages, msg is a file path; decoded bitmaps go into bitmapCache keyed by that path
 * and are reused on later binds. recycleBitmapCache recycles every cached bitmap and empties the
 * map, so it belongs after the list has stopped displaying them.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.IMessage;
import com.nd.moyubox.utils.BitmapUtil;
import com.nd.moyubox.utils.Logger;
import com.nd.moyubox.utils.emoji.EmojiManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends BaseAdapter {
	private Context context;
	private List<IMessage> messages;
	
	/**
	 * Grows by one entry per distinct image path and is emptied only by recycleBitmapCache.
	 */
	HashMap<String, Bitmap> bitmapCache=new HashMap<String, Bitmap>();
	/**
	 * 取出bitmap
	 * @param result
	 * @return
	 */
	public Bitmap getCachedBitmap(String result){
		return bitmapCache.get(result);
	}
	
	/**
	 * 回收bitmap
	 */
	public void recycleBitmapCache(){
		// Recycles each bitmap that is non-null and not yet recycled, then clears the map so later
		// binds decode afresh.
		Iterator<Map.Entry<String, Bitmap>> iter = bitmapCache.entrySet().iterator();   
		while (iter.hasNext()) { 
			Map.Entry<String, Bitmap> entry = iter.next();   
			Object object =entry.getValue();
			if(object instanceof Bitmap){ 
				Bitmap bitmap=(Bitmap)object;
				if(bitmap!=null&&!bitmap.isRecycled()){
					bitmap.recycle();
				}
			}
		}
		bitmapCache.clear();
	}
	/**
	 * 取出bitmap大小
	 * @return
	 */
	public int getCacheSize(){
		return bitmapCache.size();
	}

	public MessageAdapter(Context context, List<IMessage> messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row builds its holder and binds at once; a reused row fetches the holder from its
		// tag and rebinds.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.list_imessage_item, null);
			MessageHolder holder = new MessageHolder(convertView);
			holder.bind(messages.get(position));
			convertView.setTag(holder);
		} else {
			MessageHolder holder = (MessageHolder) convertView.getTag();
			holder.bind(messages.get(position));
		}
		return convertView;
	}

	class MessageHolder {
		private TextView textView;
		private ImageView imageView;

		public MessageHolder(View parent) {
			textView = (TextView) parent.findViewById(R.id.tv_item);
			imageView = (ImageView) parent.findViewById(R.id.img_item);
		}

		public void bind(IMessage iMessage) {
			// Type 0 is text, and every other type is treated as an image path; both branches set
			// both visibilities, so recycled rows switch correctly.
			if (iMessage.type == 0) {
				textView.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.GONE);
				Logger.log("emoji   "+iMessage.msg);
				textView.setText(EmojiManager.getInstance().toSpannable(context, iMessage.msg));
			} else {
				textView.setVisibility(View.GONE);
				imageView.setVisibility(View.VISIBLE);
			
				try {
					Bitmap bitmap=null;
					// A cache hit reuses the stored bitmap; a miss decodes the file through
					// BitmapUtil with arguments 120 and 80 and stores the result under the path.
					if(bitmapCache.containsKey(iMessage.msg)){
						bitmap=bitmapCache.get(iMessage.msg);
							imageView.setImageBitmap(bitmap);
					}else{
						bitmap=BitmapUtil.getInstance().decodeSampledBitmapFromFile(context, iMessage.msg, 120, 80);
						bitmapCache.put(iMessage.msg, bitmap);
						imageView.setImageBitmap(bitmap);
					}
				} catch (IOException e) {
				imageView.setImageBitmap(null);
				}
				
			}
		}
	}
}
