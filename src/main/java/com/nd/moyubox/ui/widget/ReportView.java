/*
 * Full-screen translucent overlay for filing a report: four check boxes act as a single choice of
 * reason, confirm hands off to ReportSubmitClickListener and cancel to
 * ExpandCollapseClickListener. setReport stores the report type and reason and resets the choice
 * to the first box. submitReport builds a JSON body from those values plus a memo, builds headers
 * from that body and sends it via a StringRequest whose result goes to ReportRequestCallback. On
 * API 11 and later an AnimatorSet fades the root and the content together. sendDismiss asks the
 * owner's handler to remove the overlay.
 */
package com.nd.moyubox.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiClient;
import mars.network.StringRequest;

public class ReportView extends LinearLayout implements View.OnClickListener {
    /**
     * Message what value sent by sendDismiss; the owner's handler must recognise it.
     */
    public static final int MSG_DISMISS = -99;
    private CheckBox checkBox1;
    private CheckBox checkBox2;
    private CheckBox checkBox3;
    private CheckBox checkBox4;
    private Button confirmButton;
    private Button cancelButton;
    LinearLayout contentContainer;
    RelativeLayout reportRoot;
    private Animator rootAlphaAnimator;
    private Animator contentAlphaAnimator;
    Animation fadeInAnimation;
    AnimatorSet showAnimator;
    Context context;
    ProgressBar progressBar;
    private Handler handler;
    /**
     * Holds the most recent request; each submitReport call replaces it.
     */
    StringRequest submitTask;
    private String reason;
    private int reportType;
    /**
     * Property animators need API 11. Below that, showAnimator and both ObjectAnimators stay null,
     * so any code touching them must check this flag first.
     */
    boolean legacyMode = Build.VERSION.SDK_INT < 11;

    public ReportView(Context context, Handler handler) {
        super(context);
        this.context = context;
        this.handler = handler;
        initViews();
    }

    private void initViews() {
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        fadeInAnimation.setAnimationListener(new ReportFadeInListener(this));
        if (!legacyMode) {
            showAnimator = new AnimatorSet();
            showAnimator.setDuration(500);
            showAnimator.addListener(new CollapseAnimatorListener(this));
        }

        View v = LayoutInflater.from(context).inflate(R.layout.widget_mg_report, null);
        checkBox1 = (CheckBox) v.findViewById(R.id.cb01);
        checkBox1.setOnClickListener(this);
        checkBox2 = (CheckBox) v.findViewById(R.id.cb02);
        checkBox2.setOnClickListener(this);
        checkBox3 = (CheckBox) v.findViewById(R.id.cb03);
        checkBox3.setOnClickListener(this);
        checkBox4 = (CheckBox) v.findViewById(R.id.cb04);
        checkBox4.setOnClickListener(this);
        reportRoot = (RelativeLayout) v.findViewById(R.id.relativeLayout0);
        contentContainer = (LinearLayout) v.findViewById(R.id.layout2);

        if (!legacyMode) {
            // Both animators run alpha from 1 to 0, so the set fades the root and the content out
            // together over the 500 ms set above.
            rootAlphaAnimator = ObjectAnimator.ofFloat(reportRoot, "alpha", new float[]{1, 0});
            contentAlphaAnimator = ObjectAnimator.ofFloat(contentContainer, "alpha", new float[]{1, 0});
        }

        confirmButton = (Button) v.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new ReportSubmitClickListener(this));
        if (!legacyMode) {
            showAnimator.playTogether(rootAlphaAnimator, contentAlphaAnimator);
        }
        cancelButton = (Button) v.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new ExpandCollapseClickListener(this));
        progressBar = (ProgressBar) v.findViewById(R.id.processbar);
        setBackgroundColor(context.getResources().getColor(R.color.translucent_background));
        addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Returns the label of the first checked box in order 1 to 4, or null if none is checked.
     */
    final String getCheckText() {
        String text = null;
        if (checkBox1.isChecked()) {
            text = checkBox1.getText().toString();
        } else if (checkBox2.isChecked()) {
            text = checkBox2.getText().toString();
        } else if (checkBox3.isChecked()) {
            text = checkBox3.getText().toString();
        } else if (checkBox4.isChecked()) {
            text = checkBox4.getText().toString();
        }
        return text;
    }

    /**
     * Must be called before submitReport, because the request body is built from these fields;
     * each call also resets the choice to the first box.
     */
    public void setReport(int reportType, String reason) {
        this.reason = reason;
        this.reportType = reportType;
        resetChecks();
    }

    public void submitReport(String memo) {
        submitTask = new StringRequest(context);
        // The same string is sent as the body and, as bytes in the platform default charset,
        // passed to buildHeaders, so the headers are derived from exactly what is sent.
        String data = ApiClient.buildRefMemoJson(reportType, reason, memo);
        submitTask.setHeaders(ApiClient.getInstance().buildHeaders(0, "4-1-15", data.getBytes()));
        submitTask.setResult(data);
        submitTask.send(new ReportRequestCallback(this));
    }

    public void sendDismiss() {
        if (handler != null) {
            handler.sendEmptyMessage(MSG_DISMISS);
        }
    }

    private void resetChecks() {
        checkBox1.setChecked(true);
        checkBox2.setChecked(false);
        checkBox3.setChecked(false);
        checkBox4.setChecked(false);
    }

    /**
     * A click toggles the box before this runs, so each branch forces the clicked box back on and
     * the other three off, making the group behave like radio buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb01:
                checkBox1.setChecked(true);
                checkBox2.setChecked(false);
                checkBox3.setChecked(false);
                checkBox4.setChecked(false);
                break;
            case R.id.cb02:
                checkBox1.setChecked(false);
                checkBox2.setChecked(true);
                checkBox3.setChecked(false);
                checkBox4.setChecked(false);
                break;
            case R.id.cb03:
                checkBox1.setChecked(false);
                checkBox2.setChecked(false);
                checkBox3.setChecked(true);
                checkBox4.setChecked(false);
                break;
            case R.id.cb04:
                checkBox1.setChecked(false);
                checkBox2.setChecked(false);
                checkBox3.setChecked(false);
                checkBox4.setChecked(true);
                break;
        }
    }
}
