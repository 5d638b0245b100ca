/*
 * Opens a two-number picker when an initial-attribute row is tapped. The picker is seeded with the
 * numbers the row already shows, and an InitAttrSelectListener is attached to write the choice
 * back. The dialog is kept in the fragment's popup field.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.ui.widget.NumberSelectDialog;

class InitAttrItemClickListener implements AdapterView.OnItemClickListener {
    final MagicBeastQueryFragment fragment;

    InitAttrItemClickListener(MagicBeastQueryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        TextView arg1 = (TextView) view.findViewById(R.id.tv_arg1);
        TextView arg2 = (TextView) view.findViewById(R.id.tv_arg2);

        String str1 = arg1.getText().toString();
        String str2 = arg2.getText().toString();

        int i1, i2;
        // Blank text means nothing has been chosen yet, so the picker starts at 0. Other text goes
        // through Integer.parseInt, which throws NumberFormatException on anything non-numeric.
        if (str1 == null || "".equals(str1)) {
            i1 = 0;
        } else {
            i1 = Integer.parseInt(str1);
        }

        if (str2 == null || "".equals(str2)) {
            i2 = 0;
        } else {
            i2 = Integer.parseInt(str2);
        }
        // Row 0 passes 300 as the dialog's third argument, and every other row passes 99.
        fragment.popup = new NumberSelectDialog(fragment.activity, view,
                position == 0 ? 300 : 99, i1, i2);
        fragment.popup.setOnNumberSelectListener(new InitAttrSelectListener(this,
                position, arg1, arg2));
        fragment.popup.show(fragment.getFragmentManager().beginTransaction(), "");
    }

}
