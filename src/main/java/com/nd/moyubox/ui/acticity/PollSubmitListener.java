/*
 * Click handler that validates the poll being composed in PollPostActivity and passes it to
 * submitPoll. It first moves focus to focalPoint and hides the keyboard. It then checks the
 * trimmed title length and walks pollItems, checking each option while building a "|"-joined list.
 * The first failed check shows a toast and returns without submitting.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.widget.Toast;

import com.nd.moyubox.R;
import com.nd.moyubox.model.PollItemBean;

class PollSubmitListener implements View.OnClickListener {
    private final PollPostActivity owner;

    PollSubmitListener(PollPostActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        // 取消编辑框的焦点
        owner.focalPoint.setFocusable(true);
        owner.focalPoint.setFocusableInTouchMode(true);
        // Focus moves before any field is read, so focus-loss handlers on the field being edited
        // run first.
        owner.focalPoint.requestFocus();
        owner.hideSoftInput();

        // 获取投票标题
        String title = owner.contentView.getText().toString().trim();
        // The trimmed title must be 7 to 140 characters long. Length 0 gives the empty toast, 1 to
        // 6 gives the too-short toast, and 141 or more gives the too-long toast.
        if (title.length() <= 0) {
            Toast.makeText(owner.getApplicationContext(),
                    owner.getString(R.string.poll_content_is_null), Toast.LENGTH_SHORT)
                    .show();
            return;
            // 限制题目字数
        } else if (title.length() <= 6) {
            Toast.makeText(owner.getApplicationContext(),
                    owner.getString(R.string.poll_content_is_less), Toast.LENGTH_SHORT)
                    .show();
            return;
        } else if (title.length() > 140) {
            Toast.makeText(owner.getApplicationContext(),
                    owner.getString(R.string.poll_content_is_more), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        StringBuffer _ids = new StringBuffer();
        for (int i = 0; i < owner.pollItems.size(); i++) {
            PollItemBean item = owner.pollItems.get(i);
            // 检测选项内容是否为空
            if (item.option == null || item.option.trim().equals("")) {
                // The numbers in the toasts are 1-based, so the first option is reported as option
                // 1.
                Toast.makeText(owner.getApplicationContext(),
                        "选项" + (i + 1) + "内容为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // "|" separates options in the joined string, so an option containing it would later
            // split into two.
            if (item.option.trim().contains("|")) {
                Toast.makeText(owner.getApplicationContext(),
                        "选项" + (i + 1) + "含有非法字符 \"|\"", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            // 检测选项是否重复
            for (int j = i + 1; j < owner.pollItems.size(); j++) {
                // Each option is compared only with those after it, so each pair is checked once.
                // Later options with null text are skipped. The comparison uses trimmed text, so
                // "A " and "A" count as duplicates.
                if (owner.pollItems.get(j).option != null
                        && item.option.trim().equals(owner.pollItems.get(j).option.trim())) {
                    Toast.makeText(owner.getApplicationContext(),
                            "选项" + (i + 1) + "和选项" + (j + 1) + "内容重复",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            _ids.append(item.option.trim());
            _ids.append("|");
        }
        // Drops the trailing separator, so options "Yes" and "No" become "Yes|No".
        if (_ids.toString().length() > 0 && _ids.toString().contains("|")) {
            _ids.deleteCharAt(_ids.length() - 1);
        }
        // The deadline is built as "year-month-day hour:00" from the picker fields without zero
        // padding, so month 5 is sent as "5".
        owner.submitPoll(title, owner.pollType, owner.maxChoices, owner.deadlineYear
                + "-" + owner.deadlineMonth + "-" + owner.deadlineDay + " "
                + owner.deadlineHour + ":00", _ids.toString());
    }
}
