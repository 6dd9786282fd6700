/*
 * Drives the partner-shop list, the shop map, the service links, the in-app web page and the
 * policy lookup calls under Robolectric, using helpers inherited from AppTestBase to launch
 * screens, store a login and wait on answers. Most tests store the demo login first, launch a
 * screen, wait until the server's answer has filled its views, and then check views, started
 * intents or shadows. The private helpers read list rows through the adapter, shifted past header
 * views, and fake scrolls, touches and calls from page script. The map test relies on the geocoder
 * answering on the main thread after the call returns.
 */
package com.cytador.padd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.cytador.padd.activity.factory.FactoryActivity;
import com.cytador.padd.activity.factory.FactoryMapActivity;
import com.cytador.padd.activity.myService.MyServiceActivity;
import com.cytador.padd.activity.web.MyWebViewActivity;
import com.cytador.padd.httpService.MyApiBindInsuranceAt;
import com.cytador.padd.httpService.MyApiUserInfoByInsuranceAt;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalneria.application.MyAppLication;
import com.zalneria.refreshlistview.PullToRefreshListView;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Partner shops, a shop on the map, my service, the web page, the policy holder. */
public class ServiceTest extends AppTestBase {
    private static final String SHOP = "安途汽车服务(福建中路店)";

    @Test
    public void shopListPagesOnAtTheEndStopsAfterAnEmptyPageAndRefreshesFromPageOne() throws Exception {
        // The list starts on page one; shopList waits until its ten rows are there.
        PullToRefreshListView lv = shopList();
        List<String> shops = Files.readAllLines(Paths.get("stubs/server/data/shops.tsv"));
        for (int i = 0; i < 10; i++) {
            assertEquals(shops.get(i + 1), shop(lv, i));
        }
        // Pages hold ten rows: the end loads page two (20 rows) and then page three, which has
        // only five (25 rows).
        for (int n : new int[] {20, 25}) {
            scrollToEnd(lv);
            waitFor(() -> rows(lv) == n);
        }
        assertEquals(shops.get(25), shop(lv, 24));// its address is unknown
        // Passing row 23's view as the recycled view checks that the adapter blanks the address
        // rather than leaving row 23's text in it.
        View reused = lv.getAdapter().getView(24 + lv.getHeaderViewsCount(), row(lv, 23), lv);
        assertEquals("", text(reused, R.id.listview_item_factory_tv_address));
        // A short page of five does not hide the footer; only the empty page after it does.
        assertEquals(View.VISIBLE, footer(lv).getVisibility());
        scrollToEnd(lv);// page 4 is empty: 加载更多 goes and the end no longer loads
        waitFor(() -> footer(lv).getVisibility() == View.GONE);
        // Once the footer is gone, reaching the end again must neither load nor bring the footer
        // back.
        scrollToEnd(lv);
        assertEquals(View.GONE, footer(lv).getVisibility());

        // A pull down the list: press at y 0, drag to y 400, release there, all at x 10; the
        // refresh starts over from page one.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        }
        waitFor(() -> rows(lv) == 10);
        assertEquals(shops.get(1), shop(lv, 0));
        assertEquals(View.VISIBLE, footer(lv).getVisibility());
    }

    @Test
    public void aShopRowOpensItsMapCentredOnTheAddressWithAMarkerNamedAfterIt() throws Exception {
        PullToRefreshListView lv = shopList();
        // Row 3 is the shop named SHOP, at the address checked below.
        row(lv, 3).performClick();
        Intent intent = nextStarted((Activity) lv.getContext());
        assertEquals(FactoryMapActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(SHOP, intent.getStringExtra("factory"));
        assertEquals("上海市黄浦区福建中路280号", intent.getStringExtra("address"));

        FactoryMapActivity map = launch(FactoryMapActivity.class, intent);
        assertEquals(SHOP, text(map.getWindow().getDecorView(), R.id.include_title_tv_title));
        BaiduMap baidu = baiduMap(map);
        // The geocoder posts its answer to the main thread, so the centre is set only after the
        // launch returns.
        waitFor(() -> baidu.getMapStatus().target != null);
        LatLng centre = baidu.getMapStatus().target;// the stand-in geocoder's point for 黄浦区
        // This is the geocoder's entry for the first district it finds in the address, matched to
        // 1e-9.
        assertEquals(31.2317, centre.latitude, 1e-9);
        assertEquals(121.4846, centre.longitude, 1e-9);
        // Bounds built from the centre alone hold only points exactly at the centre, so this finds
        // the marker placed on the geocoded point.
        List<Marker> markers = baidu.getMarkersInBounds(new LatLngBounds.Builder().include(centre).build());
        assertEquals(1, markers.size());
        assertEquals(SHOP, markers.get(0).getTitle());

        // No district in the geocoder's table occurs in this address, so the lookup comes back not
        // found.
        FactoryMapActivity unknown = launch(FactoryMapActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                FactoryMapActivity.class).putExtra("factory", SHOP).putExtra("address", "北京市朝阳区建国路1号"));
        waitFor(() -> "未找到该商户的位置".equals(ShadowToast.getTextOfLatestToast()));
        // On a failed lookup the screen shows a toast and never sets a centre.
        assertNull(baiduMap(unknown).getMapStatus().target);
    }

