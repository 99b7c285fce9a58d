/*
 * Dialog that asks for a file name and accepts only characters from 0x4E00 to 0x9FA5 in its entry
 * field. On confirm it refuses an empty field, otherwise it dismisses itself and passes the
 * trimmed text on.
 */
package com.yc.phototopdf.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.yc.basis.dialog.BaseDialog;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.Toaster;
import com.yc.phototopdf.R;

//通过 baseDialogListener 将文本回调到外面
public class EditDialog extends BaseDialog {

    private EditText name; //名字

    public EditDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_edit);

        name = findViewById(R.id.tv_dialog_desc);

        InputFilter chineseFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // One disallowed character rejects the whole inserted chunk, so pasting 报告A
                // inserts nothing; returning null keeps the input unchanged.
                for (int index = start; index < end; index++) {
                    if (!isChinese(source.charAt(index))) {
                        return "";
                    }
                }
                return null;
            }

            private boolean isChinese(char c) {
                if (c >= 0x4E00 && c <= 0x9FA5) {  //根据字符编码范围判断
                    return true;
                }
                return false;
            }
        };
        name.setFilters(new InputFilter[]{chineseFilter});

        findViewById(R.id.tv_dialog_ok).setOnClickListener(v -> {
            if(DataUtils.isEmpty(name)) {
                Toaster.toast("文件名称不能为空");
                return;
            }
            // Dismisses before the callback, and baseDialogListener must already be set by the
            // caller or this call fails.
            myDismiss();
            baseDialogListener.ok(name.getText().toString().trim());
        });
    }
}
