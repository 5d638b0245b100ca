/*
 * Shows one group's details for the groupId passed in the intent, and offers actions that depend
 * on the user's role in that group. onResumeAction reads the id and builds the message options,
 * onPauseAction binds the views, and onDestroyAction starts the detail request. bindGroupData
 * copies a loaded GroupDetialModel into the views, and checkSocketConnection shows or hides rows
 * for the role. Server-side changes (sound, messages, name, join, quit, disband) are each sent as
 * a request with its own callback. Clicks are ignored while the wait layout is visible, and with
 * resultPending set the back key returns the group name to the caller.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.GroupDetialModel;
import com.nd.moyubox.request.ItemIdRequest;
import com.nd.moyubox.request.GroupInfoRequest;
import com.nd.moyubox.request.ObjectIdRequest;
import com.nd.moyubox.request.ResourceIdRequest;
import com.nd.moyubox.request.SingleIdRequest;
import com.nd.moyubox.ui.widget.CustomDialog;
import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.db.ChatRecordDao;

import java.util.ArrayList;

/**
 * 群信息页面
 *
 */
public class GroupInfornationActivity extends BaseActivity implements OnClickListener {

    /**
     * 默认成员群组
     */
    private final static int ROLE_MEMBER = 0;
    /**
     * 管理员群组
     */
    private final static int ROLE_ADMIN = 1;
    /**
     * 群主群组
     */
    private final static int ROLE_OWNER = 2;
    //非群成员
    private final static int ROLE_VISITOR = 3;

    /**
     * Extra key used both to read the group id here and to pass it to ChooseRemainsActivity;
     * openMemberList uses "groupId" instead.
     */
    public final static String GROUP_ID_KEY = "groupid";

    ProgressBar progressBar;
    ImageView retryImage;

    /**
     * While this layout is visible, onClick ignores every click, so no action can run before the
     * group data is shown.
     */
    private RelativeLayout waitLayout;
    private TextView titleText;
    private ImageView backImage;
    TextView groupNameText;




    private TextView groupNumberText;
    private LinearLayout groupNameLayout;
    private LinearLayout memberLayout;
    private LinearLayout inviteLayout;
    private LinearLayout memberDelLayout;
    private LinearLayout adminLayout;
    private LinearLayout messageLayout;
    private LinearLayout recorderLayout;
    TextView messageCfgText;
    private ImageView soundIcon;
    private ImageView nameIcon;

    private LinearLayout centerTwoLayout;
    private TextView centerTwoText;
    Button exitButton;

    /**
     * Null until the details are loaded; the chat-history row checks for null before reading it.
     */
    GroupDetialModel groupDetail;// 当前群信息

    private CustomDialog exitDialog;
    private CustomDialog destroyDialog;
    private CustomDialog renameDialog;


    /**
     * Created on first use; each option's position matches the isrecvtip value shown by
     * bindGroupData (0 notify, 1 count only, 2 block).
     */
    private DropDownPopupWindow messageMenu;
    private ArrayList<String> messageOptions;


    EditText nameInput;

    /**
     * Mirrors issoundtip from the loaded details and is flipped locally by toggleSound.
     */
    private boolean soundOn = false;// 群声音
    /**
     * Starts as visitor, so until details arrive the exit button acts as a join request.
     */
    private int role = ROLE_VISITOR; // 用户权限

    /**
     * When true, the back key returns the current group name as the activity result instead of the
     * default handling.
     */
    boolean resultPending = false;

    ChatRecordDao dataSource = new ChatRecordDao();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the views looked up in onPauseAction exist.
        setContentView(R.layout.activity_group_infornation);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResumeAction() {
        Bundle bundle = getIntent().getExtras();
        // getExtras must be non-null here; a missing id reads as 0 through Bundle.getInt.
        groupId = bundle.getInt(GROUP_ID_KEY);

        // These must be built before bindGroupData indexes them with isrecvtip.
        messageOptions = new ArrayList<String>();
        messageOptions.add("接收并提醒");
        messageOptions.add("仅显示数量");
        messageOptions.add("屏蔽该群消息");

    }

    final void hideWaitLayout() {
        waitLayout.setVisibility(View.GONE);
    }

