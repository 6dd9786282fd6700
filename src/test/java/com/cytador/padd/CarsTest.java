/*
 * Drives the main screens as the demo user against the server. It covers the tab host, the car
 * list on MainActivity, binding a policy in MyBindingActivity, CarInfoActivity with its QR code
 * and unbinding, and the version-check dialog. Each test first binds the policies it needs through
 * post, since the user has no car until a test binds one. It then launches a screen and waits with
 * loadedMain or waitFor until the list has loaded. When a screen started for a result finishes,
 * its result is fed back with receiveResult so that MainActivity reloads its list.
 */
package com.cytador.padd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytador.padd.activity.baodan.MyBindingActivity;
import com.cytador.padd.activity.carInfo.CarInfoActivity;
import com.cytador.padd.activity.factory.FactoryActivity;
import com.cytador.padd.activity.main.MainActivity;
import com.cytador.padd.activity.mainTab.MainTabActivity;
import com.cytador.padd.activity.me.MeActivity;
import com.cytador.padd.activity.myService.MyServiceActivity;
import com.cytador.padd.widget.RoundProgressBar;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpServer;
import com.umeng.MyUmengUpdate;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;
import com.zalneria.application.MyAppLication;
import com.zalneria.servlet.MyServletUrls;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** As the demo user: main tabs, my cars, binding, car details, unbinding, version check. */
public class CarsTest extends AppTestBase {

    @Before
    public void login() throws Exception {
        // Runs after the base class's startServer, because JUnit runs a superclass's @Before
        // first. The server is therefore up, and uid and token are left in MyAppLication for post.
        storeLogin(DEMO_MOBILE, DEMO_PASSWORD);
    }

