/*
 * Implements the recharge order page, where a logged-in user picks a payment channel for a fixed
 * amount tied to a progress value. onCreate parses "prog" and "amount" from string extras and
 * derives the magic-stone count from the amount. It then renders the price and greys out the
 * channel tiles that do not fit the amount. After that it loads the user key and account and
 * parses the region, area and server ids from the key. A tap on a tile repeats the amount checks
 * and starts the matching channel activity. The extras it sends include the payment type, progress
 * and CHANNEL_TAG, which tells the web payment page to submit the progress-based card payment.
 */
package com.nd.moyubox.ui.acticity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.NetworkUtils;

/**
 * 充值下单页
 */
public class RechargeCustomActivity extends BaseActivity implements View.OnClickListener, ActivityActionCallbacks {
    /**
     * Sent as the "channel" extra; RechargeChannelWebActivity compares against it to choose
     * CardPaymentRequest over RechargeRequest.
     */
    public static final String CHANNEL_TAG = "RechargeCustomActivity";
    private ImageView backButton;
    private TextView titleView;
    private TextView orderButton;
    private TextView czkChannelView;
    private TextView zfbChannelView;
    private TextView cftChannelView;
    private TextView dxChannelView;
    private TextView backChannelView;
    private TextView priceView;
    private TextView infoView;
    private AutoCompleteTextView accountView;
    private Button areaSelectButton;
    private EditText realAccountInput;
    private String userKey = "";
    /**
     * These three stay -1 until onStopped parses them from userKey.
     */
    private int regionId = -1;
    private int areaId = -1;
    private int serverId = -1;
    private float amount = 0f;
    private int progress = -1;
    private int magicStoneCount = 0;