    /**
     * Swaps the spinner for the retry icon; the retry click goes to GroupInfoEditClickListener.
     */
    final void showRetryView() {
        retryImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPauseAction() {
        waitLayout = (RelativeLayout) findViewById(R.id.ly_wait);
        retryImage = (ImageView) findViewById(R.id.iv_retry);
        retryImage.setOnClickListener(new GroupInfoEditClickListener(this));
        progressBar = (ProgressBar) findViewById(R.id.pb_news);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("群组信息");

        backImage = (ImageView) findViewById(R.id.iv_back);

        backImage.setOnClickListener(new GroupInfoBackClickListener(this));
        groupNameLayout = (LinearLayout) findViewById(R.id.ly_groupname);
        groupNameLayout.setOnClickListener(this);
        groupNameText = (TextView) findViewById(R.id.tv_groupname);
        groupNumberText = (TextView) findViewById(R.id.tv_groupnumber);
        memberLayout = (LinearLayout) findViewById(R.id.ly_groupmember);
        memberLayout.setOnClickListener(this);
        inviteLayout = (LinearLayout) findViewById(R.id.ly_groupinvite);
        inviteLayout.setOnClickListener(this);
        memberDelLayout = (LinearLayout) findViewById(R.id.ly_groupmember_del);
        memberDelLayout.setOnClickListener(this);
        adminLayout = (LinearLayout) findViewById(R.id.ly_groupadmin);
        adminLayout.setOnClickListener(this);
        messageLayout = (LinearLayout) findViewById(R.id.ly_group_message);
        messageLayout.setOnClickListener(this);
        messageCfgText = (TextView) findViewById(R.id.tv_group_message_cfg);
        soundIcon = (ImageView) findViewById(R.id.img_soundcfg);
        soundIcon.setOnClickListener(this);
        recorderLayout = (LinearLayout) findViewById(R.id.ly_recoder);
        recorderLayout.setOnClickListener(this);
        nameIcon = (ImageView) findViewById(R.id.iv_name);
        centerTwoLayout = (LinearLayout) findViewById(R.id.center_two);
        centerTwoText = (TextView) findViewById(R.id.tv_center_two);
        exitButton = (Button) findViewById(R.id.btnexit);
        exitButton.setOnClickListener(this);
    }

    @Override
    public void onDestroyAction() {
        // Starts the first detail load once the views are bound.
        loadGroupInfo();
    }

    @Override
    public void onClick(View v) {
        if (waitLayout.getVisibility() != View.GONE) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnexit: {
                // What the exit button does depends on role; see onStopped.
                onStopped();
            }
            break;
            case R.id.ly_groupinvite: {
                Intent intent = new Intent(GroupInfornationActivity.this, ChooseRemainsActivity.class);
                Bundle bundleip = new Bundle();
                bundleip.putInt(GROUP_ID_KEY, groupId);
                intent.putExtras(bundleip);
                startActivity(intent);
            }
            break;
            case R.id.ly_recoder: {

                if (groupDetail == null) {
                    ToastUtils2.showToast(this, "初始化信息为空,退出后重试");
                    return;
                }

                Intent intent = new Intent(GroupInfornationActivity.this, ChatHistoryActivity.class);
                Bundle bundleip = new Bundle();
                bundleip.putString("TITLE", groupDetail.name);
                // The group id is passed as a string, e.g. 1024 becomes "1024", and START_MODE 1
                // opens the history for a group.
                bundleip.putString("TORECVKEY", groupId + "");
                bundleip.putInt("START_MODE", 1);
                intent.putExtras(bundleip);
                startActivity(intent);

            }
            break;
            case R.id.ly_groupmember: {
                // Operation types passed to GroupMemberActivity are 1 for viewing members, 2 for
                // removing members and 3 for managing admins.
                openMemberList(1);
            }
            break;
            case R.id.ly_groupmember_del: {
                openMemberList(2);
            }
            break;
            case R.id.ly_groupadmin:
                openMemberList(3);
                break;
            case R.id.ly_groupname: {
                // Only the owner can rename; for other roles the click does nothing.
                if (role == ROLE_OWNER) {
                    endPageStatistics();
                }
            }
            break;
            case R.id.img_soundcfg: {
                toggleSound();
            }
            break;
            case R.id.ly_group_message: {
                showMessageMenu();
            }
            break;

            default:
                break;
        }
    }

