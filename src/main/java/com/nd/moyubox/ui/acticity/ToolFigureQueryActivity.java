/*
 * Lets the user pick one of up to three accounts through radio buttons and run a figure query for
 * it, alongside a password and verification-code login flow. onResumeAction builds the account
 * list and the spinner animation, and adds the one stored recent-account entry only when the
 * network is up. onPauseAction binds the views and inflates the password form, and onDestroyAction
 * sizes the radio buttons to the list. queryTask acts as a busy flag, since both query actions
 * refuse while it is non-null.
 */
package com.nd.moyubox.ui.acticity;

import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.AppLoginInit;
import com.nd.moyubox.model.ToolFigureQueryList;
import com.nd.moyubox.request.LoginRequest2;
import com.nd.moyubox.request.PlainRequest;
import com.nd.moyubox.request.SessionIdRequest;
import com.nd.moyubox.ui.widget.RoundImageView;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.PreferenceHelper;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;

import java.util.ArrayList;

public class ToolFigureQueryActivity extends BaseActivity implements OnClickListener, ActivityActionCallbacks {

    class AccountInfo {
        public String avatar;
        public String accountId;
        public String account;
    }

    class FigureListAdapter extends BaseAdapter {

        private FigureListAdapter() {}

        @Override
        public int getCount() {
            return queryList.list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View converView, ViewGroup parent) {
            // A recycled row is reused as is; every field below is overwritten, so no text or
            // image carries over from the row's earlier position.
            View view = converView;
            if (view == null)
                view = LayoutInflater.from(ToolFigureQueryActivity.this).inflate(R.layout.tools_figure_item, null);
            ((TextView) view.findViewById(R.id.tv_arg1)).setText(queryList.list.get(position).player + "  【"
                    + queryList.list.get(position).professor + "  " + queryList.list.get(position).lv + "级】");
            // asinfo must contain at least one ';': "a;b" puts a in tv_arg2 and b in tv_arg3, and
            // any text after a second ';' is dropped.
            String[] asinfo = queryList.list.get(position).asinfo.split(";");
            ((TextView) view.findViewById(R.id.tv_arg2)).setText(asinfo[0]);
            ((TextView) view.findViewById(R.id.tv_arg3)).setText(asinfo[1]);
            // The avatar URL is the static base URL from the app loading data with the entry's
            // avtar path appended directly, with no separator added.
            ImageLoader.getInstance().displayImage(CommonApplication.getInstance().getAppLoading().staticurl + queryList.list.get(position).avtar,
                    (RoundImageView) view.findViewById(R.id.image_ave), displayOptions);
            return view;
        }
    }

    FigureListAdapter listAdapter;
    AppLoginInit loginInit;
    Dialog passwordDialog;
    /**
     * Set by startQuery; while it is non-null, the tv_action and btn0 clicks only show a wait
     * toast.
     */
    SessionIdRequest queryTask;
    ProgressDialog progressDialog;
    /**
     * Accounts offered by the radio buttons in button order: index 0, 1 and 2 match tv001, tv002
     * and tv003.
     */
    ArrayList<ToolFigureQueryActivity.AccountInfo> accounts;
    RotateAnimation spinAnimation;
    /**
     * Result rendered by FigureListAdapter; getCount reads its list, so it must be set before the
     * adapter is asked for rows.
     */
    ToolFigureQueryList queryList;

    LinearLayout checkCodeLayout;
    EditText accountEdit;
    EditText passwordEdit;
    private EditText checkCodeEdit;
    private View passwordView;
    private DisplayImageOptions displayOptions;
    ImageView checkCodeImage;
    private TextView nameView;
    private RadioButton radioAccountOne;
    private RadioButton radioAccountTwo;
    private RadioButton radioAccountThree;
    private RadioGroup radioGroup;

    private RoundImageView avatarView;
    /**
     * Index into accounts of the account being shown or queried; set by the query button and
     * selectAccount, read by onStopped.
     */
    private int selectedIndex = 0;

    private ImageView spinnerImage;
    private Button queryButton;

