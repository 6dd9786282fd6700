/*
 * Robolectric tests that drive the account screens from end to end: login, SMS registration with
 * its countdown, a login reported from elsewhere, password change, logout and forgotten password.
 * Each test types into real views through submit() and clicks buttons. It then waits for the
 * resulting toast, started activity or callback, and checks the server state by posting straight
 * to its login or link/query endpoints. sent() compares the AsyncTask pool's task count before and
 * after, which shows whether local validation stopped a request.
 */
package com.cytador.padd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.cytador.padd.activity.changePassword.ChangePasswordActivity;
import com.cytador.padd.activity.login.LoginActivity;
import com.cytador.padd.activity.mainTab.MainTabActivity;
import com.cytador.padd.activity.me.MeActivity;
import com.cytador.padd.activity.registerVerify.RegisterVerifyActivity;
import com.cytador.padd.activity.registerVerify.SetPasswordActivity;
import com.cytador.padd.activity.web.MyWebViewActivity;
import com.cytador.padd.httpService.MyApiForgetPasswordAt;
import com.cytador.padd.httpService.MyApiVerifyCodeAt;
import com.cytador.padd.javaBean.LoginJavaBean;
import com.cytador.padd.service.RegisterCodeTimerService;
import com.zalneria.Preference.MySPLastLoginAccount;
import com.zalneria.application.MyAppLication;
import com.zalneria.md5.Md5Utils;
import com.zalneria.servlet.MyServletUrls;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account's screens and calls, against the stand-in server. */
public class AccountTest extends AppTestBase {
    /**
     * Success is detected by this JSON fragment in the raw reply, without parsing it.
     */
    private static final String OK = "\"code\":1";
    /**
     * Holds the latest reply delivered to result(). answer() waits for it and clears it, so the
     * next call starts empty.
     */
    private final AtomicReference<String> got = new AtomicReference<>();