    public void onStopped() {
        if (role == ROLE_VISITOR) {
            // A visitor with an enabled button sends a join request; a disabled button means a
            // request was already sent. Members and admins get the leave dialog and the owner the
            // disband dialog.
            if (exitButton.isEnabled()) {
                applyToJoin();
            } else {
                ToastUtils2.showToast(this, "请求已送达服务器,请勿重复发送");
            }
        } else if (role == ROLE_MEMBER || role == ROLE_ADMIN) {
            startPageStatistics();
        } else if (role == ROLE_OWNER) {
            showDestroyDialog();
        }
    }

    private void showMessageMenu() {
        if (messageMenu == null) {
            // The menu takes the row's width at first opening and is then reused.
            messageMenu = new DropDownPopupWindow(this, messageOptions, false, messageLayout.getWidth(), 2);
            messageMenu.setOnDropDownListener(new GroupNameInputListener(this));
        }
        messageMenu.showAsDropDown(messageLayout);
    }

    private void toggleSound() {
        // The icon changes at once and the request follows: optType 2 with sound 1 or 0, state -1,
        // and an empty name and ukey list.
        soundOn = soundOn == true ? false : true;
        soundIcon.setBackgroundResource(soundOn ? R.drawable.icon_sound_on : R.drawable.icon_sound_off);

        if (soundOn)
            updateGroupSettings(groupId, 2, "", -1, 1, "");
        else
            updateGroupSettings(groupId, 2, "", -1, 0, "");
    }

    int groupId;

    public void openMemberList(int groupOpType) {
        Intent intent = new Intent(GroupInfornationActivity.this, GroupMemberActivity.class);
        Bundle bundleip = new Bundle();
        bundleip.putInt("groupId", groupId);
        bundleip.putInt("groupOptype", groupOpType);
        intent.putExtras(bundleip);
        startActivity(intent);
    }

    /**
     * 更新群组的信息
     */
    final void updateGroupSettings(int groupId, int optType, String newName, int state, int sound,
                                   String ukeyList) {
        // The callback receives groupId and the sound value sent, so it can act on the setting
        // that was changed.
        new GroupInfoRequest(this, groupId, optType, newName, state, sound, ukeyList).execute(new GroupSettingCallback(this, this, groupId, sound));
    }

    public void registerMoyuReceiver() {
        // Sends the same detail request as loadGroupInfo, but with GroupDetailLoadCallback
        // handling the reply.
        new ObjectIdRequest(this, groupId).execute(new GroupDetailLoadCallback(this, this));
    }

    public void checkSocketConnection() {
        // Each role sets every row's visibility and the exit label. nameIcon is only ever made
        // visible here, for the owner.
        switch (role) {
            case ROLE_MEMBER: // 群成员
                memberLayout.setVisibility(View.VISIBLE);
                inviteLayout.setVisibility(View.GONE);
                memberDelLayout.setVisibility(View.GONE);
                adminLayout.setVisibility(View.GONE);
                centerTwoLayout.setVisibility(View.VISIBLE);
                centerTwoText.setVisibility(View.VISIBLE);
                exitButton.setText("退出该群");
                break;
            case ROLE_ADMIN: // 管理员
                memberLayout.setVisibility(View.VISIBLE);
                inviteLayout.setVisibility(View.VISIBLE);
                memberDelLayout.setVisibility(View.VISIBLE);
                adminLayout.setVisibility(View.GONE);
                centerTwoLayout.setVisibility(View.VISIBLE);
                centerTwoText.setVisibility(View.VISIBLE);
                exitButton.setText("退出该群");
                break;
            case ROLE_OWNER: // 群主
                memberLayout.setVisibility(View.VISIBLE);
                inviteLayout.setVisibility(View.VISIBLE);
                memberDelLayout.setVisibility(View.VISIBLE);
                adminLayout.setVisibility(View.VISIBLE);
                nameIcon.setVisibility(View.VISIBLE);
                centerTwoLayout.setVisibility(View.VISIBLE);
                centerTwoText.setVisibility(View.VISIBLE);
                exitButton.setText("解散该群");
                break;
            case ROLE_VISITOR: // 非群成员
                memberLayout.setVisibility(View.VISIBLE);
                inviteLayout.setVisibility(View.GONE);
                memberDelLayout.setVisibility(View.GONE);
                adminLayout.setVisibility(View.GONE);
                centerTwoLayout.setVisibility(View.GONE);
                centerTwoText.setVisibility(View.GONE);
                exitButton.setText("申请加入");
                break;
            default:
                break;
        }
    }