    @Test
    public void myServiceLinksComeFromTheServerThenFromTheCacheAndOpenTheirPages() throws Exception {
        storeLogin(DEMO_MOBILE, DEMO_PASSWORD);
        MyServiceActivity service = launch(MyServiceActivity.class, null);
        ListView links = service.findViewById(R.id.activity_service_lv_items);
        // The four links arrive from the server after the launch, hence the wait.
        waitFor(() -> links.getCount() == 4);
        Intent web = tap(service, row(links, 1), "道路救援");
        assertEquals(MyWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.example.com/rescue", web.getStringExtra("url"));
        // The partner-shop entry is row 0 of a separate title list, not of the link list.
        assertEquals(FactoryActivity.class.getName(), tap(service,
                row(service.findViewById(R.id.activity_service_lv_title), 0), "周边合作伙伴").getComponent().getClassName());

        server.stop();// the answer was cached: a new screen shows the links without the server
        // There is no wait here: the cached links must be in place as soon as the screen is
        // launched.
        ListView cached = launch(MyServiceActivity.class, null).findViewById(R.id.activity_service_lv_items);
        assertEquals(4, cached.getCount());
        assertEquals("保单续保", text(row(cached, 3), R.id.listview_item_my_service_tv_name));
    }

    @Test
    public void webPageAddsTheSchemeShowsTheTitleOpensPagesAndClosesFromTheBridgeOfItsOwnSiteOnly() throws Exception {
        MyWebViewActivity page = launch(MyWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MyWebViewActivity.class).putExtra("url", "www.example.com/shop/a.html"));
        WebView view = page.findViewById(R.id.activity_mywebview_webview);
        assertEquals("http://www.example.com/shop/a.html", shadowOf(view).getLastLoadedUrl());
        assertTrue(!view.getSettings().getAllowFileAccess());
        // Calls the chrome client as the WebView would when the page's title arrives.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "门店列表");
        assertEquals("门店列表", text(page.getWindow().getDecorView(), R.id.include_title_tv_title));

        // The object the page's script reaches under the name android.
        Object bridge = shadowOf(view).getJavascriptInterface("android");
        // A bare file name resolves against the folder of the current page, so a.html in /shop/
        // gives /shop/b.html.
        bridge(bridge, "openPage", "b.html");
        Intent next = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MyWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://www.example.com/shop/b.html", next.getStringExtra("url"));
        // A full address is opened as given.
        bridge(bridge, "openPage", "https://pay.example.net/order.html");
        assertEquals("https://pay.example.net/order.html",
                shadowOf(page).getNextStartedActivityForResult().intent.getStringExtra("url"));

        // The client is told which page is starting, as the WebView does on navigation.
        shadowOf(view).getWebViewClient().onPageStarted(view, "http://www.example.org/", null);// a link to another site
        // backApp closes the screen only while the last started page is on the host the screen was
        // opened with.
        bridge(bridge, "backApp");
        assertTrue(!page.isFinishing());
        shadowOf(view).getWebViewClient().onPageStarted(view, "http://www.example.com/shop/a.html", null);
        bridge(bridge, "backApp");
        assertTrue(page.isFinishing());
    }

