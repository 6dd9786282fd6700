/*
 * Base TabActivity for tabbed screens. onCreate removes the title bar, records the page tag and
 * context, passes itself to MyPhoneInfo, loads the default tab icon and registers with
 * AppActivitysManager; onDestroy hands itself back to finishActivity. Subclasses fill in the empty
 * find/set/click/init hooks and onClick, and add tabs through myAddTab, which builds every tab
 * with the same indicator label and icon. The back key sends the user to the home screen instead
 * of closing the activity.
 */
package com.zalneria.activityBase;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;

import com.cytador.padd.R;
import com.zalneria.application.AppActivitysManager;
import com.zalneria.phoneInfo.MyPhoneInfo;
import com.zalneria.string.MyString;
import com.zalneria.toast.MyToast;

public class MyBaseTabActivity extends TabActivity implements View.OnClickListener {
    public String TAG = "MyBaseTabActivity";
    //==========================================

    public String PAGETAG = "";
    public Context mContext = null;// 上下文
    public Activity mActivity = null;// 当前Activity

    //======================================
    private String mStrTagMoReng = "";//添加新的iTem（标记）
    /**
     * Every tab built by buildTabSpec shares this icon and the label field above.
     */
    private Drawable mDrTagMoReng = null;//添加新的iTem（图片）


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before any content view is set, so it stays ahead of
        // subclass setContentView calls.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
        PAGETAG = MyString.getActivtyName(this);
        mContext = this;
        mActivity = this;
        MyPhoneInfo.getMyPhoneInfo(mContext, mActivity);
        //======================================
        mDrTagMoReng = this.getResources().getDrawable(R.drawable.icon_128);
        //=======================================
        AppActivitysManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any toast left over from another screen whenever this one returns to the front.
        MyToast.cleanToast();//清除原来的Toask;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppActivitysManager.getAppManager().finishActivity(this);
    }

    protected void myFindView() {
    }

    protected void mySetView() {
    }

    protected void myOnClick() {

    }

    /**
     * If the id is not in the layout, findViewById gives null, setOnClickListener throws, the
     * exception is printed and null is returned.
     */
    public View setOnClick(int id) {
        View viewTemp = null;
        try {
            viewTemp =  findViewById(id);
            viewTemp.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewTemp;
    }

    @Override
    public void onClick(View v) {

    }

    protected void myInitData() {
    }

    /**
     *
     * @param tabhost: TabActivity的tabhost
     * @param tag: 新tab的标记
     * @param someContent: 新tab里面显示的内容
     *
     */
    protected TabHost.TabSpec buildTabSpec(TabHost tabhost, String tag,Intent someContent) {
        // The tag names the tab inside the TabHost; the Intent's activity is shown as the tab's
        // content.
        return tabhost.newTabSpec(tag).setIndicator(mStrTagMoReng, mDrTagMoReng)
                .setContent(someContent);
    }

    /**
     * 从一个Activity获取到Intent，并把此Intent设置为一个新的TAB的内容显示
     *
     * @param tabhost
     * @param tag
     * @param someContent
     */
    protected void myAddTab(TabHost tabhost, String tag, Intent someContent) {
        tabhost.addTab(buildTabSpec(tabhost, tag, someContent));
    }


    /**
     * 按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, this starts the home screen as a new task and returns true, which
        // consumes the event, so the activity stays alive in the background; other keys return
        // false without calling super.
        boolean isD = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            isD = true;
        }
        return isD;
    }

}
