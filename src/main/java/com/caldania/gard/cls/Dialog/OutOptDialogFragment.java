/*
 * Shows a confirm-or-cancel dialog whose title, message and both button labels come from the
 * bundle under the four DIALOG_ keys. The base class supplies the layout hooks; this class reads
 * the strings in onCreate, finds the views in initView, fills them in setSubView and wires the
 * buttons in initEvent. Confirm goes only to the click listener, cancel goes to its listener or
 * else dismisses the dialog, and the cancel hook notifies the dismiss listener.
 */
package com.caldania.gard.cls.Dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.caldania.gard.R;
import com.caldania.gard.base.BaseDialogFragment;

public class OutOptDialogFragment extends BaseDialogFragment {
    /**
     * Bundle keys the caller fills before showing the dialog; a missing key leaves that text null.
     */
    public static final String DIALOG_TITLE = "dialog_title";
    public static final String DIALOG_MSG = "dialog_message";
    public static final String DIALOG_BUTTON = "dialog_button";
    public static final String DIALOG_BUTTON_CANCEL = "dialog_button_cancel";
    private TextView tvTitle, tvMsg, tvBtnContent, tvBtnContentCancel;
    private String title, msg, btn,btn_cancel;
    private OnClickDialogListener onClickDialogListener;
    private OnCancelDialogListener onCancelDialogListener;
    private OnDissMissListener onDissMissListener;

    public interface OnClickDialogListener {
        void onClick(View view);
    }

    public interface OnCancelDialogListener {
        void onClick(View view);
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.view_dialog_out_operation;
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
        tvMsg = (TextView) rootView.findViewById(R.id.tv_single_operation_dialog_message);
        tvBtnContent = (TextView) rootView.findViewById(R.id.tv_single_operation_dialog_confirm);
        tvBtnContentCancel = (TextView) rootView.findViewById(R.id.tv_single_operation_dialog_cancel);
    }

    @Override
    protected void initEvent() {
        getDialog().setCancelable(true);
        // Both back-press and outside taps close the dialog.
        getDialog().setCanceledOnTouchOutside(true); // 触屏可关闭
        tvBtnContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no click listener set, the confirm button does nothing, not even dismiss.
                if (onClickDialogListener != null) {
                    onClickDialogListener.onClick(v);
                }
            }
        });
        tvBtnContentCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cancel listener, once set, replaces the default dismiss, so it must close the
                // dialog itself if that is wanted.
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
        // Base-class cancel hook; the dismiss listener is optional and skipped when unset.
        if (null != onDissMissListener) onDissMissListener.ondissmiss();
    }

    public interface OnDissMissListener {
        void ondissmiss();
    }

    public void setDissMissListener(OnDissMissListener onDissMissListener) {
        this.onDissMissListener = onDissMissListener;
    }
}
