/*
 * Shows the app's version name from the package manager and the text of the online parameter
 * aboutas. The back row closes the screen.
 */
package com.caldania.gard.activity;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.caldania.gard.R;
import com.caldania.gard.base.BaseActivity;
import com.caldania.gard.cls.adv.onlineparameter;

/**
 * 关于我们：应用名、版本号和在线参数 aboutas 的文字。
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.aboutusactivity);
        findViewById(R.id.lLayout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        String versionName = "";
        try {
            // Asking for our own package normally succeeds; if it throws, versionName stays empty
            // and the label is formatted without a version.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        ((TextView) findViewById(R.id.aboutus_version)).setText(getString(R.string.about_version, versionName));
        ((TextView) findViewById(R.id.aboutus_text)).setText(onlineparameter.isXaboutas(this));
    }
}
