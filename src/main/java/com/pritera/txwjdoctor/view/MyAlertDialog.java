/*
 * Builds a dialog with a title, an editable text field and a negative and a positive button, using
 * chained setters that return the same object. builder() must run first, because it inflates the
 * views and creates the Dialog, and every setter, getResult() and show() use the fields it fills.
 * Each button's listener runs before the dialog is dismissed, so the listener can still read the
 * typed text through getResult().
 */
package com.pritera.txwjdoctor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritera.txwjdoctor.R;

/**
 * A dialog with a title, an editable text and two buttons; each button runs its listener and
 * closes the dialog.
 */
public class MyAlertDialog {

    private final Context context;
    private Dialog dialog;
    private TextView txt_title;
    private EditText edittxt_result;
    private Button btn_neg;
    private Button btn_pos;

    public MyAlertDialog(Context context) {
        this.context = context;
    }

    public MyAlertDialog builder() {
        // The layout is inflated with no parent, and only the view found as lLayout_bg becomes the
        // dialog's content; the other views are looked up in the same tree.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_view_alertdialog, null);
        LinearLayout lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        edittxt_result = (EditText) view.findViewById(R.id.edittxt_result);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        // Calling builder() a second time replaces the dialog and every view field.
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(lLayout_bg);
        return this;
    }

    public MyAlertDialog setTitle(String title) {
        txt_title.setText(title);
        return this;
    }

    public MyAlertDialog setEditText(String text) {
        edittxt_result.setText(text);
        return this;
    }

    public String getResult() {
        // Returns the text as it stands at the moment of the call, whether or not a button has
        // been pressed.
        return edittxt_result.getText().toString();
    }

    public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(btn_neg, text, listener);
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(btn_pos, text, listener);
        return this;
    }

    private void setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss(), so it still sees the open dialog. A null
                // listener throws here on the first click.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
