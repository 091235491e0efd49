/*
 * Hosts a three-page ViewPager kept in step with a RadioGroup of tabs, and handles leaving the
 * app. A tab the user taps moves the pager, and swiping to a page checks the matching tab. The
 * isPressed test in the check listener stops the two listeners from driving each other in a loop.
 * The current page index is saved to and restored from the instance state bundle, and view clicks
 * are forwarded to the fragment on the visible page. The back key is taken over and leads either
 * to an exit dialog or to a press-again-to-exit check, chosen by onlineparameter.
 */
package com.caldania.gard;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.caldania.gard.adapter.mFragmentPagerAdapter;
import com.caldania.gard.base.BaseActivity;
import com.caldania.gard.cls.Dialog.OutOptDialogFragmentNew;
import com.caldania.gard.cls.adv.onlineparameter;
import com.caldania.gard.utils.Logger;
import com.caldania.gard.utils.czp_appManager;
import com.caldania.gard.utils.czp_exit;
import com.caldania.gard.utils.czp_sharePrefUtil;
import com.caldania.gard.utils.czp_utils;

/*
* 主活动
*
* */
public class MainActivity extends BaseActivity {
    private static final String POSITION = "position";
    public RadioGroup mainRg;
    private Context context;
    /**
     * Stores the id of the last tab the user tapped; it starts at 0, and initView passes it to
     * setCurrentItem before any tap, so the pager opens on page 0.
     */
    private int curCheckId = 0;
    private ViewPager viewPager;
    private mFragmentPagerAdapter pagerAdapter;

    czp_exit myexit=new czp_exit();

    @Override
    protected void initView() {

        context = this;
        czp_appManager.getAppManager().addActivity(this);

        setContentView(R.layout.main);

        viewPager = this.findViewById(R.id.uViewPager);

        pagerAdapter = new mFragmentPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // Maps page index 0, 1 and 2 to the MainPage, FeiLeiPage and UserInfo tabs; checking a
            // tab from code here reaches onCheckedChanged with an unpressed button, so that
            // listener only logs and does not move the pager again.
            @Override
            public void onPageSelected(int position) {
                Logger.i("onPageSelected......");
                switch (position) {
                    case 0:
                        mainRg.check(R.id.MainPage);
                        break;
                    case 1:
                        mainRg.check(R.id.FeiLeiPage);
                        break;
                    case 2:
                        mainRg.check(R.id.UserInfo);
                        break;
                }
            }
        });

        mainRg = findViewById(R.id.MyMainReadioGroup);
        mainRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                View button = MainActivity.this.findViewById(checkedId);
                // A real tap leaves the button pressed while the check event fires, but
                // mainRg.check from code does not; for example, swiping to page 2 checks UserInfo
                // from code and falls to the else branch, so the pager is not set a second time.
                if (null != button && button.isPressed()) {
                    Logger.i("人为点击触发。。。onCheckedChanged......");
                    switch (checkedId) {
                        case R.id.FeiLeiPage:
                            // Passing false turns off the scroll animation, so the page switches
                            // at once.
                            viewPager.setCurrentItem(1, false);
                            break;
                        case R.id.MainPage:
                            viewPager.setCurrentItem(0, false);
                            break;
                        case R.id.UserInfo:
                            viewPager.setCurrentItem(2, false);
                            break;
                    }
                    curCheckId = checkedId;
                } else {
                    Logger.i("代码设置触发 onCheckedChanged......");
                }
            }
        });

        viewPager.setCurrentItem(curCheckId);
        //RadioGroup和ViewPager同步 保证RadioGroup的其中一个按钮状态是可用的。
        mainRg.check(R.id.MainPage);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        int currentItem = viewPager.getCurrentItem();//获取当前页卡的index
        outState.putInt(POSITION, currentItem); //利用bundle保存数据
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when the key is absent, so a bundle without it restores the first page;
        // a page change here fires onPageSelected, which re-checks the matching tab.
        int currentItem = savedInstanceState.getInt(POSITION); //获取上次的退出时的index
        viewPager.setCurrentItem(currentItem);  //重新设置
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Glide requires clearMemory to run on the main thread and clearDiskCache to run off it,
        // hence the split; an exception in the background thread is swallowed without logging, and
        // only failures on this thread reach the outer catch.
        try {
            //主线程中清除缓存
            Glide.get(context).clearMemory();
            //子线程中清除缓存
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Glide.get(context).clearDiskCache();
                    } catch (Exception e) {
                    }
                }
            }).start();
        } catch (Exception e) {
            Logger.i("退出删除失败");
        }

        Logger.i("退出程序");
    }

    public void doClick(View view) {
        // Routes a click to the fragment the adapter returns for the visible page index, so
        // whichever page is on screen handles the view.
        pagerAdapter.getCurrFragment(viewPager.getCurrentItem()).doClick(view);
    }

    @Override
    protected void initData() {

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity is not finished by default; when
        // isOUTActivity returns false the exit dialog is shown, otherwise the press-again check
        // runs, and every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //是否直接安全退出（在线参数)
            if (!onlineparameter.isOUTActivity(context)) {
                DialogExitNew();
            } else {
                pressAgainExit();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /*
    * 再按一次退出
    *
    * */
    private void pressAgainExit() {
        // A first press shows the toast and calls doExitInOneSecond; a later press for which
        // isExit returns true asks the app manager to exit and then finishes this activity.
        if (myexit.isExit()) {
            czp_appManager.getAppManager().AppExitAtServer();
            finish();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.outappagain), Toast.LENGTH_SHORT).show();
            myexit.doExitInOneSecond();
        }
    }

    /**
     * 退出的对话框
     * Dialog
     */
    private void DialogExitNew() {
        // A new dialog fragment is built on each back press and shown under the tag outnew.
        final OutOptDialogFragmentNew fragment = new OutOptDialogFragmentNew();
        fragment.setOnClickDialogListener(new OutOptDialogFragmentNew.OnClickDialogListener() {
            @Override
            public void onHaoPing() {
                // Stores againoutdialog as true before opening the store page for this app's own
                // package name; the dialog is left open in this branch.
                czp_sharePrefUtil.saveBoolean(context, "againoutdialog", true);
                czp_utils.goToMarket(context, context.getPackageName());
            }

            @Override
            public void onGoon() {
                fragment.dismiss();
            }

            @Override
            public void onOutApp() {
                czp_appManager.getAppManager().AppExitAtServer();
                finish();
                fragment.dismiss();
            }

            @Override
            public void onClosedialog() {
                fragment.dismiss();
            }
        });
        fragment.show(getSupportFragmentManager(), "outnew");
    }
}
