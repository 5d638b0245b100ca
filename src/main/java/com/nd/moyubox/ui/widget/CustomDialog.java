/*
 * Modal dialog with confirm and cancel buttons, a text area and a container for a view the caller
 * supplies. Both constructors wire the buttons to this class, which forwards clicks to an optional
 * DialogActionListener. Confirm closes the dialog only if the listener returns true, while cancel
 * always closes it. The container is passed to onConfirm so the listener can read whatever
 * setCustomView placed there.
 */
package com.nd.moyubox.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.moyubox.R;

public class CustomDialog extends Dialog implements View.OnClickListener {
    /**
     * Selects the dialog_simple layout in the three-argument constructor; any other style value
     * uses the default dialog layout.
     */
    public static final int TYPE_SIMPLE = 1;
    private TextView contentView;
    private Button confirmButton;
    private Button cancelButton;
    private LinearLayout customLayout;
    private Context context;
    private DialogActionListener listener;

    /**
     * The result of onConfirm decides whether the dialog closes; the result of onCancel is
     * ignored.
     */
    public interface DialogActionListener {
        boolean onConfirm(View view);

        boolean onCancel();
    }

    public CustomDialog(Context context, int content) {
        super(context, R.style.Dialog);
        this.context = context;
        setContentView(R.layout.dialog);
        confirmButton = (Button) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        contentView = (TextView) findViewById(R.id.content);
        customLayout = (LinearLayout) findViewById(R.id.layout0);
        // A content id of 0 keeps the layout's own text, so callers can pass 0 and set the text
        // later through setContent or setContentText.
        if (content != 0) {
            contentView.setText(this.context.getString(content));
        }
    }

    /**
     * Here the content id is used without a 0 check; customLayout is looked up as in the
     * other constructor.
     */
    public CustomDialog(Context context, int content, int style) {
        super(context, R.style.Dialog);
        this.context = context;
        switch (style) {
            case TYPE_SIMPLE:
                setContentView(R.layout.dialog_simple);
                break;
            default:
                setContentView(R.layout.dialog);
                break;
        }

        confirmButton = (Button) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        contentView = (TextView) findViewById(R.id.content);
        customLayout = (LinearLayout) findViewById(R.id.layout0);
        contentView.setText(this.context.getString(content));
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);

    }

    ;

    public void hideCancelButton() {
        cancelButton.setVisibility(View.GONE);
    }

    ;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                // With no listener set, confirm does nothing and the dialog stays open.
                if (listener != null) {
                    boolean canDo = listener.onConfirm(customLayout);
                    if (canDo) {
                        dismiss();
                    }
                }
                break;
            case R.id.cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                // Cancel dismisses the dialog whether or not a listener is set.
                dismiss();
                break;
        }
    }

    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    public void setContentText(String text) {
        if (contentView != null) {
            contentView.setText(text);
        }
    }

    /**
     * Clears the container first, so it holds only the latest custom view.
     */
    public void setCustomView(View customView) {
        customLayout.removeAllViews();
        customLayout.addView(customView);
    }

}
