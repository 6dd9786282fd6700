/*
 * Checks start-up: the application object has taken the server address from resources and set up
 * the image loader, the login screen with no stored login stays open with an empty phone field and
 * starts nothing, and with a stored login it finishes at once and starts the main tabs.
 */
package com.cytador.padd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cytador.padd.activity.login.LoginActivity;
import com.cytador.padd.activity.mainTab.MainTabActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalneria.application.MyAppLication;
import com.zalneria.servlet.MyServletUrls;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app's start, as the launcher runs it. */
public class StartTest extends AppTestBase {

    @Test
    public void applicationStartsThenLauncherShowsTheLoginForm() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyAppLication);
        // The server address comes from the string resource, read when the application starts.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.servlet_url_address), MyServletUrls.UrlAddress);
        assertTrue(ImageLoader.getInstance().isInited());

        LoginActivity login = launch(LoginActivity.class, null);
        assertFalse(login.isFinishing());
        assertEquals("登录", text(login.getWindow().getDecorView(), R.id.include_title_tv_title));
        assertEquals("", text(login.getWindow().getDecorView(), R.id.activity_login_edit_phone));
        // A null here means the login screen started no other screen.
        assertNull(nextStarted(login));
    }

    @Test
    public void aStoredLoginGoesStraightOnToTheMainTabs() throws Exception {
        storeLogin(DEMO_MOBILE, DEMO_PASSWORD);
        MyAppLication.setToKen(null);// as after a restart: read back from the database

        LoginActivity login = launch(LoginActivity.class, null);
        // With a stored login the screen finishes itself during launch instead of showing the
        // form.
        assertTrue(login.isFinishing());
        assertEquals(MainTabActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }
}
