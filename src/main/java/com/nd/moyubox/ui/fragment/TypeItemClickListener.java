/*
 * Toggles a type option on tap. An unchecked option becomes checked and is added as a queryModel 5
 * condition. A checked option is removed via removeQueryArg, which unchecks it and refreshes the
 * type grid.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nd.moyubox.model.QueryArgs;

class TypeItemClickListener implements AdapterView.OnItemClickListener {
    final MagicBeastQueryFragment fragment;

    TypeItemClickListener(MagicBeastQueryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (!fragment.types.get(position).isCheck) {
            fragment.types.get(position).isCheck = true;
            fragment.typeAdapter.setItems(fragment.types);
            String title = fragment.types.get(position).name;
            // The body must equal the id as text because removeQueryArg compares against that; for
            // example, id 4 gives "4".
            String body = fragment.types.get(position).id + "";
            QueryArgs args = new QueryArgs(5,
                    body, title);
            fragment.addQueryArg(args);
        } else {
            QueryArgs args = new QueryArgs(5,
                    fragment.types.get(position).id + "", "");
            fragment.removeQueryArg(args);
        }
    }

}
