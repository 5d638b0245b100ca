/*
 * Toggles a primary-attribute option on tap. An unchecked option is checked and added as a
 * queryModel 3 condition whose body is its id as text. A checked option is removed through
 * removeQueryArg, which matches that body and unchecks it.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nd.moyubox.model.QueryArgs;

class PrimaryAttrItemClickListener implements AdapterView.OnItemClickListener {
    final MagicBeastQueryFragment fragment;

    PrimaryAttrItemClickListener(MagicBeastQueryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // isCheck decides between adding and removing, which keeps addQueryArg from appending the
        // same model-3 condition twice.
        if (!fragment.primaryAttrs.get(position).isCheck) {
            fragment.primaryAttrs.get(position).isCheck = true;
            fragment.primaryAttrAdapter.setItems(fragment.primaryAttrs);
            String title = fragment.primaryAttrs.get(position).name;
            String body = fragment.primaryAttrs.get(position).id + "";
            QueryArgs args = new QueryArgs(
                    3, body, title);
            fragment.addQueryArg(args);
        } else {
            QueryArgs args = new QueryArgs(
                    3,
                    fragment.primaryAttrs.get(position).id + "", "");
            fragment.removeQueryArg(args);
        }
    }

}
