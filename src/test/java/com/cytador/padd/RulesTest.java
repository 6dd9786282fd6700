/*
 * Tests the rules beneath the screens: the stored log switch, per-user preference files, the call
 * time-out, MyTimes date rules, phone and password checks, JSON parsing into beans, the last-login
 * database and AppActivitysManager. Most tests call the utility classes directly. Tests that need
 * a user log in with storeLogin or loginOtherUser against the server the base class starts. A
 * restart is imitated by clearing static fields and rerunning the start-up read.
 */
package com.cytador.padd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.cytador.padd.activity.changePassword.ChangePasswordActivity;
import com.cytador.padd.activity.login.LoginActivity;
import com.cytador.padd.httpService.MyApiQueryAt;
import com.cytador.padd.javaBean.LoginJavaBean;
import com.cytador.padd.javaBean.MyCarInfoJavaBean;
import com.zalneria.Preference.MyPreference;
import com.zalneria.Preference.MyPublicPreference;
import com.zalneria.Times.MyTimes;
import com.zalneria.application.AppActivitysManager;
import com.zalneria.dbInfo.MyUserDbInfo;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanCallBack;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanUtils;
import com.zalneria.log.MyLog;
import com.zalneria.log.MySPLog;
import com.zalneria.md5.Md5Utils;
import com.zalneria.servlet.MyServletUrls;
import com.zalneria.verifyPassword.verifyPassword;
import com.zalneria.verifyPhone.MyVerifyPhone;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The log switch, local settings and time-out, then the rules and error paths the screens rest on. */
public class RulesTest extends AppTestBase {
    /**
     * The second user; loginOtherUser registers it on the server before logging it in.
     */
    private static final String OTHER_MOBILE = "13900000000";