    @Test
    public void loginWithARegisteredAccountOpensTheMainTabsAndStoresIt() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        login(login, DEMO_MOBILE, DEMO_PASSWORD);
        started(login, MainTabActivity.class);
        assertTrue(login.isFinishing());
        // Proves the server accepts the stored uid and token, not merely that they are set.
        assertTrue(post("link/query", "uid=" + MyAppLication.getUuId() + "&token=" + MyAppLication.getToKen()).contains(OK));
        assertEquals(DEMO_MOBILE, MySPLastLoginAccount.getInstance().getLastLoginAccount());
    }

    @Test
    public void loginRefusesAWrongPasswordAndSendsNoEmptyPasswordOrBadMobile() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        login(login, DEMO_MOBILE, "654321");
        waitFor(() -> "用户名或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertNull(nextStarted(login));

        // Task count before the invalid attempts. If it is unchanged afterwards, neither the empty
        // password nor the short mobile reached the network.
        long sent = sent();
        login(login, DEMO_MOBILE, "");
        assertEquals("密码不能为空!", toast());
        // 1380000000 has ten digits, one short of the eleven the mobile check requires.
        login(login, "1380000000", DEMO_PASSWORD);
        assertEquals("请正确输入手机号!", toast());
        assertEquals(sent, sent());
    }

    @Test
    public void registerBySmsCodeCountsDownChecksTheCodeThenSetsThePasswordAndLogsIn() throws Exception {
        String mobile = "13900000001";
        RegisterVerifyActivity reg = launch(RegisterVerifyActivity.class, null);
        Button send = reg.findViewById(R.id.activity_register_verify_btn_send_auth_code);
        submit(reg, R.id.activity_register_verify_btn_send_auth_code, R.id.activity_register_verify_edit_phone, mobile);
        waitFor(() -> !send.isEnabled());
        // The code is read from what the server recorded for this number, not from an SMS.
        String code = server.lastCode(mobile);
        assertNotNull(code);
        Intent timer = shadowOf(reg).getNextStartedService();
        // Robolectric records started services without running them, so the timer service is built
        // and started by hand with the intent the activity requested.
        Robolectric.buildService(RegisterCodeTimerService.class, timer).create().startCommand(0, 1);
        // Thirty idle seconds leave 30 on the countdown; another thirty end it and re-enable the
        // button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30秒后重新获取", send.getText().toString());
        assertFalse(send.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(send.isEnabled());

        int next = R.id.activity_register_verify_next_btn, codeField = R.id.activity_register_verify_edit_auth_code;
        // Sends a code that surely differs from the real one, to provoke the failure toast.
        submit(reg, next, codeField, code.equals("000000") ? "111111" : "000000");// the field takes 6 digits
        waitFor(() -> "验证验证码失败！".equals(toast()));
        // A different phone number is refused with the mismatch toast, even though the correct
        // code is typed.
        submit(reg, next, R.id.activity_register_verify_edit_phone, "13900000002", codeField, code);
        assertEquals("两次号码不一致！", toast());
        // Back to the original number with the correct code still typed, so this submit passes and
        // opens SetPasswordActivity.
        submit(reg, next, R.id.activity_register_verify_edit_phone, mobile);
        Intent setPassword = started(reg, SetPasswordActivity.class);
        assertEquals(mobile, setPassword.getStringExtra("mobile"));

        SetPasswordActivity set = launch(SetPasswordActivity.class, setPassword);
        submit(set, R.id.activity_reset_password_next_btn,
                R.id.activity_reset_password_edit_phone, "abc123", R.id.activity_reset_password_edit_auth_code, "abc123");
        started(set, MainTabActivity.class);
        assertTrue(logsIn(mobile, "abc123"));
    }

    @Test
    public void thePageReportingALoginElsewhereClearsTheLoginAndOpensLogin() throws Exception {
        storeLogin(DEMO_MOBILE, DEMO_PASSWORD);
        MyWebViewActivity web = launch(MyWebViewActivity.class, null);
        // Gets the object the page's JavaScript sees as "android" and calls its onMultbleLogin
        // through reflection; setAccessible allows the call even if the bridge class is not
        // public.
        Object bridge = shadowOf((WebView) web.findViewById(R.id.activity_mywebview_webview)).getJavascriptInterface("android");
        Method onMultbleLogin = bridge.getClass().getMethod("onMultbleLogin");
        onMultbleLogin.setAccessible(true);
        onMultbleLogin.invoke(bridge);
        // The login screen is started from the application context, so the started activity is
        // recorded there.
        started(RuntimeEnvironment.getApplication(), LoginActivity.class);
        assertEquals("", MyAppLication.getToKen());// read back from the database: its last user is logged out
    }

    @Test
    public void changePasswordRefusesADifferentConfirmationThenOnlyTheNewOneLogsIn() throws Exception {
        storeLogin(DEMO_MOBILE, DEMO_PASSWORD);
        ChangePasswordActivity change = launch(ChangePasswordActivity.class, null);
        long sent = sent();
        // Confirmation 654320 differs from the new password 654321, so the check stops it locally
        // with a toast and no task.
        change(change, "654320");
        assertEquals("两次输入的密码不一致！", toast());
        assertEquals(sent, sent());

        change(change, "654321");
        waitFor(change::isFinishing);
        assertTrue(logsIn(DEMO_MOBILE, "654321"));
        // The old password must now be refused.
        assertFalse(logsIn(DEMO_MOBILE, DEMO_PASSWORD));
    }

    @Test
    public void logoutEndsTheTokenClearsTheLoginAndTheNextStartShowsTheLoginForm() throws Exception {
        LoginJavaBean.MapData user = storeLogin(DEMO_MOBILE, DEMO_PASSWORD).mapData;
        MeActivity me = launch(MeActivity.class, null);
        // Logout goes through the confirmation dialog, whose OK button text is checked next.
        me.findViewById(R.id.activity_me_tv_login_out).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定", text(dialog.getWindow().getDecorView(), R.id.dialog_my_builder_text_tv_ok));
        dialog.findViewById(R.id.dialog_my_builder_text_tv_ok).performClick();
        started(me, LoginActivity.class);
        // After logout the server no longer accepts the old uid and token.
        assertFalse(post("link/query", "uid=" + user.uid + "&token=" + user.token).contains(OK));
        assertEquals("", MyAppLication.getToKen());

        // A fresh login screen stays open and starts nothing, because no logged-in user remains
        // stored.
        LoginActivity login = launch(LoginActivity.class, null);
        assertFalse(login.isFinishing());
        assertNull(nextStarted(login));
    }

    @Test
    public void aForgottenPasswordIsReplacedWithTheSmsCodeAndTheNewOneLogsIn() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        // Anonymous subclasses replace only the request map and capture the reply; each keeps its
        // own class's URL.
        new MyApiVerifyCodeAt(login) {
            @Override
            protected Map<String, Object> getMapRequest() {
                return Map.of("mobile", DEMO_MOBILE);
            }

            @Override
            protected void result(String s) {
                got.set(s);
            }
        }.execute("");
        assertTrue(answer().contains(OK));
        String code = server.lastCode(DEMO_MOBILE);
        new MyApiForgetPasswordAt(login) {
            @Override
            protected Map<String, Object> getMapRequest() {
                // The new password is sent as its MD5 hex, the same way logsIn() sends it.
                return Map.of("mobile", DEMO_MOBILE, "code", code, "password", Md5Utils.encode("abc123"));
            }

            @Override
            protected void result(String s) {
                got.set(s);
            }
        }.execute("");
        assertTrue(answer().contains(OK));
        assertTrue(logsIn(DEMO_MOBILE, "abc123"));
        assertFalse(logsIn(DEMO_MOBILE, DEMO_PASSWORD));
    }

    private static void login(LoginActivity login, String mobile, String password) {
        submit(login, R.id.activity_login_btn_login, R.id.activity_login_edit_phone, mobile, R.id.activity_login_edit_password, password);
    }

    private static void change(ChangePasswordActivity change, String confirm) {
        submit(change, R.id.activity_change_password_next_btn, R.id.activity_change_password_et_jiu, DEMO_PASSWORD,
                R.id.activity_change_password_et_xin, "654321", R.id.activity_change_password_et_queren_psd, confirm);
    }

    /** Types each (field id, text) pair into the screen, then clicks the button. */
    private static void submit(Activity activity, int button, Object... fieldsAndTexts) {
        // Arguments are read in pairs of id then text; an odd count runs past the end of the array
        // and throws.
        for (int i = 0; i < fieldsAndTexts.length; i += 2) {
            ((TextView) activity.findViewById((Integer) fieldsAndTexts[i])).setText((String) fieldsAndTexts[i + 1]);
        }
        activity.findViewById(button).performClick();
    }

    /** Waits for the next activity started from the context and checks its class. */
    private static Intent started(ContextWrapper context, Class<?> cls) throws InterruptedException {
        Intent[] intent = {null};
        // Polls until an activity start is recorded. The one-element array holds the result,
        // because a lambda cannot assign a local variable.
        waitFor(() -> (intent[0] = shadowOf(context).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    private String answer() throws InterruptedException {
        waitFor(() -> got.get() != null);
        return got.getAndSet(null);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Calls handed to the app's AsyncTasks so far (each MyApi*At call is one). */
    private static long sent() {
        // getTaskCount covers every task ever submitted, so it only grows; an unchanged value
        // means nothing new was queued.
        return ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getTaskCount();
    }

    private static boolean logsIn(String mobile, String password) throws Exception {
        // Logs in directly with type 0 and the MD5 hex of the password.
        return post("user/login", "type=0&name=" + mobile + "&password=" + Md5Utils.encode(password)).contains(OK);
    }

    private static String post(String path, String body) throws Exception {
        // Uses the base address the app is configured with, so the tests reach the same server as
        // the screens.
        HttpURLConnection c = (HttpURLConnection) new URL(MyServletUrls.UrlAddress + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // Reading the body only works for a success status; an error status makes getInputStream
        // throw.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
