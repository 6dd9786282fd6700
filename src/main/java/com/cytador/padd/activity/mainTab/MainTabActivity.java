/*
 * Hosts the app's main screen as a three-tab TabHost (home, my service, me), each tab running its
 * own activity from a prebuilt Intent, with a custom bottom bar of icon, label and badge views
 * instead of the TabHost's own tab widgets. onCreate fixes the call order: the views are looked
 * up, then the TabHost, drawables and Intents are loaded, then the tabs are added and home is
 * selected, and last the update check and link query are started. Clicks on the bottom bar restyle
 * it through myShowRadioBtn and switch tabs by tag. Other screens can set badge counts through
 * setMsg and setMsgVisibility.
 */
package com.cytador.padd.activity.mainTab;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cytador.padd.R;
import com.cytador.padd.activity.main.MainActivity;
import com.cytador.padd.activity.me.MeActivity;
import com.cytador.padd.activity.myService.MyServiceActivity;
import com.cytador.padd.httpService.MyApiQueryLinkAt;
import com.umeng.MyUmengUpdate;
import com.zalneria.activityBase.MyBaseTabActivity;
import com.zalneria.application.AppActivitysManager;
import com.zalneria.color.MyColor;
import com.zalneria.log.MyLog;

/**
 * 首页
 * FileName: MainTabActivity
 */
public class MainTabActivity extends MyBaseTabActivity {
	/**
	 * Target Intents for the three tabs; they stay null until myInitData runs, so it must precede
	 * myAddTabAll.
	 */
	private Intent mIntentHome = null;
	private Intent mIntentMyService = null;
	private Intent mIntentMe = null;
	/**
	 * Tab tags; every tab switch goes by these tags rather than by index.
	 */
	private String  mStrMainTabHome = "maintab_home";
	private String  mStrMainTabMyService = "maintab_MyService";
	private String  mStrMainTabMe = "maintab_me";
	private TabHost mTabHost = null;
	/**
	 * Suffixes 0, 1 and 2 match the positions used by myShowRadioBtn, setMsg and setMsgVisibility:
	 * home, my service, me.
	 */
	private ImageView mIv0 = null;
	private ImageView mIv1 = null;
	private ImageView mIv2 = null;
	private TextView mTvName0 = null;
	private TextView mTvName1 = null;
	private TextView mTvName2 = null;
	private TextView mTvMsg0 = null;
	private TextView mTvMsg1 = null;
	private TextView mTvMsg2 = null;

