/*
 * Hosts the web payment page for one recharge order and starts the order request that feeds it.
 * onCreate reads the payment extras, configures the WebView, shows a progress dialog and then
 * picks one request. If the "channel" extra equals RechargeCustomActivity.CHANNEL_TAG, it sends a
 * CardPaymentRequest that carries the "prog" value. Otherwise it sends a plain RechargeRequest.
 * Both request callbacks and the WebView clients receive this activity. The back key ends the page
 * with a result.
 */
package com.nd.moyubox.ui.acticity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.nd.moyubox.R;
import com.nd.moyubox.request.CardPaymentRequest;
import com.nd.moyubox.request.RechargeRequest;
import com.nd.moyubox.ui.widget.CustomProcessBar;
import com.nd.moyubox.utils.ToastUtils2;

/**
 * 充值渠道网页支付页
 */
public class RechargeChannelWebActivity extends BaseActivity implements View.OnClickListener {
    CustomProcessBar processBar;
    WebView webView;
    private String userKey;
    private String account;

    private float amount = 0f;
    private int payType = -1;
    Dialog loadingDialog = null;
    /**
     * Defaults to "" rather than null, so the equals check in onCreate still works when no
     * "channel" extra was sent.
     */
    private String channel = "";
    private int progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_recharge_web);
        Bundle bundle = this.getIntent().getExtras();
        userKey = bundle.getString("ukey");
        account = bundle.getString("account");
        // Bundle.getFloat yields 0.0f when the "amount" key is absent, so a missing amount reaches
        // the request as zero.
        amount = bundle.getFloat("amount");
        payType = bundle.getInt("ptype");
        // Defaults to -1 when the caller sent no "prog" extra.
        progress = bundle.getInt("prog", -1);
        if (bundle.getString("channel") != null) {
            channel = bundle.getString("channel");
        }
        processBar = (CustomProcessBar) findViewById(R.id.processbar);
        webView = (WebView) findViewById(R.id.mWebView);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setBlockNetworkImage(false);
        // JavaScript and cookies are switched on so the payment pages loaded here can run their
        // scripts and keep session cookies.
        webView.getSettings().setJavaScriptEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        // Both clients are given this activity, so they can reach its fields, such as processBar
        // and loadingDialog.
        webView.setWebViewClient(new RechargeChannelWebViewClient(this));
        webView.setWebChromeClient(new RechargeChannelWebChromeClient(this));
        webView.requestFocus();

        // The dialog is stored before either request starts, so it already exists when a request
        // callback runs.
        loadingDialog = ToastUtils2.showProgressDialog(this);
        // 调用代付支付地址
        if (channel.equals(RechargeCustomActivity.CHANNEL_TAG)) {
            submitProgressOrder(progress);
        } else {
            // 调用订单
            onStopped();
        }
    }

    /**
     * Builds the order request without the progress value; it is used for any caller that did not
     * pass CHANNEL_TAG.
     */
    private void onStopped() {
        RechargeRequest request = new RechargeRequest(this, payType, account, userKey, amount);
        request.execute(new RechargeChannelWebOrderCallback(this, this));
    }

    /**
     * Same arguments as onStopped plus the progress value; it is chosen only for the CHANNEL_TAG
     * caller.
     */
    private void submitProgressOrder(int gameIntProg) {// 调用代付地址
        CardPaymentRequest payRequest = new CardPaymentRequest(this, payType, account, userKey, amount, gameIntProg);
        payRequest.execute(new RechargeChannelWebPayCallback(this, this));
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press reports RESULT_OK with an empty intent, whatever state the payment page
        // is in. The exit animation is applied after finish() so the close transition replaces the
        // default one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.activity_in_topto, R.anim.activity_out_tobottom);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isPageTracked() {
        return false;
    }
}
