/*
 * Backs a list of system notices and defines NoticeActionListener, the callback a screen
 * implements to confirm, cancel or select a notice. ButtonClickListener carries one notice, its
 * row view and a listener, and forwards button clicks to that listener by view id. The adapter's
 * own listener is set through setListener and kept apart from the one each ButtonClickListener
 * holds.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.moyubox.R;
import com.nd.moyubox.model.SysotemNotice;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {
    private Context context;
    private List<SysotemNotice> notices;
    private LayoutInflater inflater;
    private NoticeActionListener listener;

    public void setListener(NoticeActionListener listener) {
        this.listener = listener;
    }

    public NoticeAdapter(Context context, List<SysotemNotice> notices) {
        this.context = context;
        this.notices = notices;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return notices != null ? notices.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated with parent for its layout params but is not attached;
            // recycled rows are returned as they are.
            convertView = inflater.inflate(R.layout.notice_normal_item, parent, false);
        }
        return convertView;
    }

    public void setNotices(List<SysotemNotice> notices) {
        this.notices = notices;
        notifyDataSetChanged();
    }

    public interface NoticeActionListener {
        // 处理操作
        void onConfirm(SysotemNotice data, View parent);

        // 取消操作
        void onCancel(SysotemNotice data, View parent);

        void onNoticeSelected(SysotemNotice data, int type);
    }

    public class ButtonClickListener implements View.OnClickListener {
        private NoticeActionListener listener;
        private SysotemNotice notice;
        private View itemView;
        public ButtonClickListener(NoticeActionListener listener, SysotemNotice notice, View view) {
            this.listener = listener;
            this.notice = notice;
            this.itemView = view;
        }

        @Override
        public void onClick(View view) {
            // Dispatches on the clicked view's id. The cancel button calls onCancel and the
            // confirm button calls onConfirm, both with the notice and the row view. Any other id,
            // or a null listener, does nothing.
            switch (view.getId()) {
                case R.id.btnCancel:
                    if (listener != null) {
                        listener.onCancel(notice, itemView);
                    }
                    break;

                case R.id.btnConfirm:
                    if (listener != null) {
                        listener.onConfirm(notice, itemView);
                    }
                    break;

                default:
                    break;
            }
        }
    }

}