    /**
     * 绑定群信息
     */
    void bindGroupData() {

        // groupDetail must be non-null when this runs.
        groupNameText.setText(groupDetail.name);
        groupNumberText.setText(groupDetail.id + "");
        if (groupDetail.issoundtip == 1) {
            soundOn = true;
            soundIcon.setBackgroundResource(R.drawable.icon_sound_on);
        } else {
            soundOn = false;
            soundIcon.setBackgroundResource(R.drawable.icon_sound_off);

        }

        // isrecvtip indexes messageOptions directly, so a value outside 0 to 2 throws
        // IndexOutOfBoundsException.
        messageCfgText.setText(messageOptions.get(groupDetail.isrecvtip));

		/* 判断群组权限 */
        role = groupDetail.role;
        if (role == ROLE_MEMBER || role == ROLE_OWNER || role == ROLE_ADMIN) {
            checkSocketConnection();
        } else {
            role = ROLE_VISITOR;
            checkSocketConnection();
        }

    }

    /**
     * 申请加入此群
     */
    private void applyToJoin() {
        // Join request for groupId; GroupApplyCallback handles the reply.
        new ItemIdRequest(this, groupId).execute(new GroupApplyCallback(this, this));
    }


    /**
     * 退出该群
     */
    final void leaveGroup() {
        // Quit request for groupId, handled by GroupQuitCallback.
        new SingleIdRequest(this, groupId).execute(new GroupQuitCallback(this, this));
    }

    /**
     * 显示退群对话
     */
    public void startPageStatistics() {
		/* 显示退群对话框 */
        if (exitDialog == null) {
            // Created once; its confirm handling is in GroupInfoLongClickHandler.
            exitDialog = new CustomDialog(GroupInfornationActivity.this, R.string.group_exit);
            exitDialog.setListener(new GroupInfoLongClickHandler(this));
        }
        exitDialog.show();
    }

    public void endPageStatistics() {
        // The dialog and its EditText are created once, so text typed in an earlier opening is
        // still there the next time.
        if (renameDialog == null) {
            renameDialog = new CustomDialog(GroupInfornationActivity.this, R.string.group_mdname);
            nameInput = new EditText(GroupInfornationActivity.this);
            nameInput.setHint("请输入新名字");
            renameDialog.setCustomView(nameInput);
            renameDialog.setListener(new GroupNameSaveListener(this));
        }
        renameDialog.show();
    }

    /**
     * 提示解散群
     */
    public void showDestroyDialog() {
        if (destroyDialog == null) {
            // Created once; GroupInfoLongClickListener handles the disband choice.
            destroyDialog = new CustomDialog(GroupInfornationActivity.this, R.string.group_destroy);
            destroyDialog.setListener(new GroupInfoLongClickListener(this));
        }
        destroyDialog.show();
    }

    final void refreshGroupRole() {
        // Sends a ResourceIdRequest for the group, handled by GroupDisbandCallback.
        new ResourceIdRequest(this, groupId).execute(new GroupDisbandCallback(this, this));
    }

    /**
     * 加载群组信息
     */
    public void loadGroupInfo() {
        new ObjectIdRequest(this, groupId).execute(new GroupDetailCallback(this, this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and the name currently shown is returned, so the caller sees any
        // rename.
        if (keyCode == KeyEvent.KEYCODE_BACK && resultPending) {
            returnGroupName(groupNameText.getText().toString());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void returnGroupName(String name) {
        // The result carries option "1" with the name as content, is marked RESULT_OK, and closes
        // this screen.
        Intent intent = new Intent();
        intent.putExtra("ACTION_CHAT_DETAIL_OPT_KEY", "1");
        intent.putExtra("ACTION_CHAT_DETAIL_CONTENT_KEY", name);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected boolean isPageTracked() {
        return false;
    }
}
