/*
 * Builds the settings page: toggles for side sliding and night mode, an update check, and rows
 * that open the about page, two bundled HTML documents and a feedback dialog. InitView finds the
 * rows, hides the feedback row when onlineparameter.isFankui returns false, marks the fragment
 * prepared and calls InitData. InitData runs once while isPrepared and isVisible are set and
 * mHasLoadedOnce is clear. It restores both toggles from shared preferences and attaches change
 * listeners that save them. It also routes taps on all seven rows through one listener that
 * switches on the view id.
 */
package com.caldania.gard.fragment.secondlevel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.caldania.gard.R;
import com.caldania.gard.activity.AboutUsActivity;
import com.caldania.gard.base.baseFragment;
import com.caldania.gard.cls.Dialog.fankuiOptDialogFragment;
import com.caldania.gard.cls.adv.onlineparameter;
import com.caldania.gard.cls.apiweb.initApi;
import com.caldania.gard.cls.apkdownutil.apkurlsbean;
import com.caldania.gard.cls.updateAppDialogFragment;
import com.caldania.gard.fragment.yonghuxieyidialog;
import com.caldania.gard.utils.Logger;
import com.caldania.gard.utils.czp_sharePrefUtil;
import com.caldania.gard.utils.czp_utils;

public class systemSetFmnt extends baseFragment
{
	private ToggleButton slideTogglebutton;
	private ToggleButton NightModeltogglebutton;
	private RelativeLayout slideLayout;
	private RelativeLayout updateappLayout;
	private RelativeLayout aboutusLayout;
	private RelativeLayout NightModelLayout;
	private RelativeLayout zitiLayout;
	private RelativeLayout muserxieyiLayout;
	private RelativeLayout myinsiLayout;
	private RelativeLayout mfankuiLayout;
	private TextView ziti;
	private ProgressDialog dialog;
	//标记当前fragment的type
	private static String ARG_PAGE = "tag";
	private int mPage=0;
	
	public static baseFragment newInstance(int tag)
	{
		Bundle args = new Bundle();
		args.putInt(ARG_PAGE, tag);
		systemSetFmnt mframtment=new systemSetFmnt();
		mframtment.setArguments(args);
		return mframtment;
	}

	@Override
	public void myOncreate(Bundle savedInstanceState)
	{
		// Relies on creation through newInstance; a fragment built without arguments gets null
		// from getArguments and fails here.
		mPage = getArguments().getInt(ARG_PAGE);
		setAgainflag(false);
	}

