/*
 * Base for the Robolectric tests. Before each test it starts a ShikeServer on the port taken from
 * R.string.servlet_url_address, with data from stubs/server/data. After each test it stops the
 * server and resets the app's static singletons, so no state carries into the next test.
 * Subclasses log in with storeLogin, open screens with launch and wait for asynchronous answers
 * with waitFor, which drives the main looper because the app's background calls report back on it.
 * The helpers nextStarted and text read what a screen started or shows.
 */
package com.cytador.padd;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cytador.padd.javaBean.LoginJavaBean;
import com.google.gson.Gson;
import com.zalneria.application.MyAppLication;
import com.zalneria.dbInfo.MyUserDbInfo;
import com.zalneria.md5.Md5Utils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;

import shike.ShikeServer;

/**
 * Runs each test in the app as Robolectric hosts it (MyAppLication first), against a fresh stand-in
 * server started on the port of the app's own setting (R.string.servlet_url_address).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The credentials the tests log in with; storeLogin sends the password MD5-encoded, never in
     * plain form.
     */
    protected static final String DEMO_MOBILE = "13800000000";
    protected static final String DEMO_PASSWORD = "123456";
    /**
     * Set fresh in startServer and stopped in stopServer, so each test talks to its own server
     * instance.
     */
    protected ShikeServer server;

    @Before
    public void startServer() throws Exception {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);// a phone used by touch: no row selected
        // Only the port of this URI is used; because the server listens there, the app's own URLs
        // reach it unchanged.
        URI setting = URI.create(RuntimeEnvironment.getApplication().getString(R.string.servlet_url_address));
        server = ShikeServer.start(setting.getPort(), Paths.get("stubs/server/data"));
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // the process would end here: forget the app's singletons and cached login for the next test
        String[][] statics = {
                {"com.zalneria.application.MyAppLication", "mStrMob", "mStrUuId", "mStrToKen"},
                {"com.zalneria.application.AppActivitysManager", "instance"},
                {"com.zalneria.Preference.MyPreference", "myNotifyPreference"},
                {"com.zalneria.Preference.MyPublicPreference", "myNotifyPreference"},
                {"com.zalneria.Preference.MySPLastLoginAccount", "mMySPLastLoginAccount"},
                {"com.zalneria.log.MySPLog", "mMySPLog"},
                {"com.zalneria.toast.MyToast", "mToast"},
                {"com.umeng.update.UmengUpdateAgent", "mListener", "mNewerVersion"}};
        // Each row names a class and then its static fields, which is why i starts at 1. Every
        // listed field is set to null, so only static reference fields can appear here.
        for (String[] s : statics) {
            for (int i = 1; i < s.length; i++) {
                java.lang.reflect.Field f = Class.forName(s[0]).getDeclaredField(s[i]);
                f.setAccessible(true);
                f.set(null, null);
            }
        }
        // The loop above cannot null a primitive boolean, so this flag is reset directly. If it
        // stayed true, the next test's checkVersion would wait on it.
        com.umeng.MyUmengUpdate.mBoolIsUpdateing = false;
    }

    /** Runs the main looper until the condition holds (async tasks answer on it), at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 20 ms sleep give the 10 s bound. The condition is checked right after
        // each idle, so a condition that is already true returns without sleeping.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached in 10 s");
    }

    /** Logs in as the server's user and stores the login as MyApiLoginAt does after a successful answer. */
    protected static LoginJavaBean storeLogin(String mobile, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(
                RuntimeEnvironment.getApplication().getString(R.string.servlet_url_address) + "user/login").openConnection();
        c.setDoOutput(true);
        // The body is form-encoded with the MD5 of the password and type=0. Values are not
        // URL-escaped, so they must not contain & or =.
        c.getOutputStream().write(("name=" + mobile + "&password=" + Md5Utils.encode(password) + "&type=0")
                .getBytes(StandardCharsets.UTF_8));
        // A non-2xx answer makes getInputStream throw, so a refused login fails the test instead
        // of storing anything.
        try (InputStream in = c.getInputStream()) {
            LoginJavaBean bean = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), LoginJavaBean.class);
            // The bean goes into the user database first. Its uid, token and mobile then go into
            // MyAppLication, where the app's calls and the subclasses' requests read them.
            new MyUserDbInfo().mySetUserInfoLast(bean);
            MyAppLication.setUuId(bean.mapData.uid);
            MyAppLication.setToKen(bean.mapData.token);
            MyAppLication.setMob(bean.mapData.mobile);
            return bean;
        }
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // A null intent is replaced by an explicit one for cls.
        ActivityController<T> controller = Robolectric.buildActivity(cls,
                intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent);
        // setup() takes the activity through create, start and resume until it is visible, so its
        // views are ready when this returns.
        return controller.setup().get();
    }

    /** The activity the given one started last (or null), as Android would run it next. */
    protected static Intent nextStarted(Activity activity) {
        // This removes the intent it returns from Robolectric's record, so the same start is not
        // seen twice; the peek methods leave it in place.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String text(View root, int id) {
        // The view must be a TextView; any other view type throws ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