    @Test
    public void mainTabsStartTheirScreensSwitchHighlightAndShowBadges() {
        MainTabActivity tab = launch(MainTabActivity.class, null);
        // The tab host's LocalActivityManager holds one activity per tab id. Only the home tab
        // exists at launch; the others are created when first clicked.
        var tabs = tab.getLocalActivityManager();
        assertTrue(tabs.getActivity("maintab_home") instanceof MainActivity);
        assertNull(tabs.getActivity("maintab_MyService"));
        assertHighlight(tab, 0);
        tab.findViewById(R.id.activity_maintab_radio_btn_myservice).performClick();
        assertTrue(tab.getCurrentActivity() instanceof MyServiceActivity);
        assertHighlight(tab, 1);
        tab.findViewById(R.id.activity_maintab_radio_btn_me).performClick();
        assertTrue(tab.getCurrentActivity() instanceof MeActivity);
        assertHighlight(tab, 2);
        tab.findViewById(R.id.activity_maintab_radio_btn_home).performClick();
        // Going back to home reuses the activity created at launch rather than building a new one.
        assertSame(tabs.getActivity("maintab_home"), tab.getCurrentActivity());
        assertHighlight(tab, 0);

        TextView badge = tab.findViewById(R.id.activity_maintab_radio_tv_myservice_msg);
        // Tab index 1 is the service tab. Counts above 99 show as 99+, and 0 hides the badge
        // instead of showing 0.
        tab.setMsg(1, 5);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("5", badge.getText().toString());
        tab.setMsg(1, 100);
        assertEquals("99+", badge.getText().toString());
        tab.setMsg(1, 0);
        assertNotEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void myCarsShowEachBoundCarBannersAndReloadOnPull() throws Exception {
        MainActivity none = loadedMain(0);
        // With no car bound, the list is hidden and the add-car panel is shown in its place.
        assertEquals(View.GONE, list(none).getVisibility());

        post("user/bindInsurance", "PA2015000001");
        post("user/bindInsurance", "PA2015000004");
        // Two cars make five adapter rows: header, two cars, the add row and the footer.
        MainActivity main = loadedMain(2);
        assertEquals(View.GONE, main.findViewById(R.id.activity_home_ll_add_car).getVisibility());
        ViewGroup banners = main.findViewById(R.id.activity_home_pager);
        // The banner pager fills asynchronously, so the test waits until its first child holds
        // three views before checking visibility.
        waitFor(() -> ((ViewGroup) banners.getChildAt(0)).getChildCount() == 3);
        assertEquals(View.VISIBLE, banners.getVisibility());

        View car = row(main, 0);
        assertEquals("沪A12345", text(car, R.id.item_tv_car_id));
        assertEquals("8次", text(car, R.id.item_tv_left_time));
        assertEquals(33, ring(car));// 4 of 12 used
        assertEquals("8.0", text(car, R.id.my_car_weixiu));
        assertEquals("8.5", text(car, R.id.my_car_baoyang));
        // The row's date must equal midnight today plus 365 days, as day() builds it.
        assertEquals(day(365), text(car, R.id.item_tv_time));
        assertEquals(View.GONE, car.findViewById(R.id.item_ll_tips).getVisibility());
        car = row(main, 1);
        assertEquals("沪D13579", text(car, R.id.item_tv_car_id));
        assertEquals(83, ring(car));
        assertEquals("无", text(car, R.id.my_car_baoyang));
        assertEquals("折扣", text(car, R.id.my_car_baoyang_zc));
        // Two values are accepted because the whole days left depend on the hour at which the test
        // runs.
        assertTrue(text(car, R.id.item_tv_tips).matches("1[89]天后保险到期.+"));// 20 days from midnight
        // Row 2 is the add-car row here, after the cars at rows 0 and 1.
        assertEquals(R.id.listview_item_add_car_ll_all, row(main, 2).getId());

        post("user/bindInsurance", "PA2015000005");// expired 10 days ago
        ListView lv = list(main);
        // y runs 0, 100, …, 600: a DOWN at 0, MOVEs from 100 to 500 and an UP at 600, each at x 50
        // and y+5. This downward pull makes the list reload.
        for (int y = 0; y <= 600; y += 100) {
            lv.dispatchTouchEvent(MotionEvent.obtain(0, y, y == 0 ? MotionEvent.ACTION_DOWN : y < 600 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, 50, y + 5, 0));
        }
        // Three cars now give six rows; the newly bound expired policy appears at row 2.
        waitFor(() -> lv.getAdapter().getCount() == 6);
        car = row(main, 2);
        assertEquals("0次", text(car, R.id.item_tv_left_time));
        assertEquals(100, ring(car));
        assertEquals("你的保险已经到期，所有优惠均不可用", text(car, R.id.item_tv_tips));
        // The repair panel shows its unselected background once the policy has expired.
        assertEquals(R.drawable.sy_sale_bg_unsel, shadowOf(car.findViewById(R.id.rl_weixiu).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aListedPolicyBindsAndReloadsTheListAnUnknownOneIsRefused() throws Exception {
        MainActivity main = loadedMain(0);
        main.findViewById(R.id.activity_home_ll_add_car).performClick();
        // The add panel starts MyBindingActivity for a result. The same intent is later handed
        // back to main with receiveResult.
        Intent toBind = shadowOf(main).getNextStartedActivityForResult().intent;
        MyBindingActivity bind = launch(MyBindingActivity.class, toBind);
        EditText field = bind.findViewById(R.id.activity_binding_edit_phone);
        View next = bind.findViewById(R.id.activity_binding_next_btn);

        field.setText("PA2099999999");
        next.performClick();
        // idle(500) advances the looper clock and returns true, so the toast check runs only after
        // the delayed work.
        waitFor(() -> idle(500) && ShadowToast.showedToast("验证无此保单"));
        // After a refusal, the field and the button must be usable again for another try.
        assertTrue(field.isFocusable() && field.isFocusableInTouchMode() && next.isClickable());

        // Port 0 picks a free loopback port. The proxy answers every path with status 200 and an
        // HTML body, so the app gets a success status without the server's JSON.
        HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        proxy.createContext("/", ex -> {// a gateway's error page instead of the server's answer
            byte[] page = "<html>502 Bad Gateway</html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        proxy.start();
        String address = MyServletUrls.UrlAddress;
        // The app's base URL points at the proxy for this one attempt and is restored below, so
        // the same number then reaches the server.
        MyServletUrls.UrlAddress = "http://127.0.0.1:" + proxy.getAddress().getPort() + "/shike/";
        // The toast count is taken before the click, so the wait ends on this attempt's toast and
        // not on the earlier toast with the same text.
        int toasts = ShadowToast.shownToastCount();
        field.setText("PA2015000002");
        next.performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("验证无此保单", ShadowToast.getTextOfLatestToast());
        assertTrue(field.isFocusable() && next.isClickable());
        proxy.stop(0);
        MyServletUrls.UrlAddress = address;

        // The field still holds PA2015000002, and this time the request goes to the server, which
        // accepts it.
        next.performClick();
        waitFor(() -> idle(500) && "验证成功".equals(text(next, R.id.activity_binding_tv_next)));
        assertFalse(bind.isFinishing());
        // The success text appears first and the activity finishes only later; idling 1000 ms runs
        // that delayed finish.
        idle(1000);
        assertTrue(bind.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        shadowOf(main).receiveResult(toBind, Activity.RESULT_OK, null);
        // One car gives four rows.
        waitFor(() -> list(main).getAdapter().getCount() == 4);
        assertEquals("沪B67890", text(row(main, 0), R.id.item_tv_car_id));
    }

    @Test
    public void carDetailsShowTheCarAndItsQrCodeAndOpenTheShops() throws Exception {
        post("user/bindInsurance", "PA2015000003");
        CarInfoActivity info = openCar(loadedMain(1));
        View v = info.getWindow().getDecorView();
        assertEquals("LGBH52E05EY000003", text(v, R.id.activity_car_info_iv_carId));
        assertEquals("沪C24680", text(v, R.id.activity_car_info_tv_carPZ));
        assertEquals("PA2015000003", text(v, R.id.activity_car_info_tv_BD));
        assertEquals("免费洗车剩余8次，另享维修9.0折，保养8.0折优惠", text(v, R.id.activity_car_info_tv_tips));

        // The bitmap is read back pixel by pixel and decoded with ZXing, which checks the QR
        // content and not only that an image was set.
        Bitmap qr = ((BitmapDrawable) ((ImageView) v.findViewById(R.id.activity_car_info_iv_ma)).getDrawable()).getBitmap();
        int w = qr.getWidth(), h = qr.getHeight();
        int[] px = new int[w * h];
        qr.getPixels(px, 0, w, 0, 0, w, h);
        assertEquals("{\"carId\":\"LGBH52E05EY000003\"}", new QRCodeReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText());

        v.findViewById(R.id.activity_car_info_next_btn).performClick();
        assertEquals(FactoryActivity.class.getName(), nextStarted(info).getComponent().getClassName());
    }

    @Test
    public void confirmingUnbindsAndReloadsTheListWhile点错了ChangesNothing() throws Exception {
        post("user/bindInsurance", "PA2015000003");
        MainActivity main = loadedMain(1);
        CarInfoActivity info = openCar(main);
        TextView unbind = info.findViewById(R.id.include_title_btn_right);
        assertEquals("解除绑定", unbind.getText().toString());

        unbind.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // In this dialog the ok button carries 点错了 and backs out, while the cancel button carries
        // the confirming label used below.
        assertEquals("点错了", text(dialog.getWindow().getDecorView(), R.id.dialog_my_builder_text_tv_ok));
        dialog.findViewById(R.id.dialog_my_builder_text_tv_ok).performClick();
        assertSame(dialog, ShadowDialog.getLatestDialog());// no unbind call (it shows a progress dialog)
        assertFalse(dialog.isShowing() || info.isFinishing());
        // The policy is still on the server, checked by a direct request that bypasses the
        // screens.
        assertTrue(post("insurance/query", "").contains("PA2015000003"));

        unbind.performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认解除", text(dialog.getWindow().getDecorView(), R.id.dialog_my_builder_text_tv_cancel));
        dialog.findViewById(R.id.dialog_my_builder_text_tv_cancel).performClick();
        // Confirming calls the server, and the activity finishes with RESULT_OK once the server
        // answers.
        waitFor(info::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertFalse(post("insurance/query", "").contains("PA2015000003"));
        // The intent was only peeked by openCar, so it is still there to pass back with the
        // result.
        shadowOf(main).receiveResult(shadowOf(main).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Once the only car is unbound, the list hides and the add panel shows again.
        waitFor(() -> list(main).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.activity_home_ll_add_car).getVisibility());
    }

    @Test
    public void versionCheckOffersANewerVersionUntilItIsIgnored() throws Exception {
        checkVersion();
        // stopServer nulled the agent's newer version, so a fresh check finds none and shows no
        // dialog.
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        UpdateResponse newer = new UpdateResponse();
        newer.version = "2.1.0";
        // This test hook makes the update agent report 2.1.0 as newer for the checks that follow.
        UmengUpdateAgent.setNewerVersionForTest(newer);
        checkVersion();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View d = dialog.getWindow().getDecorView();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本2.1.0", text(d, R.id.dialog_my_builder_text_tv_title));
        assertEquals("忽略此版本", text(d, R.id.dialog_my_builder_text_tv_cancel));
        // Ignoring the version makes the next check skip it, so the count of shown dialogs stays
        // at 1.
        d.findViewById(R.id.dialog_my_builder_text_tv_cancel).performClick();

        checkVersion();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(dialog.isShowing());
    }

    /**
     * Each check launches a new MainTabActivity, then waits until MyUmengUpdate's running flag
     * drops.
     */
    private static void checkVersion() throws InterruptedException {
        launch(MainTabActivity.class, null);
        waitFor(() -> !MyUmengUpdate.mBoolIsUpdateing);
    }

    /**
     * Exactly one label must carry the selected color; the other two must carry the other color.
     */
    private static void assertHighlight(Activity tab, int selected) {
        int[] names = {R.id.activity_maintab_radio_tv_home_info, R.id.activity_maintab_radio_tv_myservice_info,
                R.id.activity_maintab_radio_tv_me_info};
        for (int i = 0; i < 3; i++) {
            assertEquals(i == selected ? 0xffffaa46 : 0xff9b9b9b, ((TextView) tab.findViewById(names[i])).getCurrentTextColor());
        }
    }

    /** A MainActivity once its car list (header, cars, add row, footer) or the add-car panel has come. */
    private static MainActivity loadedMain(int cars) throws InterruptedException {
        MainActivity main = launch(MainActivity.class, null);
        // For 0 cars it waits for the add panel to show; otherwise it waits for cars + 3 adapter
        // rows, so 2 cars need 5.
        waitFor(() -> cars == 0 ? main.findViewById(R.id.activity_home_ll_add_car).getVisibility() == View.VISIBLE
                : list(main).getAdapter().getCount() == cars + 3);
        return main;
    }

    private static ListView list(Activity main) {
        return main.findViewById(R.id.activity_home_lv_cars);
    }

    private static View row(Activity main, int i) {
        ListView lv = list(main);
        // Position i + 1 skips the pull header. With a null convertView the adapter builds a fresh
        // view, not the one on screen.
        return lv.getAdapter().getView(i + 1, null, lv);// after the pull header
    }

    private static int ring(View car) {
        return ((RoundProgressBar) car.findViewById(R.id.item_round_pb)).getProgress();
    }

    /** Taps the first car row and opens the screen MainActivity asked for. */
    private static CarInfoActivity openCar(MainActivity main) {
        row(main, 0).performClick();
        // MainActivity starts CarInfoActivity for a result. The intent is peeked, not removed, so
        // a test can return a result for it later.
        return launch(CarInfoActivity.class, shadowOf(main).peekNextStartedActivityForResult().intent);
    }

    private static boolean idle(long ms) {
        // idleFor advances Robolectric's clock and runs posts delayed by up to ms. Returning true
        // lets the call sit inside a waitFor condition.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return true;
    }

    /** The server's deadline: midnight today plus that many days. */
    private static String day(int days) {
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // Midnight in the system zone plus days × 86 400 000 ms, computed as a long. For 365 days
        // that is 31 536 000 000 ms, which is beyond int range.
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(today + days * 86_400_000L));
    }

    /** Posts to the server as the stored user: setup and checks that need no screen. */
    private static String post(String path, String insuranceId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(
                RuntimeEnvironment.getApplication().getString(R.string.servlet_url_address) + path).openConnection();
        c.setDoOutput(true);
        // Fields are not escaped. An empty insuranceId, as used for insurance/query, sends an
        // empty value, and a non-2xx answer throws.
        c.getOutputStream().write(("uid=" + MyAppLication.getUuId() + "&token=" + MyAppLication.getToKen()
                + "&insuranceId=" + insuranceId).getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
