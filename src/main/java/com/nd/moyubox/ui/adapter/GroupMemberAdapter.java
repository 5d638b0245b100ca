/*
 * Lists group members for selection; each row shows an avatar, a name with a role tag, remark
 * text, an offline marker and a check mark. Selection lives in each member's isSelected flag:
 * toggleSelection flips it, and getSelectedKeys reads it back as a comma-joined string of ukey
 * values. Avatars are loaded by the shared ImageLoader from a base URL, resolved once in the
 * constructor, plus each member's avtar path.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.GroupMemberItem;
import com.nd.moyubox.ui.widget.CircleImageView;
import com.nd.moyubox.utils.StringUtils;

import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {
    private List<GroupMemberItem> members;
    private DisplayImageOptions imageOptions;
    private Context context;
    private String avatarBaseUrl;
    private int listMode;
    
    public GroupMemberAdapter(List<GroupMemberItem> members, Context context, DisplayImageOptions imageOptions,int mode) {
        this.members = members;
        this.context = context;
        this.imageOptions = imageOptions;
        this.listMode = mode;
        
        // The base URL is the app loading config's staticurl. It is an empty string when that
        // config is missing or staticurl is blank, and avatar paths are then used as given. It is
        // read only here, so later config changes do not reach an existing adapter.
        avatarBaseUrl = CommonApplication.getInstance().getAppLoading() == null
                        || StringUtils.isBlank(CommonApplication.getInstance().getAppLoading().staticurl) == true ? "" : CommonApplication.getInstance()
                                        .getAppLoading().staticurl;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Only flips the flag; the row's check icon changes once the list is redrawn, for example
     * after notifyDataSetChanged.
     */
    public void toggleSelection(int position) {
        members.get(position).isSelected = !members.get(position).isSelected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_search_result_item,
                            null);
            MemberViewHolder holder = new MemberViewHolder(convertView);
            holder.bind(members.get(position), position);
            convertView.setTag(holder);
        } else {
            MemberViewHolder holder = (MemberViewHolder) convertView.getTag();
            holder.bind(members.get(position), position);
        }
        return convertView;
    }
    
    class MemberViewHolder {
        public CircleImageView avatar;// 头像
        public ImageView checkIcon;// 选择icon
        public TextView nameText;// 管理员，群主，群成员name
        public TextView marksText;// 备注名字
        public CircleImageView transIcon;// 掉线icon
        
        public MemberViewHolder(View itemView){
            avatar = (CircleImageView) itemView.findViewById(R.id.img_ave);
            checkIcon = (ImageView) itemView.findViewById(R.id.img_selecte);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            marksText = (TextView) itemView.findViewById(R.id.tv_content);
            transIcon = (CircleImageView) itemView.findViewById(R.id.img_trans);
        }
        
        public void bind(GroupMemberItem groupMemberItem, int position){
            // The offline marker is hidden only when isonline is exactly 1; any other value shows
            // it.
            if (groupMemberItem.isonline == 1) {
                transIcon.setVisibility(View.GONE);
            } else {
                transIcon.setVisibility(View.VISIBLE);
            }
            // role 1 appends a green admin tag and role 2 a blue group-owner tag, both as HTML
            // font markup; other roles show the bare name.
            if (groupMemberItem.role == 1) {
                nameText.setText(Html.fromHtml(groupMemberItem.name
                                + "<font color='#4FD27D'>(管理员)</font>"));
            } else if (groupMemberItem.role == 2) {
                nameText.setText(Html.fromHtml(groupMemberItem.name
                                + "<font color='#4C53F6'>(群主)</font>"));
            } else {
                nameText.setText(groupMemberItem.name);
            }
            if (groupMemberItem.isSelected) {
                checkIcon.setBackgroundResource(R.drawable.icon_point_selected);
            } else {
                checkIcon.setBackgroundResource(R.drawable.icon_point_normal);
            }
            // A blank remark clears the text, so a recycled row does not show the previous
            // member's remark.
            if (StringUtils.isBlank(groupMemberItem.marks)) {
                marksText.setText("");
            } else {
                marksText.setText(groupMemberItem.marks);
            }

            // The avatar URL is the base plus avtar by plain concatenation; for example, base "B/"
            // and avtar "a.png" give "B/a.png".
            ImageLoader.getInstance().displayImage(new StringBuilder(avatarBaseUrl).append(groupMemberItem.avtar).toString(),
                            avatar, imageOptions);
        }
    }
    
    /**
     * Collects the ukey of each selected member in list order, each followed by a comma, then
     * drops the final comma. Selected ukeys u1 and u3 give "u1,u3", and no selection gives an
     * empty string.
     */
    public String getSelectedKeys() {
        StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).isSelected) {
                strBuf.append(members.get(i).ukey).append(",");
            }
        }
        if (strBuf.length() == 0) {
            return "";
        } else {
            return strBuf.substring(0, strBuf.length() - 1);
        }
    }
}