	@Override
	public View InitView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState)
	{
		
		view=inflater.inflate(R.layout.set, parent,false);
		slideTogglebutton=(ToggleButton)view.findViewById(R.id.slideTogglebutton);
		slideLayout=(RelativeLayout)view.findViewById(R.id.slideLayout);
		updateappLayout=(RelativeLayout)view.findViewById(R.id.updateappLayout);
		aboutusLayout=(RelativeLayout)view.findViewById(R.id.aboutusLayout);
		
		NightModeltogglebutton=(ToggleButton)view.findViewById(R.id.NightModeltogglebutton);
		NightModelLayout=(RelativeLayout)view.findViewById(R.id.NightModelLayout);
		
		muserxieyiLayout=(RelativeLayout)view.findViewById(R.id.userxieyiLayout);
		myinsiLayout=(RelativeLayout)view.findViewById(R.id.yinsiLayout);
		mfankuiLayout=(RelativeLayout)view.findViewById(R.id.fankuiLayout);
		// The row is hidden but still receives the shared click listener below.
		if (!onlineparameter.isFankui(context)) {
			mfankuiLayout.setVisibility(View.GONE);
		}
		isPrepared=true;
		InitData(999);
		return view;
	}

	@Override
	public void InitData(int k)
	{
		Logger.i("systemSetFmnt: k=="+k+("    !isPrepared==")+(!isPrepared)+("   !isVisible==")+(!isVisible)+("   mHasLoadedOnce==")+(mHasLoadedOnce));
		if(isPrepared&&isVisible&&!mHasLoadedOnce)
		{
			Logger.i("systemSetFmntInitData.....mPage=="+(mPage)+("___k==")+(k));
			View.OnClickListener myListener=new View.OnClickListener() {
				
				@Override
				public void onClick(View v)
				{
					switch (v.getId())
					{
					
					case R.id.slideLayout:
						// Flipping the toggle fires its change listener, so tapping the row also
						// saves the new value.
						if (slideTogglebutton.isChecked())
						{
							slideTogglebutton.setChecked(false);
						}
						else
						{
							slideTogglebutton.setChecked(true);
						}
						break;
					case R.id.NightModelLayout:
						// Flipping this toggle fires the night-mode listener, which saves the
						// value and restarts the activity.
						if (NightModeltogglebutton.isChecked())
						{
							NightModeltogglebutton.setChecked(false);
						}
						else
						{
							NightModeltogglebutton.setChecked(true);
						}
					
						break;
						
					case R.id.updateappLayout:
					{
						// An empty config value means no update info is available, and it is
						// reported as already current.
						String tmpJson = initApi.getInstance()
								.getConfigParams(context, "updateapp");
						if (!tmpJson.equals(""))
						{
							com.caldania.gard.cls.apkdownutil.apkurlsbean updateBean = new Gson()
									.fromJson(tmpJson,
											com.caldania.gard.cls.apkdownutil.apkurlsbean.class);

							int updateCode = updateBean.getVersionCode();
							int current_code = czp_utils
									.getVersionCode(context);

							// Only a strictly higher remote code offers the update. Remote 12
							// against installed 11 shows the dialog, while 11 against 11 shows the
							// up-to-date toast.
							if (updateCode > current_code) {
								// 弹窗更新
								Logger.i("code大于本应用的 进行弹窗更新窗口！！！");
								updateAppDialogFragment dialog1 = updateAppDialogFragment
										.newInstance(updateBean);

								if (!dialog1.isAdded()) {
									// Shown through the activity's framework FragmentManager under
									// the tag update, not through the child manager used by the
									// other dialogs.
									dialog1.show(getActivity()
											.getFragmentManager(), "update");
								}
							} else {
								Logger.i("code小鱼本应用，不进行更新");
								Toast.makeText(context, "当前为最新版本",
									Toast.LENGTH_SHORT).show();
							}

						} else {
							Logger.i("updateCode字符集为0  不进行更新判断");
							Toast.makeText(context, "当前为最新版本",
									Toast.LENGTH_SHORT).show();
						}
					}
						
						break;
					case R.id.aboutusLayout:
					{
						Intent i=new Intent(context, AboutUsActivity.class);
						context.startActivity(i);	
					}
					
						break;
				
						
					case R.id.userxieyiLayout:
					{
						FragmentTransaction ft = getChildFragmentManager().beginTransaction();
						Fragment prev = getChildFragmentManager().findFragmentByTag("dialogxy");
						if (prev != null) {
							Logger.i("prev != null");
							ft.remove(prev);
						}

						ft.addToBackStack(null);

						// Opens a dialog over a page bundled in the app's assets. The privacy row
						// below does the same under its own tag dialogxy2, so the two lookups stay
						// apart.
						yonghuxieyidialog dialog1=yonghuxieyidialog.newInstance("file:///android_asset/cydpuser.html");
						dialog1.show(getChildFragmentManager(), "dialogxy");
						
					}
						
						
						break;
					case R.id.yinsiLayout:
					{
						FragmentTransaction ft = getChildFragmentManager().beginTransaction();
						Fragment prev = getChildFragmentManager().findFragmentByTag("dialogxy2");
						if (prev != null) {
							Logger.i("prev != null");   
							ft.remove(prev);
						}

						ft.addToBackStack(null);

						yonghuxieyidialog dialog2=yonghuxieyidialog.newInstance("file:///android_asset/cydpyinsi.html");
						dialog2.show(getChildFragmentManager(), "dialogxy2");
					}
					
					
					break;
					case R.id.fankuiLayout:
					{
						// The dialog fragment reads its back behaviour, its title and both button
						// labels from these keys.
						Bundle bundle = new Bundle(); 
						bundle.putBoolean("dialog_back", true);
						bundle.putString("dialog_title", getResources().getString(R.string.fankuititle));
						bundle.putString("dialog_button_cancel", getResources().getString(R.string.toast_chanle));
						bundle.putString("dialog_button", getResources().getString(R.string.fankuisumt));
						final fankuiOptDialogFragment fragment = fankuiOptDialogFragment.newInstance(fankuiOptDialogFragment.class,bundle);
						fragment.setOnClickDialogListener(new fankuiOptDialogFragment.OnClickDialogListener() {
							
							@Override
							public void onClick(View yes_btn, String msg) {
								
								// Submitting only shows the success toast and closes the dialog.
								Toast.makeText(getActivity(), getResources().getString(R.string.fankuisuccess), Toast.LENGTH_SHORT).show();
								fragment.dismiss();
							}
						});
						fragment.setOnCancelDialogListener(new fankuiOptDialogFragment.OnCancelDialogListener() {
							
							@Override
							public void onClick(View no_btn) {
								
								fragment.dismiss();
							}
						});
						fragment.show(getChildFragmentManager(), "fankui");
					}
						break;
					default:
						break;
					}
				}
			};
			//设置侧滑按钮状态
			boolean slideScreen=czp_sharePrefUtil.getBoolean(this.context, "slidesceen", true);
			// The state is set before the listener is attached, so restoring it does not write the
			// preference back.
			slideTogglebutton.setChecked(slideScreen);
			
				slideTogglebutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
						{
							
							czp_sharePrefUtil.saveBoolean(context, "slidesceen", isChecked);
						}
				});
				//夜间模式
				boolean NightMode=czp_sharePrefUtil.getBoolean(this.context, "nightmodel", false);
				// Setting this before the listener is attached matters more here: otherwise
				// restoring a saved true would fire the listener and restart the activity on every
				// load.
				NightModeltogglebutton.setChecked(NightMode);
				
				NightModeltogglebutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked)
					{
						czp_sharePrefUtil.saveBoolean(context, "nightmodel", isChecked);
						// The context must be the hosting Activity for this cast to succeed.
						Activity activity=(Activity) context;
		                // Restarts the same screen with its own intent, with no animation on
		                // finish or start, so the screen is rebuilt after the preference is saved.
		                Intent intent = activity.getIntent();
		                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		                activity.overridePendingTransition(0, 0);
		                activity.finish();
		                activity.overridePendingTransition(0, 0);
		                startActivity(intent);
		                
						
					}
				});

				slideLayout.setOnClickListener(myListener);
				updateappLayout.setOnClickListener(myListener);
				aboutusLayout.setOnClickListener(myListener);
				NightModelLayout.setOnClickListener(myListener);
				muserxieyiLayout.setOnClickListener(myListener);
				myinsiLayout.setOnClickListener(myListener);
				mfankuiLayout.setOnClickListener(myListener);
			// Set last, so a later InitData call does not attach the listeners again or restore
			// the toggles over the user's changes.
			mHasLoadedOnce=true;
		}
	}

	
	@Override
	public void PauseData()
	{
		
	}

	

	
	@Override
	public void doClick(View view)
	{
		
	}
	
}
