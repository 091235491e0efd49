/*
 * Shows a feedback dialog with a title, an editable text field and confirm and cancel buttons,
 * whose texts come from the bundle under the four DIALOG_ keys. The base class drives it: onCreate
 * reads the strings, initView finds the views, setSubView fills them and initEvent wires the
 * buttons. Confirm hands the typed text to the click listener only when it is not blank, and
 * otherwise shows a toast. Cancel goes to its listener, or dismisses the dialog when none is set.
 */
package com.caldania.gard.cls.Dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.caldania.gard.R;
import com.caldania.gard.base.BaseDialogFragment;

public class fankuiOptDialogFragment extends BaseDialogFragment {
    public static final String DIALOG_TITLE = "dialog_title";
    public static final String DIALOG_MSG = "dialog_message";
    public static final String DIALOG_BUTTON = "dialog_button";
    public static final String DIALOG_BUTTON_CANCEL = "dialog_button_cancel";
    private TextView tvTitle, tvBtnContent, tvBtnContentCancel;
    /**
     * An EditText rather than a TextView: the DIALOG_MSG text only pre-fills it, and the user's
     * edit is what confirm sends.
     */
    private EditText tvMsg;
    private String title, msg, btn,btn_cancel;
    private OnClickDialogListener onClickDialogListener;
    private OnCancelDialogListener onCancelDialogListener;

    public interface OnClickDialogListener {
        /**
         * faguitext is the field's text as typed, not trimmed.
         */
        void onClick(View view, String faguitext);
    }

    public interface OnCancelDialogListener {
        void onClick(View view);
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.view_dialog_fankui_operation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle field comes from the base class and must already hold the dialog arguments
        // when onCreate runs.
        title = bundle.getString(DIALOG_TITLE);
        msg = bundle.getString(DIALOG_MSG);
        btn = bundle.getString(DIALOG_BUTTON);
        btn_cancel = bundle.getString(DIALOG_BUTTON_CANCEL);
    }

    @Override
    protected void initView(View rootView) {
        tvTitle = (TextView) rootView.findViewById(R.id.tv_single_operation_dialog_title);
        tvMsg = (EditText) rootView.findViewById(R.id.edittext);
        tvBtnContent = (TextView) rootView.findViewById(R.id.tv_single_operation_dialog_confirm);
        tvBtnContentCancel = (TextView) rootView.findViewById(R.id.tv_single_operation_dialog_cancel);
    }

    @Override
    protected void initEvent() {
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true); // 触屏可关闭
        tvBtnContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a click listener, confirm does nothing, and no blank-input toast is
                // shown either.
                if (onClickDialogListener != null) {
                    // Blank input is rejected after trimming: "  " trims to "" and shows the
                    // toast, while " ok " passes and is sent as " ok " with its spaces.
                    if (!tvMsg.getText().toString().trim().equals("")) {
                        onClickDialogListener.onClick(v, tvMsg.getText().toString());
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fankuiemply), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        tvBtnContentCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cancel listener, once set, replaces the default dismiss, so it must close the
                // dialog itself if needed.
                if (onCancelDialogListener == null) {
                    dismiss();
                } else {
                    onCancelDialogListener.onClick(v);
                }
            }
        });
    }

    @Override
    protected void setSubView() {
        // The title view is only made visible when a title is given; otherwise it keeps the
        // layout's own visibility.
        if(!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        tvMsg.setText(msg);
        tvBtnContent.setText(btn);
        tvBtnContentCancel.setText(btn_cancel);
    }

    public void setOnClickDialogListener(OnClickDialogListener onClickDialogListener) {
        this.onClickDialogListener = onClickDialogListener;
    }

    public void setOnCancelDialogListener(OnCancelDialogListener onCancelDialogListener) {
        this.onCancelDialogListener = onCancelDialogListener;
    }

    @Override
    protected void onCancel() {

    }
}