    ViewSwitcher viewSwitcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tool_figure_query);
        super.onCreate(savedInstanceState);

        // The logo stands in while loading, for an empty URL and on failure; loaded images are
        // cached in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.logo)
                .showImageForEmptyUri(R.drawable.logo).showImageOnFail(R.drawable.logo)
                .cacheInMemory().cacheOnDisc().build();
    }

    @Override
    public void onResumeAction() {
        // The list is rebuilt on each call, so earlier entries are dropped; with no network it
        // stays empty and the query button then only shows the login toast.
        accounts = new ArrayList<ToolFigureQueryActivity.AccountInfo>();
        if (NetworkUtils.isNetworkAvailable(this)) {
            AccountInfo a0 = new AccountInfo();
            a0.account = PreferenceHelper.getInstance().getString(this, "recentAccount");
            a0.avatar = CommonApplication.getInstance().getPersonalMsg(this).avtar;
            a0.accountId = "";
            accounts.add(a0);
        }
        // Spins the loading image a full turn around its centre every 5000 ms at constant speed,
        // repeating indefinitely.
        spinAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        spinAnimation.setDuration(5000);
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setRepeatMode(Animation.INFINITE);
        spinAnimation.setFillAfter(true);
        
        listAdapter = new FigureListAdapter();
    }

    @Override
    public void onPauseAction() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("人物查询");
        ((TextView) findViewById(R.id.tv_action)).setText("查询他人");
        findViewById(R.id.tv_action).setOnClickListener(this);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher);
        spinnerImage = (ImageView) findViewById(R.id.image);
        queryButton = (Button) findViewById(R.id.btn0);
        queryButton.setOnClickListener(this);
        avatarView = (RoundImageView) findViewById(R.id.image_ave);
        nameView = (TextView) findViewById(R.id.tv_name);

        // The password form is inflated here and kept detached; checkSocketConnection later places
        // it in the password dialog, and the field references below point into it.
        passwordView = LayoutInflater.from(this).inflate(R.layout.other_account_check_editable, null);
        accountEdit = (EditText) passwordView.findViewById(R.id.etaccount);
        passwordEdit = (EditText) passwordView.findViewById(R.id.etpwd);
        checkCodeLayout = (LinearLayout) passwordView.findViewById(R.id.lcheckcode);
        checkCodeEdit = (EditText) passwordView.findViewById(R.id.checkcode);
        checkCodeImage = (ImageView) passwordView.findViewById(R.id.icheckcode);
        radioGroup = (RadioGroup) findViewById(R.id.rg);
        radioAccountOne = (RadioButton) findViewById(R.id.tv001);
        radioAccountTwo = (RadioButton) findViewById(R.id.tv002);
        radioAccountThree = (RadioButton) findViewById(R.id.tv003);

    }

    @Override
    public void onDestroyAction() {
        updateAccountButtons();
    }

    /**
     * Shows the avatar and name of the account at selectedIndex, adding the current-box-account
     * marker when it matches the stored recent account. Any exception in the lookup or the image
     * call ends in a failure toast instead of a crash.
     */
    public void onStopped() {
        try {
            ImageLoader.getInstance().displayImage(
                    CommonApplication.getInstance().getAppLoading().staticurl + accounts.get(selectedIndex).avatar,
                    avatarView, displayOptions);
            if (accounts.get(selectedIndex).account
                    .equals(PreferenceHelper.getInstance().getString(this, "recentAccount")))
                nameView.setText(accounts.get(selectedIndex).account + "(当前盒子账号)");
            else
                nameView.setText(accounts.get(selectedIndex).account);
        } catch (Exception e) {
            ToastUtils2.showToast(this, "加载个人头像失败！");
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.iv_back:
            // Child 0 is the query page: there back leaves the activity, while on the other child
            // it returns to child 0 and shows the tv_action link again.
            if (viewSwitcher.getDisplayedChild() == 0)
                onBackPressed();
            else {
                viewSwitcher.setDisplayedChild(0);
                findViewById(R.id.tv_action).setVisibility(View.VISIBLE);
            }
            break;
        case R.id.tv_action:
            if (queryTask != null)
                ToastUtils2.showToast(this, "正在努力查询，请稍等哦！");
            else {
                endPageStatistics();
            }
            break;
        case R.id.btn0:
            if (queryTask != null) {
                ToastUtils2.showToast(this, "正在努力查询，请稍等哦！");
                break;
            }
            // The check refuses whenever no accounts exist, so accounts.get(i) below has an entry
            // to read.
            if (accounts.size() == 0) {
                ToastUtils2.showToast(this, "亲~请先登录哦~！");
                break;
            }
            // Maps the checked button to an account index: tv002 gives 1, tv003 gives 2, and tv001
            // or no checked button (getCheckedRadioButtonId returns -1) gives 0.
            int cid = radioGroup.getCheckedRadioButtonId();
            int i = 0;
            switch (cid) {
            case R.id.tv002:
                i = 1;
                break;
            case R.id.tv003:
                i = 2;
                break;
            default:
                break;
            }

            selectedIndex = i;
            startQuery(accounts.get(i).accountId);
            break;
        default:
            break;
        }
    }

    public void registerMoyuReceiver() {
        // Built once and reused; cancelable false plus the outside-touch setting keep it open
        // until code dismisses it, while the key listener receives key presses.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, "", "", true, false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setContentView(R.layout.progress);
            progressDialog.setOnKeyListener(new FigureQueryBackKeyListener(this));
        }
        progressDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key always finishes the activity, even on the result page, unlike
        // iv_back in onClick, which first returns to the query page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void checkSocketConnection() {
        // Built once, since passwordView can have only one parent; later calls show the same
        // dialog with its fields as they were left.
        if (passwordDialog == null) {
            Builder builder = new Builder(this);
            builder.setCancelable(false);
            builder.setTitle("密码验证");
            builder.setView(passwordView);
            // Each label goes with its listener: the negative slot carries the confirm text and
            // the account-confirm listener, the positive slot the cancel text and the dismiss
            // listener.
            builder.setNegativeButton("确定", new AccountAddConfirmListener(this));
            builder.setPositiveButton("取消", new DialogDismissListener(this));
            passwordDialog = builder.create();
        }
        passwordDialog.show();
    }

    void startQuery(String uin) {
        // queryTask is assigned before execute, so the busy checks in onClick already see the
        // request while it runs.
        spinnerImage.startAnimation(spinAnimation);
        queryTask = new SessionIdRequest(this, uin);
        queryTask.execute(new FigureQueryCallback(this, this));
    }

    public void startPageStatistics() {
        String encodePassword = AppLoadingLoader.encryptPassword(this, CommonApplication.getInstance().getAppLoading().markstr,
                passwordEdit.getText().toString());
        // The password field is cleared right after encryption; the next argument is read from
        // the verification code field.
        passwordEdit.setText("");
        // loginInit must already be set, since its s91id and keystr are sent along with the typed
        // account, the encrypted password and the verification code.
        new LoginRequest2(this, accountEdit.getText().toString(), encodePassword, checkCodeEdit.getText().toString(),
                loginInit.s91id, loginInit.keystr, 1).execute(new FigureQueryLoginCallback(this, this));

    }

    /**
     * Shows one radio button per account in list order, labelled with the account name; for
     * example, 2 accounts show tv001 and tv002 and hide tv003. A list longer than 3 leaves the
     * buttons unchanged.
     */
    final void updateAccountButtons() {
        int s = accounts.size();
        switch (s) {
        case 0:
            radioAccountOne.setVisibility(View.GONE);
            radioAccountTwo.setVisibility(View.GONE);
            radioAccountThree.setVisibility(View.GONE);
            break;
        case 1:
            radioAccountOne.setVisibility(View.VISIBLE);
            radioAccountOne.setText(accounts.get(0).account);
            radioAccountTwo.setVisibility(View.GONE);
            radioAccountThree.setVisibility(View.GONE);
            break;
        case 2:
            radioAccountOne.setVisibility(View.VISIBLE);
            radioAccountOne.setText(accounts.get(0).account);
            radioAccountTwo.setVisibility(View.VISIBLE);
            radioAccountTwo.setText(accounts.get(1).account);
            radioAccountThree.setVisibility(View.GONE);
            break;
        case 3:
            radioAccountOne.setVisibility(View.VISIBLE);
            radioAccountOne.setText(accounts.get(0).account);
            radioAccountTwo.setVisibility(View.VISIBLE);
            radioAccountTwo.setText(accounts.get(1).account);
            radioAccountThree.setVisibility(View.VISIBLE);
            radioAccountThree.setText(accounts.get(2).account);
            break;

        default:
            break;
        }
    }

    /**
     * Sets selectedIndex and checks the matching button; an index outside 0 to 2 still sets
     * selectedIndex but leaves the checked button unchanged.
     */
    void selectAccount(int i) {

        selectedIndex = i;
        if (i == 0) {
            radioGroup.check(R.id.tv001);

        } else if (i == 1) {
            radioGroup.check(R.id.tv002);
        } else if (i == 2) {
            radioGroup.check(R.id.tv003);
        }
    }

    @Override
    protected boolean isPageTracked() {
        return false;
    }

    public void endPageStatistics() {
        // The progress dialog is shown before the init check, so on the early return it is
        // dismissed again.
        registerMoyuReceiver();
        // startPageStatistics needs markstr to encrypt the password, so a missing app loading
        // object or a blank markstr ends the flow here with a restart toast.
        if (CommonApplication.getInstance().getAppLoading() == null
                || StringUtils.isBlank(CommonApplication.getInstance().getAppLoading().markstr)) {
            ToastUtils2.showToast(this, "初始化信息已经失效，请退出应用重新进入");
            progressDialog.dismiss();
            return;
        }

        new PlainRequest(this).execute(new FigureQueryCheckCodeCallback(this, this));

    }

}