	/**
	 * The plain drawable of each pair is shown when its tab is selected; the Hint one is shown
	 * when it is not.
	 */
	private Drawable mDrHome = null;
	private Drawable mDrHomeHint = null;
	private Drawable mDrMe = null;
	private Drawable mDrMeHint = null;
	private Drawable mDrService = null;
	private Drawable mDrServiceHint = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintab);
		
		AppActivitysManager.getAppManager().finishOthersActivity(getClass());
		
		// myFindView must run before myAddTabAll, because myShowRadioBtn writes to the image and
		// label views.
		myFindView();
		myInitData();
		myAddTabAll();
		myGetData();
	}

	@Override
	protected void myFindView() {
		mIv0 = (ImageView)setOnClick(R.id.activity_maintab_radio_iv_home);
		mIv1 = (ImageView)setOnClick(R.id.activity_maintab_radio_iv_service);
		mIv2 = (ImageView)setOnClick(R.id.activity_maintab_radio_iv_me);
		mTvName0 = (TextView)findViewById(R.id.activity_maintab_radio_tv_home_info);
		mTvName1 = (TextView)findViewById(R.id.activity_maintab_radio_tv_myservice_info);
		mTvName2 = (TextView)findViewById(R.id.activity_maintab_radio_tv_me_info);
		setOnClick(R.id.activity_maintab_radio_btn_home);
		setOnClick(R.id.activity_maintab_radio_btn_me);
		setOnClick(R.id.activity_maintab_radio_btn_myservice);

		mTvMsg0 = (TextView)findViewById(R.id.activity_maintab_radio_tv_home_msg);
		mTvMsg1 = (TextView)findViewById(R.id.activity_maintab_radio_tv_myservice_msg);
		mTvMsg2 = (TextView)findViewById(R.id.activity_maintab_radio_tv_me_msg);
		// Badges start empty and GONE, so they take no layout space until a count is set.
		mTvMsg0.setText("");
		mTvMsg1.setText("");
		mTvMsg2.setText("");
		mTvMsg0.setVisibility(View.GONE);
		mTvMsg1.setVisibility(View.GONE);
		mTvMsg2.setVisibility(View.GONE);
	}
	/**
	 * visi takes a View visibility constant; a position other than 0 to 2 is ignored.
	 */
	public void setMsgVisibility(int visi,int tavPos){
		switch (tavPos) {
		case 0:
			mTvMsg0.setVisibility(visi);
			break;
		case 1:
			mTvMsg1.setVisibility(visi);
			break;
		case 2:
			mTvMsg2.setVisibility(visi);
			break;
		default:
			break;
		}
	}
	public void setMsg(int tavPos, int msgCount) {
		switch (tavPos) {
		case 0:
			setMsgCount(mTvMsg0, msgCount);
			break;
		case 1:
			setMsgCount(mTvMsg1, msgCount);
			break;
		case 2:
			setMsgCount(mTvMsg2, msgCount);
			break;
		default:
			break;
		}
	}

	/**
	 * A count below 1 hides the badge as INVISIBLE and leaves its old text; otherwise the count is
	 * shown, capped at "99+", so 5 shows "5" and 150 shows "99+".
	 */
	public void setMsgCount(TextView tv,int msgCount){
		if (msgCount<1) {
			tv.setVisibility(View.INVISIBLE);
		}else {
			tv.setVisibility(View.VISIBLE);
			tv.setText(msgCount+"");
			if (msgCount>99) {
				tv.setText("99+");
			}
		}
	}
	/**
	 * Puts every tab back to its unselected icon and dark gray label, so that myShowRadioBtn only
	 * has to highlight one.
	 */
	protected void myFormatView() {
		mIv0.setImageDrawable(mDrHomeHint);
		mIv1.setImageDrawable(mDrServiceHint);
		mIv2.setImageDrawable(mDrMeHint);
		mTvName0.setTextColor(MyColor.colorDarkGray);
		mTvName1.setTextColor(MyColor.colorDarkGray);
		mTvName2.setTextColor(MyColor.colorDarkGray);
	}
	@Override
	protected void myInitData() {
		mTabHost = getTabHost();
		mDrHome = getResources().getDrawable(R.drawable.sy_tabar_car_sel);
		mDrHomeHint = getResources().getDrawable(R.drawable.sy_tabar_car_unsel);
		mDrMe = getResources().getDrawable(R.drawable.sy_tabar_user_usel);
		mDrMeHint = getResources().getDrawable(R.drawable.sy_tabar_user_unsel);
		mDrService = getResources().getDrawable(R.drawable.sy_tabar_position_sel);
		mDrServiceHint = getResources().getDrawable(R.drawable.sy_tabar_position_unsel);

		mIntentHome = new Intent(mContext, MainActivity.class);
		mIntentMe = new Intent(mContext, MeActivity.class);
		mIntentMyService = new Intent(mContext, MyServiceActivity.class);
	}
	/**
	 * Tabs are added in the order home, me, my service, which differs from the bottom-bar
	 * positions; this works because selection uses tags, not indexes.
	 */
	private void myAddTabAll(){
	
		myAddTab(mTabHost,mStrMainTabHome, mIntentHome);
		myAddTab(mTabHost,mStrMainTabMe, mIntentMe);
		myAddTab(mTabHost,mStrMainTabMyService, mIntentMyService);
		mTabHost.setCurrentTabByTag(mStrMainTabHome);
		myShowRadioBtn(0);
	}

	protected void myGetData(){
		// 检测版本更新
		getVersionTepy();
		getMyUrl();
	}
	
	private void getMyUrl() {
		new MyApiQueryLinkAt(mContext) {
			@Override
			public void loadUrl(String result) {
			}
		}.execute("");
	}
	/**
	 * 检测版本更新
	 */
	private void getVersionTepy() {
		// Update type is reset to 0 on each call. The static busy flag is set before the checker
		// is built, so a second call during a running check starts nothing.
		MyUmengUpdate.mIntUpdateType = 0;
		MyLog.i(this, "检测更新");
		if (!MyUmengUpdate.mBoolIsUpdateing) {
			MyUmengUpdate.mBoolIsUpdateing = true;
			new MyUmengUpdate(mContext, false);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.activity_maintab_radio_btn_home:
		case R.id.activity_maintab_radio_iv_home:
			MyLog.d(this, "【Home】" + mStrMainTabHome + ";");
			myShowRadioBtn(0);
			mTabHost.setCurrentTabByTag(mStrMainTabHome);
			break;
		case R.id.activity_maintab_radio_btn_myservice:
		case R.id.activity_maintab_radio_iv_service:
			MyLog.d(this, "【MyService】" + mStrMainTabMyService + ";");
			myShowRadioBtn(1);
			mTabHost.setCurrentTabByTag(mStrMainTabMyService);
			break;
		case R.id.activity_maintab_radio_btn_me:
		case R.id.activity_maintab_radio_iv_me:
			MyLog.d(this, "【Me】" + mStrMainTabMe + ";");
			myShowRadioBtn(2);
			mTabHost.setCurrentTabByTag(mStrMainTabMe);
			break;
		default:
			break;
		}
	}
	
	// 高亮选中的底部标签
	private void myShowRadioBtn(int btnPos) {
		myFormatView();
		switch (btnPos) {
		case 0:
			mIv0.setImageDrawable(mDrHome);
			mTvName0.setTextColor(MyColor.colorAmber);
			break;
		case 1:
			mIv1.setImageDrawable(mDrService);
			mTvName1.setTextColor(MyColor.colorAmber);
			break;
		case 2:
			mIv2.setImageDrawable(mDrMe);
			mTvName2.setTextColor(MyColor.colorAmber);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	//屏蔽返回键(手机键)
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled. It launches the home screen in a new task and returns
		// true, so this activity is sent to the background instead of finishing; other keys return
		// false.
		boolean bool = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// 按返回键
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				//如果是服务里调用，必须加入new task标识
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);

				bool = true;
				break;
		}
		return bool;
	}
}
