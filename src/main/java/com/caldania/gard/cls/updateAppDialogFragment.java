/*
 * DialogFragment that shows app update text from an apkurlsbean. Build it with newInstance, which
 * stores the bean in the arguments under "apkurlsbean"; onCreateView reads it back. It shows
 * getTextcontext() and wires two buttons. Update starts MyDownloadManager.MyDownManagerRuanable on
 * a new thread with the application context, shows a toast with the apk title and dismisses.
 * Cancel only dismisses. onStart widens the dialog window to a share of the screen width.
 */
package com.caldania.gard.cls;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.caldania.gard.R;
import com.caldania.gard.cls.apkdownutil.MyDownloadManager;
import com.caldania.gard.cls.apkdownutil.apkurlsbean;
import com.caldania.gard.utils.Logger;

//主要是更新的PopFragMent
public class updateAppDialogFragment extends DialogFragment {
    private View view;
    private Context ct;
    private apkurlsbean apkbean;
    private CheckBox checkBox;


    /**
     * Android recreates fragments through this no-argument constructor, which is why the bean is
     * passed through arguments, not a constructor.
     */
    public updateAppDialogFragment() {
        // Required empty public constructor
    }
    public static updateAppDialogFragment newInstance(apkurlsbean apkbean) {
        updateAppDialogFragment fragment = new updateAppDialogFragment();
        Bundle args = new Bundle();
        // putParcelable here means apkurlsbean has to be Parcelable.
        args.putParcelable("apkurlsbean",apkbean);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The application context is kept so the download thread and the toast hold no reference
        // to the activity after the dialog closes.
        ct=getActivity().getApplication();
        apkbean=getArguments().getParcelable("apkurlsbean");
        Logger.i("进入onCreateView....");
        // Inflate the layout for this fragment
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.updateapp, container);
        final TextView tv=(TextView) view.findViewById(R.id.textViewupdate);
        tv.setText(apkbean.getTextcontext());
        Button cancle = (Button) view.findViewById(R.id.buttoncanle);
        Button update = (Button) view.findViewById(R.id.buttonupdate);
        checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download runs on its own thread, and dismiss follows at once without waiting
                // for it.
                new Thread(new MyDownloadManager.MyDownManagerRuanable(ct,apkbean)).start();
                Toast.makeText(ct,"开始下载:"+apkbean.getApktitlename(),Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.isChecked();
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is screen width times 0.85714287 with the fraction dropped, e.g. 1080 px gives 925
        // px; the height keeps the window's current value. The dialog window exists by onStart, so
        // the size is set here.
        getDialog().getWindow().setLayout((int)(dm.widthPixels*0.85714287f), getDialog().getWindow().getAttributes().height);
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
