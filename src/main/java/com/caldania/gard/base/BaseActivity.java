package com.caldania.gard.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.caldania.gard.bean.mConfig;
import com.caldania.gard.utils.czp_appManager;

/**
 * Every activity: applies the day/night theme before the content is built, registers itself with
 * czp_appManager, then runs initView() (which sets the content) and initData().
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(mConfig.getAppTheme(this));
        super.onCreate(savedInstanceState);
        czp_appManager.getAppManager().addActivity(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        czp_appManager.getAppManager().removeActivity(this);
    }

    protected abstract void initView();

    protected abstract void initData();
}
