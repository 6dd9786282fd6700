/*
 * Common base for the app's activities. onCreate hides the title bar, records the context and
 * registers the activity with AppActivitysManager, and onDestroy hands it back. Subclasses call
 * the empty myFindView, myInitData, mySetView and myOnClick hooks in that order after
 * setContentView. They override onClick so that this activity can serve as the listener for their
 * views.
 */
package com.zalneria.activityBase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.zalneria.application.AppActivitysManager;
import com.zalneria.phoneInfo.MyPhoneInfo;
import com.zalneria.string.MyString;
import com.zalneria.toast.MyToast;

public class MyBaseActivity extends Activity implements View.OnClickListener {
    public String TAG = "MyBaseActivity";
    //==========================================

    public String PAGETAG = "";
    /**
     * Both are set to this in onCreate and are null before it runs.
     */
    public Context mContext = null;// 上下文
    public Activity mActivity = null;// 当前Activity

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature only works before content is set, so subclasses must call
        // setContentView after super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
        PAGETAG = MyString.getActivtyName(this);
        mContext = this;
        mActivity = this;
        MyPhoneInfo.getMyPhoneInfo(mContext, mActivity);
        AppActivitysManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyToast.cleanToast();//清除原来的Toask;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Counterpart of the addActivity call in onCreate.
        AppActivitysManager.getAppManager().finishActivity(this);
    }

    protected void myFindView() {
    }

    protected void myInitData() {
    }

    protected void mySetView() {
    }

    protected void myOnClick() {
    }

    @Override
    public void onClick(View v) {
    }
}
