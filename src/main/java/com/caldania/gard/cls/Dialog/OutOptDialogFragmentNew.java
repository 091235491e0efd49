/*
 * Shows a title-less exit dialog with continue, exit, rate and close controls, sized to 88% of the
 * screen width with a background taken from a color resource. onCreateView inflates the layout,
 * blocks closing by outside touch and calls initClick, which decides whether the rate button shows
 * and sends every click through one shared listener. That listener maps each view id to one method
 * of OnClickDialogListener, so the caller set through setOnClickDialogListener decides what each
 * button does, including closing the dialog.
 */
package com.caldania.gard.cls.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldania.gard.R;
import com.caldania.gard.cls.adv.onlineparameter;
import com.caldania.gard.utils.czp_sharePrefUtil;

public class OutOptDialogFragmentNew extends DialogFragment {
    private OnClickDialogListener onClickDialogListener;
    ImageView mclosedialogImg;
    TextView mgoontv, mouttv, mhaopingtv;
    /**
     * Set in onAttach and again in onCreateView, so initClick can read preferences and online
     * parameters through it.
     */
    private Context context;

    /**
     * One method per button; the dialog itself dismisses on none of them.
     */
    public interface OnClickDialogListener {
        void onGoon();

        void onOutApp();

        void onHaoPing();

        void onClosedialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is 88% of the screen width, truncated: on a 1080-pixel-wide screen, 1080 ×
            // 0.88 = 950.4 gives 950 pixels; height follows the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.88), WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.touming)));
        }
    }

    protected void initView(View rootView) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Passing false keeps the inflated view out of the container; the fragment returns it to
        // the dialog instead.
        View v = inflater.inflate(R.layout.view_dialog_out_operation_new, container, false);
        // Outside taps do not close this dialog; only the buttons or back can, depending on the
        // caller's listener.
        getDialog().setCanceledOnTouchOutside(false);
        initView(v);
        // initClick needs this context, so it is assigned before that call.
        context = getContext();
        initClick(v);

        return v;
    }

    private void initClick(View v) {

        mhaopingtv = (TextView) v.findViewById(R.id.haopingtv);
        // The rate button shows only when onlineparameter.isOlPingjia is true and the
        // "againoutdialog" preference is false, which is also its default when unset.
        if (onlineparameter.isOlPingjia(context) && !czp_sharePrefUtil.getBoolean(context, "againoutdialog", false)) {
            mhaopingtv.setVisibility(View.VISIBLE);
        } else {
            mhaopingtv.setVisibility(View.GONE);
        }

        mgoontv = (TextView) v.findViewById(R.id.goontv);
        mouttv = (TextView) v.findViewById(R.id.outtv);
        mclosedialogImg = (ImageView) v.findViewById(R.id.closedialogImg);

        // One listener for all four controls; the switch routes by view id and ignores any other
        // id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.haopingtv: //好评
                        // Every branch checks the listener first, so taps before
                        // setOnClickDialogListener are ignored.
                        if (OutOptDialogFragmentNew.this.onClickDialogListener != null) {
                            onClickDialogListener.onHaoPing();
                        }
                        break;
                    case R.id.goontv: //继续
                        if (OutOptDialogFragmentNew.this.onClickDialogListener != null) {
                            onClickDialogListener.onGoon();
                        }
                        break;
                    case R.id.outtv: //退出
                        if (OutOptDialogFragmentNew.this.onClickDialogListener != null) {
                            onClickDialogListener.onOutApp();
                        }
                        break;
                    case R.id.closedialogImg: //关闭对话框
                        if (OutOptDialogFragmentNew.this.onClickDialogListener != null) {
                            onClickDialogListener.onClosedialog();
                        }
                        break;
                }
            }
        };

        mhaopingtv.setOnClickListener(onClickListener);
        mgoontv.setOnClickListener(onClickListener);
        mouttv.setOnClickListener(onClickListener);
        mclosedialogImg.setOnClickListener(onClickListener);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the attaching context so it is available before onCreateView runs.
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * 把监听到的事件传递给使用fragment的调用者
     *
     * @param listener listener
     */
    public void setOnClickDialogListener(OnClickDialogListener listener) {
        // May be called before or after showing; each click reads the field at the time it
        // happens.
        onClickDialogListener = listener;
    }
}
