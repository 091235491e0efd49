/*
 * Decides on launch between a one-time consent dialog and going straight on, using the
 * shared-preference flag "nofirstintoapp" as the record of consent. BaseActivity runs initView
 * (the layout) and then initData (the decision). Agreeing stores the flag, calls the application's
 * init_OK_SDK and continues through startApp. Refusing, or dismissing the dialog in any other way,
 * ends in exitApp. startApp starts the online-parameter fetch, opens MainActivity and closes this
 * screen.
 */
package com.caldania.gard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.caldania.gard.base.BaseActivity;
import com.caldania.gard.base.BaseDialogFragment;
import com.caldania.gard.cls.Dialog.OutOptDialogFragment;
import com.caldania.gard.cls.apiweb.initApi;
import com.caldania.gard.utils.czp_appManager;
import com.caldania.gard.utils.czp_sharePrefUtil;

/**
 * 启动页：首次进入先征得用户协议和隐私政策的同意，之后每次都拉取在线参数并进入主界面。
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.splashactivity);
    }

    @Override
    protected void initData() {
        // The flag defaults to false, so a fresh install or cleared app data always shows the
        // dialog first.
        if (czp_sharePrefUtil.getBoolean(this, "nofirstintoapp", false)) {
            startApp();
        } else {
            showConsent();
        }
    }

    private void showConsent() {
        Bundle bundle = new Bundle();
        bundle.putString(OutOptDialogFragment.DIALOG_TITLE, getString(R.string.splash_consent_title));
        bundle.putString(OutOptDialogFragment.DIALOG_MSG, getString(R.string.splash_consent_msg));
        bundle.putString(OutOptDialogFragment.DIALOG_BUTTON, getString(R.string.splash_agree));
        bundle.putString(OutOptDialogFragment.DIALOG_BUTTON_CANCEL, getString(R.string.splash_refuse));
        final OutOptDialogFragment dialog = BaseDialogFragment.newInstance(OutOptDialogFragment.class, bundle);
        dialog.setOnClickDialogListener(new OutOptDialogFragment.OnClickDialogListener() {
            @Override
            public void onClick(View view) {
                // The flag is saved before anything else, so the dialog is not shown on later
                // launches even if the steps below fail.
                czp_sharePrefUtil.saveBoolean(SplashActivity.this, "nofirstintoapp", true);
                ((MyApplication) getApplication()).init_OK_SDK();
                dialog.dismiss();
                startApp();
            }
        });
        dialog.setOnCancelDialogListener(new OutOptDialogFragment.OnCancelDialogListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                exitApp();
            }
        });
        // Back key or a touch outside the dialog counts as refusing.
        dialog.setDissMissListener(new OutOptDialogFragment.OnDissMissListener() {
            @Override
            public void ondissmiss() {
                exitApp();
            }
        });
        dialog.show(getSupportFragmentManager(), "consent");
    }

    /**
     * startInit has no completion callback: it stores the parameters in the background while the
     * main screen opens.
     */
    private void startApp() {
        initApi.getInstance().startInit(getApplicationContext());
        startActivity(new Intent(this, MainActivity.class));
        // finish() removes the splash screen from the back stack, so Back from the main screen
        // does not return here.
        finish();
    }

    private void exitApp() {
        // The app manager's exit runs first, then this activity is finished so no screen remains.
        czp_appManager.getAppManager().AppExitAtServer();
        finish();
    }
}
