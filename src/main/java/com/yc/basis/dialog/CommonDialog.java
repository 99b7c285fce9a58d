package com.yc.basis.dialog;

import android.content.Context;
import android.widget.TextView;

import com.yc.basis.R;

/**
 * A question with cancel and ok; ok closes the dialog and calls the listener.
 */
public class CommonDialog extends BaseDialog {
    private TextView desc;
    private TextView ok;

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // This runs inside BaseDialog's constructor, before this class's constructor body. The
        // fields have no initializers, so the values set here are not reset afterwards.
        setContentView(R.layout.dialog_common);
        desc = findViewById(R.id.tv_dialog_desc);
        ok = findViewById(R.id.tv_dialog_ok);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> myDismiss());
        ok.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs. The listener receives null and
            // must be set before ok is tapped.
            myDismiss();
            baseDialogListener.ok(null);
        });
    }

    public void setDesc(String text) {
        desc.setText(text);
    }

    public void setOk(String text) {
        ok.setText(text);
    }
}
