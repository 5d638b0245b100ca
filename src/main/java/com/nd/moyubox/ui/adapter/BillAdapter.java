/*
 * Renders recharge records, one row per RechargeItem, with each item's stime turned into day,
 * month and clock-time text. Child views are fetched through ViewUtil, so each row caches its
 * lookups in its tag. Amount, time and order number are coloured with small HTML fragments passed
 * to Html.fromHtml, and the status cell is styled by the status text.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.RechargeItem;
import com.nd.moyubox.utils.CalendarUtils;

import java.util.ArrayList;

public class BillAdapter extends BaseContextAdapter {

    private ArrayList<RechargeItem> items;

    public BillAdapter(Context ctx, ArrayList<RechargeItem> items) {
        super(ctx);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItems(ArrayList<RechargeItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView;
        if (convertView == null) {
            rootView = inflater.inflate(R.layout.item_user_bill, parent, false);
        } else {
            rootView = convertView;
        }
        RechargeItem item = items.get(position);
        // stime is in seconds; multiplying by the long literal 1000l makes the product a long, so
        // 1400000000 seconds becomes 1400000000000 ms without int overflow.
        String moth = CalendarUtils.formatMillis("MM", item.stime*1000l);
        String day = CalendarUtils.formatMillis("dd", item.stime*1000l);
        String time = CalendarUtils.formatMillis("HH:mm", item.stime*1000l);
        TextView monthText = ViewUtil.findView(rootView, R.id.tv_month);
        // The tv_month view receives the day of month, and tv_year receives the two-digit month.
        monthText.setText(day);
        TextView moth_month = ViewUtil.findView(rootView, R.id.tv_year);
        moth_month.setText(moth);
        
        TextView msg = ViewUtil.findView(rootView, R.id.tv_msg);
        msg.setText(item.role+"("+item.asinfo+")");
        TextView value = ViewUtil.findView(rootView, R.id.tv_value);
        value.setText(Html.fromHtml("<font color='#fd5401'>"+item.amount+"</font><font color='#000000'>元</font>"));
        TextView timeView = ViewUtil.findView(rootView, R.id.tv_time);
        StringBuffer sb = new StringBuffer();
        // The &nbsp; entities keep visible spacing between time and order number, since
        // Html.fromHtml collapses plain runs of spaces.
        sb.append("<font color='#9d9797'>").append(time).append("</font>&nbsp;&nbsp;&nbsp;");
        sb.append("<font color='#9d9797'>订单号:").append(item.sn).append("</font>");
        timeView.setText(Html.fromHtml(sb.toString()));
        // Three status cases: 交易中 is shown in orange, 代付 shows srolename above the status in blue
        // on two lines via <br>, and any other status is plain text.
        if("交易中".equals(item.status)){
            ((TextView)ViewUtil.findView(rootView, R.id.tv_status)).setText(Html.fromHtml("<font color='#fd5401'>"+item.status+"</font>"));
        }else if("代付".equals(item.status)){
            StringBuffer buff = new StringBuffer();
            buff.append("<font color='#0172ff'>").append(item.srolename).append("</font>");
            buff.append("<br>");
            buff.append("<font color='#0172ff'>").append(item.status).append("</font>");
            ((TextView)ViewUtil.findView(rootView, R.id.tv_status)).setText(Html.fromHtml(buff.toString()));
        }else{
            ((TextView)ViewUtil.findView(rootView, R.id.tv_status)).setText(item.status);
        }
        return rootView;
    }
}