    Dialog loadingDialog = null;
    final Html.ImageGetter imageGetter = new RechargeCustomImageGetter(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_custom);

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            Toast.makeText(getApplicationContext(), "传递的参数有问题", Toast.LENGTH_SHORT).show();
            this.finish();
        } else {
            try {
                // Both extras arrive as strings and are parsed as integers, so amount always holds
                // a whole number: "50" becomes 50.0f, while "9.5", a null or a missing extra
                // throws and falls to the catch block.
                progress = Integer.parseInt(bundle.getString("prog"));
                amount = Integer.parseInt(bundle.getString("amount"));
                if (progress == -1) {
                    Toast.makeText(getApplicationContext(), "道具参数有问题", Toast.LENGTH_SHORT).show();
                    this.finish();
                }
                if (amount == 0) {
                    Toast.makeText(getApplicationContext(), "选择的票数有问题", Toast.LENGTH_SHORT).show();
                    this.finish();
                }
            } catch (Exception e) {
                this.finish();
            }
        }

        // The cast applies to amount before the multiplication; for amount 50 this gives 50 * 27 =
        // 1350.
        magicStoneCount = (int) amount * 27;

        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new RechargeCustomCloseListener(this));
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.recharge_title));
        orderButton = (TextView) findViewById(R.id.tv_action);
        orderButton.setText(getResources().getString(R.string.recharge_order));
        orderButton.setOnClickListener(new RechargeCustomBillClickListener(this));

        infoView = (TextView) findViewById(R.id.recharge_info);
        // Moving focus onto the info text keeps the initial focus off the account input fields.
        infoView.setFocusable(true);
        infoView.setFocusableInTouchMode(true);
        infoView.requestFocus();

        areaSelectButton = (Button) findViewById(R.id.recharge_area_select);
        areaSelectButton.setText(getString(R.string.recharge_btn_change));

        accountView = (AutoCompleteTextView) findViewById(R.id.recharge_acount);
        // The disabled view only displays the account; the account sent to the channel pages is
        // read from realAccountInput.
        accountView.setEnabled(false);

        realAccountInput = (EditText) this.findViewById(R.id.recharge_acount_real);

        priceView = (TextView) findViewById(R.id.recharge_price);
        try {
            // For amount 50 this renders "￥50元" over "1350魔石". Any failure while rendering is
            // swallowed, which leaves the price view unchanged.
            priceView.setText(Html.fromHtml("<font color='#E85714'><big>￥" + (int) amount + "</big><small>元</small></font><br /><font color='#CD6130'><small>" + magicStoneCount + "魔石</small></font>"));
        } catch (Exception e) {

        }
        czkChannelView = (TextView) findViewById(R.id.recharge_channel_czk);
        // 充值卡渠道只支持50元和100元
        if (amount == 50.0f || amount == 100.0f) {
            czkChannelView.setBackgroundResource(R.drawable.recharge_channel_bg);
        } else {
            czkChannelView.setBackgroundResource(R.drawable.recharge_channel_noclick);
        }
        // The image source is handed to imageGetter, which supplies the drawable shown as the
        // tile's label.
        czkChannelView.setText(Html.fromHtml("<img src=\"2130838226\" />", imageGetter, null));

        zfbChannelView = (TextView) findViewById(R.id.recharge_channel_zfb);
        zfbChannelView.setBackgroundResource(R.drawable.recharge_channel_bg);
        zfbChannelView.setText(Html.fromHtml("<img src=\"2130838233\" />", imageGetter, null));

        cftChannelView = (TextView) findViewById(R.id.recharge_channel_cft);
        cftChannelView.setBackgroundResource(R.drawable.recharge_channel_bg);
        cftChannelView.setText(Html.fromHtml("<img src=\"2130838225\" />", imageGetter, null));

        dxChannelView = (TextView) findViewById(R.id.recharge_channel_dx);
        // The dx tile is shown as active only for 10, 20 or 30, matching the check in onClick.
        if (amount == 10.0f || amount == 20.0f || amount == 30.0f) {
            dxChannelView.setBackgroundResource(R.drawable.recharge_channel_bg);
        } else {
            dxChannelView.setBackgroundResource(R.drawable.recharge_channel_noclick);
        }
        dxChannelView.setText(Html.fromHtml("<img src=\"2130838227\" />", imageGetter, null));

        backChannelView = (TextView) findViewById(R.id.recharge_channel_back);
        // This tile is always drawn inactive, and onClick has no case for its id, so taps on it
        // fall to default.
        backChannelView.setBackgroundResource(R.drawable.recharge_channel_noclick);
        backChannelView.setText(Html.fromHtml("<img src=\"2130838223\" />", imageGetter, null));

        czkChannelView.setOnClickListener(this);
        zfbChannelView.setOnClickListener(this);
        cftChannelView.setOnClickListener(this);
        dxChannelView.setOnClickListener(this);
        backChannelView.setOnClickListener(this);

        // Users who are not logged in are sent away. Otherwise the key and account come from the
        // stored personal message, and onStopped then parses the key.
        if (NetworkUtils.isLoggedIn(this)) {
            userKey = CommonApplication.getInstance().getPersonalMsg(this).ukey;
            accountView.setText(CommonApplication.getInstance().getPersonalMsg(this).account);
            realAccountInput.setText(CommonApplication.getInstance().getPersonalMsg(this).account);
            onStopped();
        } else {
            Toast.makeText(getApplicationContext(), "请先登录 。", Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }

    /**
     * 从用户key中解析区服id，并显示区服名称
     */
    public void onStopped() {
        // Expects userKey in the form "region-area-server"; for example "1-2-3" gives regionId 1,
        // areaId 2 and serverId 3. A null key or one shorter than three characters leaves the ids
        // at -1.
        if (userKey == null || userKey.length() < 3)
            return;
        String[] temp = userKey.split("-");
        regionId = Integer.parseInt(temp[0]);
        areaId = Integer.parseInt(temp[1]);
        serverId = Integer.parseInt(temp[2]);
        // Shows two names from AppLoadingLoader, looked up from the parsed ids and joined by a
        // space.
        infoView.setText(AppLoadingLoader.getItemName(areaId, regionId, -1) + " " + AppLoadingLoader.getItemName(serverId, areaId, regionId));
    }

    @Override
    public void onClick(View v) {
        // Each tap first hides the keyboard and pulls focus back to the info text, then dispatches
        // on the tapped tile.
        hideSoftInput();
        infoView.setFocusable(true);
        infoView.setFocusableInTouchMode(true);
        infoView.requestFocus();
        switch (v.getId()) {
            // Card channel: requires an amount above 0 that is exactly 50 or 100, then opens
            // RechargeChannelCzkActivity with ptype 1 under request code 8052.
            case R.id.recharge_channel_czk:
                if (amount <= 0) {
                    Toast.makeText(this, "充值金额不能小于等于0元", Toast.LENGTH_LONG).show();
                    break;
                }
                if (amount != 50.0f && amount != 100.0f) {
                    Toast.makeText(this, getString(R.string.recharge_toast_czk), Toast.LENGTH_LONG).show();
                    break;
                }
                Intent czkIntent = new Intent(this, RechargeChannelCzkActivity.class);
                czkIntent.putExtra("amount", amount);
                // The account text is read at click time, so edits the user made in the input are
                // what gets sent.
                czkIntent.putExtra("account", realAccountInput.getText().toString());
                czkIntent.putExtra("ukey", userKey);
                czkIntent.putExtra("ptype", 1);
                czkIntent.putExtra("prog", progress);
                czkIntent.putExtra("channel", CHANNEL_TAG);
                startActivityForResult(czkIntent, 8052);
                overridePendingTransition(R.anim.activity_in_bottomto, R.anim.activity_out_totop);
                break;
            // Web channel: accepts any amount above 0 up to 5000 and opens
            // RechargeChannelWebActivity with ptype 3 under request code 8053.
            case R.id.recharge_channel_zfb:
                if (amount <= 0) {
                    Toast.makeText(this, "充值金额不能小于等于0元", Toast.LENGTH_LONG).show();
                    break;
                }
                if (amount > 5000) {
                    Toast.makeText(this, "单笔充值金额不能大于5000元", Toast.LENGTH_LONG).show();
                    break;
                }
                Intent zfbIntent = new Intent(this, RechargeChannelWebActivity.class);
                zfbIntent.putExtra("amount", amount);
                zfbIntent.putExtra("account", realAccountInput.getText().toString());
                zfbIntent.putExtra("ukey", userKey);
                zfbIntent.putExtra("ptype", 3);
                zfbIntent.putExtra("prog", progress);
                zfbIntent.putExtra("channel", CHANNEL_TAG);
                startActivityForResult(zfbIntent, 8053);
                overridePendingTransition(R.anim.activity_in_bottomto, R.anim.activity_out_totop);
                break;
            // Same limits and target as the zfb case, but with ptype 4. It shares request code
            // 8053, so the two web channels cannot be told apart by request code alone.
            case R.id.recharge_channel_cft:
                if (amount <= 0) {
                    Toast.makeText(this, "充值金额不能小于等于0元", Toast.LENGTH_LONG).show();
                    break;
                }
                if (amount > 5000) {
                    Toast.makeText(this, "单笔充值金额不能大于5000元", Toast.LENGTH_LONG).show();
                    break;
                }
                Intent cftIntent = new Intent(this, RechargeChannelWebActivity.class);
                cftIntent.putExtra("amount", amount);
                cftIntent.putExtra("account", realAccountInput.getText().toString());
                cftIntent.putExtra("ukey", userKey);
                cftIntent.putExtra("ptype", 4);// payType 4
                cftIntent.putExtra("prog", progress);
                cftIntent.putExtra("channel", CHANNEL_TAG);
                startActivityForResult(cftIntent, 8053);
                overridePendingTransition(R.anim.activity_in_bottomto, R.anim.activity_out_totop);
                break;
            // dx channel: requires exactly 10, 20 or 30 and opens RechargeChannelDxActivity with
            // ptype 2 under request code 8051.
            case R.id.recharge_channel_dx:
                if (amount <= 0) {
                    Toast.makeText(this, "充值金额不能小于等于0元", Toast.LENGTH_LONG).show();
                    break;
                }
                if (amount != 10.0f && amount != 20.0f && amount != 30.0f) {
                    Toast.makeText(this, getString(R.string.recharge_toast_dx), Toast.LENGTH_LONG).show();
                    break;
                }
                Intent dxIntent = new Intent(this, RechargeChannelDxActivity.class);
                dxIntent.putExtra("amount", amount);
                dxIntent.putExtra("account", realAccountInput.getText().toString());
                dxIntent.putExtra("ukey", userKey);
                dxIntent.putExtra("ptype", 2);
                dxIntent.putExtra("prog", progress);
                dxIntent.putExtra("channel", CHANNEL_TAG);
                startActivityForResult(dxIntent, 8051);
                overridePendingTransition(R.anim.activity_in_bottomto, R.anim.activity_out_totop);
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // No request code is handled here; results from the channel pages go only to the base
        // class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPauseAction() {
        super.onPauseAction();
    }

    @Override
    public void onResumeAction() {
        super.onResumeAction();
    }

    @Override
    public void onDestroyAction() {
        super.onDestroyAction();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity move focus back to the info text before normal handling.
        infoView.setFocusable(true);
        infoView.setFocusableInTouchMode(true);
        infoView.requestFocus();
        return super.onTouchEvent(event);
    }

    @Override
    protected boolean isPageTracked() {
        return false;
    }

}
