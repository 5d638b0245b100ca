/*
 * Fills a beast detail screen from one server response. On success it parses the datasets, takes
 * the first entry, and writes its name, type and source path into text views. It builds a 150 dp
 * image for each avatar path and adds a two-column name/value row for every attribute in the main,
 * init and attach lists, plus one row for the degree. GIF avatars get a GifImageView registered in
 * the activity's gifViews map and an ImageCacheListener, which continues the work on another
 * thread; other avatars are plain ImageViews. Finally the entry's description is handed to the
 * activity's info popup.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.BeastsDetailModel;
import com.nd.moyubox.model.BeastsDetailRes;
import com.nd.moyubox.utils.DensityUtils;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.exception2.ApiException;

import pl.droidsonroids.gif.GifImageView;

/**
 * The same activity reference is reached by ImageCacheListener and GifCacheRunnable through this
 * field, to get at the activity's caches and handler.
 */
class DetailLoadCallback extends ResponseCallback2 {
    final MagicBeastDetailActivity activity;

    DetailLoadCallback(MagicBeastDetailActivity mbdtailactivity, Context pContext) {
        super(pContext);
        activity = mbdtailactivity;
    }

    @Override
    public void onSuccess(ApiResponse pResult) {
        activity.loadingDialog.dismiss();
        try {
            BeastsDetailModel beastsdetailmodel = null;
            BeastsDetailRes beastsdetailres = (BeastsDetailRes) JsonUtils.fromJson(
                    pResult.datasets, BeastsDetailRes.class);
            // Only the first entry is used. An empty list makes get throw, and the outer catch
            // then skips the whole screen update.
            if (beastsdetailres != null)
                beastsdetailmodel = beastsdetailres.list.get(0);
            if (beastsdetailmodel != null) {
                activity.nameText.setText(beastsdetailmodel.name);
                // Type and path are shown after fixed prefixes.
                activity.typeText.setText((new StringBuilder("\u5E7B\u517D\u7C7B\u578B\uFF1A"))
                        .append(beastsdetailmodel.type).toString());
                activity.pathText.setText((new StringBuilder("\u83B7\u53D6\u9014\u5F84\uFF1A"))
                        .append(beastsdetailmodel.path).toString());
                for (int i = 0; i < beastsdetailmodel.avtar.size(); i++) {
                    // Each avatar path is appended to the static base URL from the application's
                    // loading data, and the full URL is used both to load the image and as its map
                    // key.
                    String s = (new StringBuilder(String.valueOf(CommonApplication.getInstance()
                            .getAppLoading().staticurl))).append(beastsdetailmodel.avtar.get(i))
                            .toString();
                    try {
                        // The test is whether ".gif" appears anywhere in the URL, not only at the
                        // end.
                        if (s.contains(".gif")) {
                            GifImageView gifimageview = new GifImageView(activity);
                            // The view is stored under the full URL before the load starts, so the
                            // completion path in GifCacheRunnable and MagicBeastGifHandler can
                            // find it by that URL.
                            activity.gifViews.put(s, gifimageview);
                            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                                    DensityUtils.dipToPx(activity, 150F),
                                    DensityUtils.dipToPx(activity, 150F));
                            // Margins are raw pixels, while the 150 dp size is converted to
                            // pixels.
                            layoutparams.setMargins(3, 0, 3, 0);
                            gifimageview.setLayoutParams(layoutparams);
                            ImageLoader imageloader = ImageLoader.getInstance();
                            imageloader.displayImage(s, gifimageview, activity.imageOptions,
                                    new ImageCacheListener(this, s));
                            // 17 is center gravity for the avatar row.
                            activity.avatarLayout.setGravity(17);
                            activity.avatarLayout.addView(gifimageview);
                        } else {
                            ImageView imageview = new ImageView(activity);
                            // FIT_XY stretches each still image to fill the 150 dp square.
                            imageview.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
                            LinearLayout.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(
                                    DensityUtils.dipToPx(activity, 150F),
                                    DensityUtils.dipToPx(activity, 150F));
                            layoutparams1.setMargins(3, 0, 3, 0);
                            imageview.setLayoutParams(layoutparams1);
                            ImageLoader imageloader1 = ImageLoader.getInstance();
                            imageloader1.displayImage(s, imageview, activity.imageOptions);
                            activity.avatarLayout.setGravity(17);
                            activity.avatarLayout.addView(imageview);
                        }
                    } catch (Exception exception2) {
                        // A failure for one avatar is caught here, so the other avatars and the
                        // attribute rows still load.
                        exception2.getStackTrace();
                    }
                }

                for (int j = 0; j < beastsdetailmodel.main.size(); j++) {
                    LinearLayout linearlayout = new LinearLayout(activity);
                    // -1 and -2 are match-parent width and wrap-content height. Both text views
                    // get these params with weight 1, so name and value share the row width.
                    LinearLayout.LayoutParams layoutparams2 = new LinearLayout.LayoutParams(-1, -2);
                    layoutparams2.bottomMargin = 3;
                    layoutparams2.topMargin = 3;
                    layoutparams2.rightMargin = 20;
                    layoutparams2.weight = 1.0F;
                    TextView textview = new TextView(activity);
                    // Names go through Html.fromHtml, so markup in a name is rendered rather than
                    // shown as text.
                    textview.setText(Html
                            .fromHtml(beastsdetailmodel.main
                                    .get(j).name));
                    textview.setTextSize(14F);
                    // Gravity 3 aligns the name left, and gravity 5 aligns the value right.
                    textview.setGravity(3);
                    TextView textview1 = new TextView(activity);
                    // The value is wrapped in a font tag so it renders in orange #FF6A31.
                    textview1.setText(Html
                            .fromHtml((new StringBuilder(
                                    "<font color='#FF6A31'>"))
                                    .append(beastsdetailmodel.main
                                            .get(j).value).append("</font>").toString()));
                    textview1.setTextSize(14F);
                    textview1.setGravity(5);
                    linearlayout.addView(textview, layoutparams2);
                    linearlayout.addView(textview1, layoutparams2);
                    // Even-indexed rows (0, 2, 4 and so on) get the light background and odd rows
                    // keep the default, which gives alternating stripes.
                    if (j % 2 == 0) {
                        int k = Color.parseColor("#F8F8F0");
                        linearlayout.setBackgroundColor(k);
                    }
                    activity.mainLayout.addView(linearlayout);
                }

                for (int l = 0; l < beastsdetailmodel.init.size(); l++) {
                    LinearLayout linearlayout1 = new LinearLayout(activity);
                    LinearLayout.LayoutParams layoutparams3 = new LinearLayout.LayoutParams(-1, -2);
                    layoutparams3.bottomMargin = 3;
                    layoutparams3.topMargin = 3;
                    layoutparams3.rightMargin = 20;
                    layoutparams3.weight = 1.0F;
                    TextView textview2 = new TextView(activity);
                    textview2.setText(Html
                            .fromHtml(beastsdetailmodel.init
                                    .get(l).name));
                    textview2.setTextSize(14F);
                    textview2.setGravity(3);
                    TextView textview3 = new TextView(activity);
                    textview3.setText(Html
                            .fromHtml((new StringBuilder(
                                    "<font color='#FF6A31'>"))
                                    .append(beastsdetailmodel.init
                                            .get(l).value).append("</font>").toString()));
                    textview3.setTextSize(14F);
                    textview3.setGravity(5);
                    linearlayout1.addView(textview2, layoutparams3);
                    linearlayout1.addView(textview3, layoutparams3);
                    if (l % 2 == 0) {
                        int i1 = Color.parseColor("#F8F8F0");
                        linearlayout1.setBackgroundColor(i1);
                    }
                    activity.initLayout.addView(linearlayout1);
                }

                for (int j1 = 0; j1 < beastsdetailmodel.attach.size(); j1++) {
                    LinearLayout linearlayout2 = new LinearLayout(activity);
                    LinearLayout.LayoutParams layoutparams4 = new LinearLayout.LayoutParams(-1, -2);
                    layoutparams4.bottomMargin = 3;
                    layoutparams4.topMargin = 3;
                    layoutparams4.rightMargin = 20;
                    layoutparams4.weight = 1.0F;
                    TextView textview4 = new TextView(activity);
                    textview4.setText(Html
                            .fromHtml(beastsdetailmodel.attach
                                    .get(j1).name));
                    textview4.setTextSize(14F);
                    textview4.setGravity(3);
                    TextView textview5 = new TextView(activity);
                    textview5.setText(Html
                            .fromHtml((new StringBuilder(
                                    "<font color='#FF6A31'>"))
                                    .append(beastsdetailmodel.attach
                                            .get(j1).value).append("</font>").toString()));
                    textview5.setTextSize(14F);
                    textview5.setGravity(5);
                    linearlayout2.addView(textview4, layoutparams4);
                    linearlayout2.addView(textview5, layoutparams4);
                    if (j1 % 2 == 0) {
                        // The attach list stripes with #F8F8EE, a slightly different shade from
                        // the main and init lists.
                        int k1 = Color.parseColor("#F8F8EE");
                        linearlayout2.setBackgroundColor(k1);
                    }
                    activity.attachLayout.addView(linearlayout2);
                }

                // The degree gets a single striped row in the other layout, labelled with a fixed
                // string.
                LinearLayout linearlayout3 = new LinearLayout(activity);
                LinearLayout.LayoutParams layoutparams5 = new LinearLayout.LayoutParams(-1, -2);
                layoutparams5.bottomMargin = 3;
                layoutparams5.topMargin = 3;
                layoutparams5.rightMargin = 20;
                layoutparams5.weight = 1.0F;
                TextView textview6 = new TextView(activity);
                textview6.setText(Html.fromHtml("\u7F55\u89C1\u5EA6"));
                textview6.setTextSize(14F);
                textview6.setGravity(3);
                TextView textview7 = new TextView(activity);
                textview7.setText(Html.fromHtml((new StringBuilder(
                        "<font color='#FF6A31'>")).append(beastsdetailmodel.degree).append(
                        "</font>").toString()));
                textview7.setTextSize(14F);
                textview7.setGravity(5);
                linearlayout3.addView(textview6, layoutparams5);
                linearlayout3.addView(textview7, layoutparams5);
                int l1 = Color.parseColor("#F8F8F0");
                linearlayout3.setBackgroundColor(l1);
                activity.otherLayout.addView(linearlayout3);
                // The description is passed on only after all rows are built.
                activity.createInfoPopup(beastsdetailmodel.desc);
            }
        } catch (Exception exception3) {
            exception3.getStackTrace();
        }
    }

    @Override
    public void onError(Exception pException) {
        // Unlike the comparison screen, a failure here keeps the activity open.
        activity.loadingDialog.dismiss();
        super.onError(pException);
        if (pException != null) {
            try {
                ApiException apiexception = (ApiException) pException;
                if (apiexception != null)
                    apiexception.getCode();
            } catch (Exception exception) {
                exception.getStackTrace();
            }
        }
    }
}