    /** Registers a second user on the stand-in server, as SetPasswordActivity's call does. */
    private static LoginJavaBean loginOtherUser() throws Exception {
        // This uses MyServletUrls.UrlAddress rather than the string resource, so it follows
        // whatever base URL the app currently holds.
        HttpURLConnection c = (HttpURLConnection) new URL(MyServletUrls.UrlAddress + "user/register").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("name=" + OTHER_MOBILE + "&password=" + Md5Utils.encode("654321")).getBytes());
        // Closing the answer stream is enough to send the request and wait for the response; the
        // body is not read.
        c.getInputStream().close();
        return storeLogin(OTHER_MOBILE, "654321");
    }

    /** The process ends and starts again: the log switch is read back as MyAppLication.onCreate does. */
    private static boolean restartLog() throws Exception {
        // mMySPLog becomes null and the boolean isLogShow becomes false, since a primitive field
        // cannot hold null. appLicationInit then reads the switch back from storage.
        for (Field f : new Field[]{MySPLog.class.getDeclaredField("mMySPLog"), MyLog.class.getDeclaredField("isLogShow")}) {
            f.setAccessible(true);
            f.set(null, f.getType() == boolean.class ? false : null);
        }
        MyLog.appLicationInit();
        return MyLog.getIsLogShow();
    }

    private static SharedPreferences prefs(String name) {
        // Opens the file by name, so a test can check what was written without going through the
        // preference classes.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void refused(String password, String confirm, String toast) {
        // Each refusal must also leave its reason as the latest toast.
        assertFalse(verifyPassword.isPassword(password, confirm));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logSwitchTurnsOnThenOffAndHoldsAtTheNextStart() throws Exception {
        assertFalse(MyLog.getIsLogShow());
        // changeIsLogShowInit flips the switch and stores it; restartLog then shows that the
        // stored value survives a restart.
        MyLog.changeIsLogShowInit();
        assertTrue(MyLog.getIsLogShow());
        assertTrue(restartLog());
        MyLog.changeIsLogShowInit();
        assertFalse(MyLog.getIsLogShow());
        assertFalse(restartLog());
    }

    @Test
    public void localSettingsAreKeptInTheFileOfTheLoggedInUser() throws Exception {
        String uid = storeLogin(DEMO_MOBILE, DEMO_PASSWORD).mapData.uid;
        MyPreference.getInstance().setVersionIgnore("2.0");
        MyPublicPreference.getInstance().setClassModels("[links]");
        // The value may sit under any key in the file, so the check does not depend on key names;
        // the file name carries the uid.
        assertTrue(prefs("setInfo" + uid).getAll().containsValue("2.0"));
        assertTrue(prefs("setPublicInfo" + uid).getAll().containsValue("[links]"));

        // another user logs in (after a log-out) in the same process
        String other = loginOtherUser().mapData.uid;
        // The singletons are not reset between the two logins, yet these writes land in the new
        // uid's files, and the first user's file keeps 2.0.
        MyPreference.getInstance().setVersionIgnore("3.0");
        MyPublicPreference.getInstance().setClassModels("[other]");
        assertTrue(prefs("setInfo" + other).getAll().containsValue("3.0"));
        assertTrue(prefs("setPublicInfo" + other).getAll().containsValue("[other]"));
        assertTrue(prefs("setInfo" + uid).getAll().containsValue("2.0"));
    }

    @Test
    public void aServerThatNeverAnswersEndsTheCallEmptyWithTheTimeOutNotice() throws Exception {
        Socket[] held = {null};
        String[] result = {null};
        // Port 0 on loopback with a backlog of 1. The thread below accepts the connection, so the
        // call connects but never gets an answer.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try {
                    held[0] = silent.accept();// and never answers
                } catch (Exception ignored) {
                }
            }).start();
            MyServletUrls.UrlAddress = "http://127.0.0.1:" + silent.getLocalPort() + "/shike/";
            long start = System.nanoTime();
            new MyApiQueryAt(RuntimeEnvironment.getApplication()) {
                @Override
                protected void result(String strResults) {
                    result[0] = strResults;
                }
            }.execute("");
            // 1000 rounds of 20 ms give a 20 s ceiling, well above the time-out under test.
            for (int i = 0; i < 1000 && result[0] == null; i++) {// up to 20 s
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("", result[0]);
            // At least 9.5 s must have passed, which shows the call gave up at its time-out rather
            // than failing at once.
            assertTrue(System.nanoTime() - start >= 9_500_000_000L);
            assertEquals("网络连接超时，请稍后重试！", ShadowToast.getTextOfLatestToast());
        } finally {
            // The accepted socket is closed only if the thread got one; the server socket is
            // closed by the try-with-resources.
            if (held[0] != null) {
                held[0].close();
            }
        }
    }

    @Test
    public void expiryRulesAtTheThreeMonthEdgeAndDaysLeft() {
        long now = System.currentTimeMillis(), day = 86_400_000L;
        Calendar edge = Calendar.getInstance();
        edge.add(Calendar.MONTH, 3);
        // A time one minute before the three-month mark counts as out, as does yesterday; a time
        // one minute after the mark does not.
        assertTrue(MyTimes.isMonthsOut(edge.getTimeInMillis() - 60_000, 3));
        assertFalse(MyTimes.isMonthsOut(edge.getTimeInMillis() + 60_000, 3));
        assertTrue(MyTimes.isMonthsOut(now - day, 3));
        // Ten days plus one hour still gives 10, because the extra hour is dropped.
        assertEquals(10, MyTimes.getDaysFromMillis(now + 10 * day + 3_600_000));
    }

    @Test
    public void inputRulesRefuseBadPhonesAndPasswordsWithTheirReason() {
        assertTrue(MyVerifyPhone.isPhoneNumber(DEMO_MOBILE));
        // Ten digits, twelve digits, a leading 2 and a letter are each refused; the failing input
        // becomes the assertion message.
        for (String bad : new String[]{"1380000000", "138000000000", "23800000000", "1380000000a"}) {
            assertFalse(bad, MyVerifyPhone.isPhoneNumber(bad));
        }
        refused("", "123456", "密码不能为空！");
        refused("123456", "", "确认密码不能为空！");
        refused("123456", "123457", "两次输入的密码不一致！");
        assertTrue(verifyPassword.isPassword("123456", "123456"));
        // The hash comes out as 32 lowercase hex characters, the form storeLogin and
        // loginOtherUser send.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Utils.encode("123456"));
    }

    @Test
    public void answersFillTheCallbacksOwnBeanAndBadOnesFail() {
        List<Object> got = new ArrayList<>();
        // The callback records the first car on success and the error code on failure, so the list
        // shows which path each answer took.
        MyBaseJavaBeanCallBack<MyCarInfoJavaBean> callBack = new MyBaseJavaBeanCallBack<MyCarInfoJavaBean>() {
            @Override
            public void onSuccess(MyCarInfoJavaBean data) {
                got.add(data.mapData.arrayList.get(0));
            }

            @Override
            public void onFailure(int errorCode, String errorString) {
                got.add(errorCode);
            }
        };
        MyBaseJavaBeanUtils.toMyBaseJavaBaseBean("{\"code\":1,\"mapData\":{\"arrayList\":"
                + "[{\"carCard\":\"沪A12345\",\"insuranceDeadline\":1500000000000}]}}", callBack);
        // Truncated JSON and an empty string each reach onFailure with -1 instead of throwing.
        MyBaseJavaBeanUtils.toMyBaseJavaBaseBean("{\"code\":", callBack);
        MyBaseJavaBeanUtils.toMyBaseJavaBaseBean("", callBack);
        MyCarInfoJavaBean.MyCarContent car = (MyCarInfoJavaBean.MyCarContent) got.get(0);
        assertEquals("沪A12345", car.carCard);
        assertEquals(1500000000000L, car.insuranceDeadline);
        // The order shows one success followed by two failures.
        assertEquals(List.of(car, -1, -1), got);
    }

    @Test
    public void userDbLoadsTheNewestLoginAndNothingAfterLogout() throws Exception {
        storeLogin(DEMO_MOBILE, DEMO_PASSWORD);
        LoginJavaBean newest = loginOtherUser();
        MyUserDbInfo db = new MyUserDbInfo();
        // Of the two stored logins, the newest is the one loaded.
        db.myGetUserInfoLast();
        assertEquals(newest.mapData.token, db.mStr_token);
        assertEquals(OTHER_MOBILE, db.mStr_mob);

        assertTrue(db.mySetUserInfoLastLogout());
        db.myGetUserInfoLast();
        // The concatenation is empty only if all three fields are empty strings; a null field
        // would add the text null.
        assertEquals("", db.mStr_mob + db.mStr_uuId + db.mStr_token);
        // A second logout returns false because no login is left to log out.
        assertFalse(db.mySetUserInfoLastLogout());

        LoginJavaBean again = storeLogin(DEMO_MOBILE, DEMO_PASSWORD);
        db.myGetUserInfoLast();
        assertEquals(again.mapData.uid, db.mStr_uuId);
        assertEquals(again.mapData.token, db.mStr_token);
    }

    @Test
    public void activityManagerSkipsFinishingScreensAndFinishesOnlyOtherClasses() {
        LoginActivity first = launch(LoginActivity.class, null);
        ChangePasswordActivity other = launch(ChangePasswordActivity.class, null);
        assertSame(other, AppActivitysManager.getAppManager().currentActivity());

        LoginActivity last = launch(LoginActivity.class, null);// its start finishes the other classes' screens
        assertTrue(other.isFinishing());
        // Screens of the same class as the newly started one are kept.
        assertFalse(first.isFinishing());
        last.finish();
        // currentActivity passes over the finishing last and other and returns first.
        assertSame(first, AppActivitysManager.getAppManager().currentActivity());
    }
}
