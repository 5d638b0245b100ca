/*
 * Builds a side-by-side comparison of two beasts from one server response. On success it parses
 * the datasets and takes the first two entries. It flattens the first entry's main, init and
 * attach attribute lists into one ordered row list, then fills each row's second value by matching
 * attribute names in the second entry. It inflates one item view per row into the activity's
 * contrast layout, adds a final row for the degree field, and sizes the contrast frame to fit. On
 * error it dismisses the loading dialog and closes the activity.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.BeastsContrastBean;
import com.nd.moyubox.model.BeastsDetailBean;
import com.nd.moyubox.model.BeastsDetailModel;
import com.nd.moyubox.model.BeastsDetailRes;
import com.nd.moyubox.utils.DensityUtils;
import com.nd.moyubox.utils.JsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Holds the comparison activity so the callback can reach its loading dialog, inflater, layouts
 * and resources, all of which must be set up before a response arrives.
 */
class ContrastDataCallback extends ResponseCallback2 {
    final MagicBeastContrastActivity activity;

    ContrastDataCallback(MagicBeastContrastActivity contrastacticity, Context pContext) {
        super(pContext);
        activity = contrastacticity;
    }

    @Override
    public void onSuccess(ApiResponse pResult) {
        // The dialog is dismissed before parsing so it closes even when the response can't be
        // read.
        activity.loadingDialog.dismiss();
        try {
            BeastsDetailRes beastsdetailres = (BeastsDetailRes) JsonUtils.fromJson(
                    pResult.datasets, BeastsDetailRes.class);
            if (beastsdetailres != null) {
                // The response needs at least two entries: entry 0 supplies the left column and
                // entry 1 the right. With fewer, get throws and the outer catch drops the whole
                // update, leaving the layout empty.
                BeastsDetailModel beastsdetailmodel1 = beastsdetailres.list
                        .get(0);
                BeastsDetailModel beastsdetailmodel2 = beastsdetailres.list
                        .get(1);
                // Rows keep the first entry's order: all main attributes, then init, then attach.
                // A name that appears only in the second entry gets no row.
                ArrayList arraylist = new ArrayList();
                for (int i = 0; i < beastsdetailmodel1.main.size(); i++) {
                    BeastsDetailBean beastsdetailbean2 = beastsdetailmodel1.main
                            .get(i);
                    BeastsContrastBean beastscontrastbean1 = new BeastsContrastBean();
                    beastscontrastbean1.name = beastsdetailbean2.name;
                    beastscontrastbean1.value1 = beastsdetailbean2.value;
                    arraylist.add(beastscontrastbean1);
                }

                for (int j = 0; j < beastsdetailmodel1.init.size(); j++) {
                    BeastsDetailBean beastsdetailbean1 = beastsdetailmodel1.init
                            .get(j);
                    BeastsContrastBean beastscontrastbean = new BeastsContrastBean();
                    beastscontrastbean.name = beastsdetailbean1.name;
                    beastscontrastbean.value1 = beastsdetailbean1.value;
                    arraylist.add(beastscontrastbean);
                }

                for (int k = 0; k < beastsdetailmodel1.attach.size(); k++) {
                    BeastsDetailBean beastsdetailbean = beastsdetailmodel1.attach
                            .get(k);
                    BeastsContrastBean beastscontrastbean2 = new BeastsContrastBean();
                    beastscontrastbean2.name = beastsdetailbean.name;
                    beastscontrastbean2.value1 = beastsdetailbean.value;
                    arraylist.add(beastscontrastbean2);
                }

                // Each row's name is searched in all three lists of the second entry, and a later
                // match overwrites an earlier one, so a name found in both main and attach takes
                // the attach value. A row with no match leaves value2 untouched.
                for (int l = 0; l < arraylist.size(); l++) {
                    BeastsContrastBean beastscontrastbean3 = (BeastsContrastBean) arraylist.get(l);
                    for (int i1 = 0; i1 < beastsdetailmodel2.main.size(); i1++) {
                        if (beastsdetailmodel2.main.get(i1).name
                                .equals(beastscontrastbean3.name)) {
                            beastscontrastbean3.value2 = beastsdetailmodel2.main
                                    .get(i1).value;
                        }
                    }

                    for (int j1 = 0; j1 < beastsdetailmodel2.init.size(); j1++) {
                        if (beastsdetailmodel2.init.get(j1).name
                                .equals(beastscontrastbean3.name)) {
                            beastscontrastbean3.value2 = beastsdetailmodel2.init
                                    .get(j1).value;
                        }
                    }

                    for (int k1 = 0; k1 < beastsdetailmodel2.attach.size(); k1++) {
                        if (beastsdetailmodel2.attach.get(k1).name
                                .equals(beastscontrastbean3.name)) {
                            beastscontrastbean3.value2 = beastsdetailmodel2.attach
                                    .get(k1).value;
                        }
                    }

                }

                int l1 = 0;
                for (int i2 = 0; i2 < arraylist.size(); i2++) {
                    View view = activity.inflater.inflate(R.layout.part_mb_contrast_item, null);
                    TextView textview = (TextView) view.findViewById(R.id.contrast_value1);
                    TextView textview1 = (TextView) view.findViewById(R.id.contrast_upordown);
                    // Style 1 is bold.
                    textview1.setTypeface(Typeface.defaultFromStyle(1));
                    TextView textview2 = (TextView) view.findViewById(R.id.contrast_name);
                    TextView textview3 = (TextView) view.findViewById(R.id.contrast_value2);
                    textview.setText(((BeastsContrastBean) arraylist.get(i2)).value1);
                    // The difference stays 0 if either value fails to parse, including a missing
                    // value2, so such rows show the neutral "--" marker.
                    double d = 0.0D;
                    try {
                        d = Double.parseDouble(((BeastsContrastBean) arraylist.get(i2)).value1)
                                - Double.parseDouble(((BeastsContrastBean) arraylist.get(i2)).value2);
                        // Rounds to two decimals, half up, before the sign test. For example,
                        // 3.456 minus 1.2 gives 2.26, and any difference smaller than 0.005 in
                        // size rounds to 0 and counts as equal.
                        d = (new BigDecimal(d)).setScale(2, 4).doubleValue();
                    } catch (Exception exception) {
                        exception.getStackTrace();
                    }
                    // A positive difference means the first beast's value is higher and gets the
                    // up icon in green. A negative one gets the down icon in red.
                    if (d > 0.0D) {
                        textview1.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.beasts_contrast_up_ico, 0, 0, 0);
                        textview1.setTextColor(activity.getResources().getColor(R.color.green));
                        // The text is the absolute difference in Double's string form, so -2.26
                        // shows as 2.26 and 3 shows as 3.0.
                        textview1.setText((new StringBuilder()).append(Math.abs(d)).toString());
                        textview1.setVisibility(View.VISIBLE);
                    }
                    if (d < 0.0D) {
                        textview1.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.beasts_contrast_down_ico, 0, 0, 0);
                        textview1.setTextColor(activity.getResources().getColor(R.color.red));
                        textview1.setText((new StringBuilder()).append(Math.abs(d)).toString());
                        textview1.setVisibility(View.VISIBLE);
                    }
                    if (d == 0.0D) {
                        textview1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        textview1.setText("--");
                        // 0x11 is center gravity, which keeps the "--" marker centered without an
                        // icon.
                        textview1.setGravity(0x11);
                        textview1.setVisibility(View.VISIBLE);
                    }
                    textview2.setText(((BeastsContrastBean) arraylist.get(i2)).name);
                    textview3.setText(((BeastsContrastBean) arraylist.get(i2)).value2);
                    activity.contrastLayout.addView(view);
                    l1 += view.getHeight();
                }

                // The degree row uses the same subtraction and rounding as the attribute rows,
                // applied to each entry's degree field.
                double d1 = 0.0D;
                try {
                    d1 = Double.parseDouble(beastsdetailmodel1.degree)
                            - Double.parseDouble(beastsdetailmodel2.degree);
                    d1 = (new BigDecimal(d1)).setScale(2, 4).doubleValue();
                } catch (Exception exception1) {
                    exception1.getStackTrace();
                }
                View view1 = activity.inflater.inflate(R.layout.part_mb_contrast_item, null);
                TextView textview4 = (TextView) view1.findViewById(R.id.contrast_value1);
                TextView textview5 = (TextView) view1.findViewById(R.id.contrast_upordown);
                textview5.setTypeface(Typeface.defaultFromStyle(1));
                TextView textview6 = (TextView) view1.findViewById(R.id.contrast_name);
                TextView textview7 = (TextView) view1.findViewById(R.id.contrast_value2);
                if (d1 > 0.0D) {
                    textview5.setCompoundDrawablesWithIntrinsicBounds(R.drawable.beasts_contrast_up_ico, 0, 0, 0);
                    textview5.setTextColor(activity.getResources().getColor(R.color.green));
                    textview5.setText((new StringBuilder()).append(Math.abs(d1)).toString());
                    textview5.setVisibility(View.VISIBLE);
                }
                if (d1 < 0.0D) {
                    textview5.setCompoundDrawablesWithIntrinsicBounds(R.drawable.beasts_contrast_down_ico, 0, 0, 0);
                    textview5.setTextColor(activity.getResources().getColor(R.color.red));
                    textview5.setText((new StringBuilder()).append(Math.abs(d1)).toString());
                    textview5.setVisibility(View.VISIBLE);
                }
                if (d1 == 0.0D) {
                    textview5.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    textview5.setText("--");
                    textview5.setGravity(0x11);
                    textview5.setVisibility(View.VISIBLE);
                }
                textview4.setText(beastsdetailmodel1.degree);
                // Fixed label for the degree row.
                textview6.setText("\u7F55\u89C1\u5EA6");
                textview7.setText(beastsdetailmodel2.degree);
                activity.contrastLayout.addView(view1);
                // The frame height allows one 40.2 dp slot per attribute row plus two more, one of
                // which holds the degree row. With 10 attribute rows that is 12 times
                // dipToPx(40.2).
                activity.contrastFrame.getLayoutParams().height = (arraylist.size() + 2)
                        * DensityUtils.dipToPx(activity, 40.2F);
            }
        } catch (Exception exception2) {
            exception2.getStackTrace();
        }
    }

    @Override
    public void onError(Exception pException) {
        // On a failed request the comparison activity is closed rather than left empty.
        super.onError(pException);
        activity.loadingDialog.dismiss();
        activity.finish();
    }
}
