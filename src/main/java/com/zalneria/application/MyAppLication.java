/*
 * Application class that prepares shared state when the process starts: its own static instance,
 * SD card folders, screen density, logging and server address, the image loader, the timeout
 * handler, a login broadcast receiver and the Baidu map SDK. It also keeps the current user's
 * mobile number, id and token in static fields. When one of these is empty, it is loaded from the
 * last user record through MyUserDbInfo and then cached. The preference classes call getUuId to
 * pick their file, and the activity base classes rely on AppActivitysManager, which this class
 * reads for the current activity.
 */
package com.zalneria.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Message;
import android.util.DisplayMetrics;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.zalneria.dbInfo.MyUserDbInfo;
import com.zalneria.handler.MyHandler;
import com.zalneria.httpBase.MyTimeOutHandler;
import com.zalneria.log.MyLog;
import com.zalneria.sdCard.MySDCard;
import com.zalneria.servlet.MyServletUrlAddress;
import com.zalneria.string.MyString;

public class MyAppLication extends Application {
    protected Context mContext = this;
    private static MyAppLication instance;

    public static boolean mHasUpDataVision = true;//为了保证只升级一次，在进行了请求之后，把状态改为false；
    public static boolean mHasUpdataUserInfo = true;//为了保证只升级一次，在进行了请求之后，把状态改为false；

    @Override
    public void onCreate() {
        super.onCreate();//初始化父类；
        // myInit runs first so that instance and dp are set before the later steps or other
        // classes use them.
        myInit();
        myGetLogShow();
        myInitImageLoader();
        myTimeOutHandlerInit();
        com.zalneria.broadcastReceiver.MyBaseBroadcastReceiver.register(this);//多点登陆广播
        SDKInitializer.initialize(getApplicationContext());//百度地图
    }

    //================================
    private static float dp = 0;

    private void myInit() {
        instance = this;
        //=============================================SDCard4.0以上采用此方法创建文件夹
        MySDCard.initFile();
        //================================
        dp = getApplicationContext().getResources().getDisplayMetrics().density;

        // dm starts as an empty DisplayMetrics, and getDisplayMetrics returns this same object.
        dm = new DisplayMetrics();//全局变量初始化屏幕大小的类；(普通类型)
    }
    private static DisplayMetrics dm = null;//全局变量初始化屏幕大小的类
    //返回屏幕大小
    public static DisplayMetrics getDisplayMetrics(){
        return dm;
    }

    public static MyAppLication getInstance() {
        return instance;
    }

    public static Context getCurrentContext() {
        // Returns the activity AppActivitysManager holds as current; MyBaseTabActivity registers
        // itself there in onCreate.
        return AppActivitysManager.getAppManager().currentActivity();
    }

    private static String mStrMob = null;

    public static void setMob(String strMob) {
        mStrMob = strMob;
    }

    public static String getMob() {
        // When the cached value is null or empty, this reads the last user record and caches its
        // mobile field; if that field is empty too, the database is read again on the next call.
        if (MyString.isEmptyStr(mStrMob)) {
            MyUserDbInfo myUserDbInfo = new MyUserDbInfo();
            myUserDbInfo.myGetUserInfoLast();
            mStrMob = myUserDbInfo.mStr_mob;
        }
        return mStrMob;
    }

    private static String mStrUuId = null;

    public static void setUuId(String strUuId) {
        mStrUuId = strUuId;
    }

    public static String getUuId() {
        // The id is loaded lazily in the same way, and the preference file names depend on it.
        if (MyString.isEmptyStr(mStrUuId)) {
            MyUserDbInfo myUserDbInfo = new MyUserDbInfo();
            myUserDbInfo.myGetUserInfoLast();
            mStrUuId = myUserDbInfo.mStr_uuId;
        }
        return mStrUuId;
    }

    private static String mStrToKen = null;

    public static void setToKen(String strToKen) {
        mStrToKen = strToKen;
    }

    public static String getToKen() {
        // The token is loaded lazily from the last user record, like the mobile number and id.
        if (MyString.isEmptyStr(mStrToKen)) {
            MyUserDbInfo myUserDbInfo = new MyUserDbInfo();
            myUserDbInfo.myGetUserInfoLast();
            mStrToKen = myUserDbInfo.mStr_token;
        }
        return mStrToKen;
    }

    //===============================
    public static int getMyDp(double pix) {
        // Converts dp to pixels and rounds to nearest: with density 1.5, pix 3 gives 4.5 + 0.5 =
        // 5. Before myInit runs, dp is 0 and every result is 0.
        return (int) (pix * dp + 0.5);
    }

    //获取当前屏幕的Activtiy
    public static Activity getCurrentActivity() {
        return AppActivitysManager.getAppManager().currentActivity();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private void myGetLogShow() {
        MyLog.appLicationInit();
        // Turns off Universal Image Loader's own log output.
        L.disableLogging();
        //===========================
        MyServletUrlAddress myServletUrlAddress = new MyServletUrlAddress();//初始化网络连接,下面获取具体的连接地址；
        // Picks the server address from the value MyLog gives, so MyLog.appLicationInit has to run
        // first.
        myServletUrlAddress.setYuMing(MyLog.getIntWangLuo());
        //===========================
    }

    private void myInitImageLoader() {
        // LIFO makes the most recently requested images load first; images cached in memory are
        // held to at most 480x800.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
                .threadPriority(Thread.NORM_PRIORITY - 2)//线程优先级
                .denyCacheImageMultipleSizesInMemory()//当同一个uri获取不同大小的图片，缓存到内存时，但缓存一个（默认缓存多个）
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())//名字加密缓存文件名称
                .tasksProcessingOrder(QueueProcessingType.LIFO)//设置加载显示图片队列进程
                .memoryCacheExtraOptions(480, 800) // default = device screen dimensions 内存缓存文件的最大长宽
                .diskCacheExtraOptions(480, 800, null)  // 本地缓存的细节，以及最大缓存文件大小
                //===========================
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))//缓存到内存2Mb
                .memoryCacheSize(2 * 1024 * 1024)//缓存到内存2Mb
                //===========================
                .writeDebugLogs() // Remove for release app
                .build();//开始构建
        // ImageLoader must be initialised once like this before any image is displayed, or it
        // throws.
        ImageLoader.getInstance().init(config);
    }

    private void myTimeOutHandlerInit() {
        // Each message this handler receives is passed to
        // MyTimeOutHandler.myTimeOutHandlerMessage, and the handler is registered with
        // MyTimeOutHandler below.
        MyHandler myHandler = new MyHandler() {
            @Override
            public void handleMessage(Message msg) {
                MyTimeOutHandler.myTimeOutHandlerMessage(msg);
            }
        };
        MyTimeOutHandler.registerTimeOutHandler(myHandler);
    }
}