    @Test
    public void policyHolderCallAnswersTheNameAndCarOfABoundPolicy() throws Exception {
        storeLogin(DEMO_MOBILE, DEMO_PASSWORD);
        // One slot per call, written from the callbacks: 0 for binding the policy, 1 for the
        // lookup.
        String[] answers = new String[2];
        // Binds policy PA2015000002 to 张三 first, so the lookup below finds a bound policy; this
        // request map replaces the default one, so it carries the stored uid and token itself.
        new MyApiBindInsuranceAt(RuntimeEnvironment.getApplication()) {
            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String, Object> m = new HashMap<>();
                m.put("uid", MyAppLication.getUuId());
                m.put("token", MyAppLication.getToKen());
                m.put("insuranceId", "PA2015000002");
                m.put("name", "张三");
                return m;
            }

            @Override
            protected void result(String r) {
                answers[0] = r;
            }
        }.execute("");
        waitFor(() -> answers[0] != null);
        new MyApiUserInfoByInsuranceAt(RuntimeEnvironment.getApplication()) {
            @Override
            protected Map<String, Object> getMapRequest() {
                // Keeps the default request fields and only adds the policy number.
                Map<String, Object> m = super.getMapRequest();
                m.put("insuranceId", "PA2015000002");
                return m;
            }

            @Override
            protected void result(String r) {
                answers[1] = r;
            }
        }.execute("");
        waitFor(() -> answers[1] != null);
        // The answer is JSON whose mapData holds the holder's name, car number and plate.
        JsonObject answer = JsonParser.parseString(answers[1]).getAsJsonObject();
        assertEquals(1, answer.get("code").getAsInt());
        JsonObject holder = answer.getAsJsonObject("mapData");
        assertEquals("张三", holder.get("name").getAsString());
        assertEquals("LFV2A21K8E3000002", holder.get("carId").getAsString());
        assertEquals("沪B67890", holder.get("carCard").getAsString());
    }

    /** The demo user's partner shops with the first page shown. */
    private PullToRefreshListView shopList() throws Exception {
        storeLogin(DEMO_MOBILE, DEMO_PASSWORD);
        PullToRefreshListView lv = launch(FactoryActivity.class, null).findViewById(R.id.activity_query_factory_lv);
        waitFor(() -> rows(lv) == 10);
        return lv;
    }

    private static int rows(ListView lv) {
        // Counts data rows only: the list's count also includes its header and footer views.
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The view the list shows for data row i. */
    private static View row(ListView lv, int i) {
        // A fresh view each call, built with no view to recycle; it is not the one on screen, so
        // clicks reach only listeners the adapter sets on it.
        return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
    }

    private static String shop(ListView lv, int i) {
        return text(row(lv, i), R.id.listview_item_factory_tv_title) + "\t" + text(row(lv, i), R.id.listview_item_factory_tv_address);
    }

    /** 加载更多 */
    private static View footer(ListView lv) {
        // The footer is the last adapter position; its first child is the part that is shown or
        // hidden.
        return ((ViewGroup) lv.getAdapter().getView(lv.getCount() - 1, null, lv)).getChildAt(0);
    }

    /** As the list reports it when its last row comes into view. */
    private static void scrollToEnd(PullToRefreshListView lv) {
        // Arguments are first visible, visible count and total: with 12 items, positions 9 to 11
        // are visible, so the last is in view.
        lv.onScroll(lv, lv.getCount() - 3, 3, lv.getCount());
    }

    /** Taps a service row showing the name; the screen it opens. */
    private static Intent tap(Activity a, View row, String name) {
        assertEquals(name, text(row, R.id.listview_item_my_service_tv_name));
        // The click goes to the row's inner layout, where the listener is set, not to the row
        // itself.
        row.findViewById(R.id.listview_item_my_service_ll_all).performClick();
        return nextStarted(a);
    }

    private static BaiduMap baiduMap(Activity a) {
        return ((MapView) a.findViewById(R.id.activity_factory_map_mapview)).getMap();
    }

    /** Calls the page bridge as the page's script does; it answers on the main thread. */
    private static void bridge(Object bridge, String method, Object... args) throws Exception {
        // Finds the method by name only, whatever its parameters; setAccessible allows a bridge
        // class that is not public.
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                m.invoke(bridge, args);
            }
        }
        // Runs what the bridge posted to the main thread, such as starting a screen or finishing,
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
