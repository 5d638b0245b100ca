/*
 * Toggles a path filter of the query fragment when its row is tapped. An unchecked path is
 * checked, redrawn and added as a query argument of kind 4 carrying its id and name. A tap on a
 * checked path instead asks the fragment to remove the kind-4 argument with that id, passing an
 * empty name.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nd.moyubox.model.MagicBeastConfig;
import com.nd.moyubox.model.QueryArgs;

class PathItemClickListener implements AdapterView.OnItemClickListener {
    final MagicBeastQueryFragment fragment;

    PathItemClickListener(MagicBeastQueryFragment magicbeastqueryfragment) {
        super();
        fragment = magicbeastqueryfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        QueryArgs queryargs;
        if (!((MagicBeastConfig.Path) fragment.paths.get(i)).isCheck) {
            ((MagicBeastConfig.Path) fragment.paths.get(i)).isCheck = true;
            fragment.pathAdapter.setItems(fragment.paths);
            String s = ((MagicBeastConfig.Path) fragment.paths.get(i)).name;
            String s2 = (new StringBuilder(String.valueOf(((MagicBeastConfig.Path) fragment.paths.get(i)).id))).toString();
            // Kind 4 is the same value used for removal, so the add and the remove refer to the
            // same kind of argument.
            queryargs = new QueryArgs(4, s2, s);
            fragment.addQueryArg(queryargs);
        } else {
            QueryArgs queryargs1 = new QueryArgs(4, (new StringBuilder(String.valueOf(((MagicBeastConfig.Path) fragment.paths.get(i)).id))).toString(), "");
            fragment.removeQueryArg(queryargs1);
        }
    }
}
