/*
 * Robolectric tests that run the app against a local HTTP server, reached through the
 * http.proxyHost and http.proxyPort system properties. idleUntil waits for answers by polling and
 * running queued main-looper work, and openMain builds the main activity and waits for its title
 * and drawer. The tests cover manifest values and loading info, crash logging and a one-time
 * runtime download, and the drawer with the update dialog. They also cover start URLs, push
 * notifications, the login token exchange, other service calls and the choice of home page.
 */
package com.sohu.kuaizhan.wrapper;

import android.app.*;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.*;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sohu.kuaizhan.wrapper.activity.MainActivity;
import com.sohu.kuaizhan.wrapper.navi.drawer.KZDrawerMenuAdapter;
import com.sohu.kuaizhan.wrapper.navi.module.MenuItem;
import com.sohu.kuaizhan.wrapper.plugins.login.WeiXin;
import com.sohu.kuaizhan.wrapper.sdk.api.ClubApi;
import com.sohu.kuaizhan.wrapper.sdk.model.SiteInfo;
import com.sohu.kuaizhan.wrapper.sdk.service.ApplicationService;
import com.sohu.kuaizhan.wrapper.utils.*;
import com.sohu.kuaizhan.wrapper.xwalk.XWalkLoader;
import com.sohu.kuaizhan.z1863350594.wxapi.WXEntryActivity;
import com.sohu.kzpush.api.KzPush;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.function.BooleanSupplier;

import retrofit.Call;
import sitehub.SiteServer;

import static android.os.Looper.getMainLooper;
import static com.sohu.kuaizhan.wrapper.receiver.KuaizhanReceiver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * SITE is the site id the app is expected to read; PAGES prefixes the page URLs the server's
     * answers name.
     */
    private static final String SITE = "1863350594", PAGES = "http://m.sitehub.example/";
    private final KZApplication app = KZApplication.getInstance();

    static SiteServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The null check starts the server once per JVM, although both Start and AppTest call
        // this. Java's default ProxySelector reads these properties, so every plain http request
        // reaches the local server whatever host its URL names.
        if (server == null) {
            server = new SiteServer();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "" + server.getPort());
        }
    }

    // the server's answers land on the main looper
    static void idleUntil(BooleanSupplier done) throws Exception {
        // Allows up to 250 rounds of 20 ms, about five seconds, then returns without failing,
        // leaving the caller's assertion to report the miss.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    static MainActivity openMain() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Title and drawer come from two separate requests, so the wait covers both.
        idleUntil(() -> title(activity).length() > 0 && drawer(activity).getCount() > 0);
        return activity;
    }

    static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.top_bar_title)).getText().toString();
    }

    static ListView drawer(MainActivity activity) {
        return activity.findViewById(R.id.drawer_list);
    }

    static String page(MainActivity activity) {
        // The shadow records the last URL passed to the WebView's loadUrl.
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    // The start (README): opens the main screen on the server stand-in and prints what it shows.
    @RunWith(RobolectricTestRunner.class)
    public static class Start {
        @BeforeClass
        public static void serve() throws Exception {
            startServer();
        }

        @Test
        public void start() throws Exception {
            MainActivity activity = openMain();
            System.out.println("Page: " + page(activity) + "\nTitle: " + title(activity));
            // Prints each drawer entry's title and target URL.
            for (int i = 0; i < drawer(activity).getCount(); i++) {
                MenuItem item = (MenuItem) drawer(activity).getItemAtPosition(i);
                System.out.println("Drawer: " + item.title + " -> " + item.url);
            }
        }
    }

    private String read(String file) throws Exception {
        // The app writes crash.log and the runtime file under its files directory.
        return new String(Files.readAllBytes(new File(app.getFilesDir(), file).toPath()));
    }

    private static <T> T body(Call<T> call) throws Exception {
        // execute runs the call on the test thread, so no looper idling is needed.
        return call.execute().body();
    }

    @Test
    public void startReadsManifestAndFetchesLoadingInfo() throws Exception {
        assertEquals(SITE + " 10086 SiteHub 1.2", app.getSiteId() + " " + app.getPushId() + " " + app.getAppname()
                + " " + app.getJsVersion());
        // LoadingUtils saves the answer in the background, so the test waits for the key before
        // checking its JSON.
        idleUntil(() -> SharedPreferencesUtils.getString(app, "loading_info") != null);
        assertTrue(SharedPreferencesUtils.getString(app, "loading_info").contains("loading.png"));
    }

    @Test
    public void crashIsWrittenAndHandedOnAndRuntimeLoadsOnWifiOnce() throws Exception {
        List<Throwable> handedOn = new ArrayList<>();
        // Installed before app.onCreate, so the crash handler saves it as the previous default;
        // handedOn collects what is passed on.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        // An active Wi-Fi network makes NetworkUtils.isWifi return true.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                null, ConnectivityManager.TYPE_WIFI, 0, true, null));
        app.onCreate();
        // Calls the installed default handler directly instead of crashing a thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(null, new Error("boom"));
        // One passed-on error and the appended trace show that both steps of uncaughtException
        // ran.
        assertTrue(handedOn.size() == 1 && read("crash.log").contains("Error: boom"));
        idleUntil(() -> XWalkLoader.isXwalkActived(app));
        // A second start with the runtime file already present must not download it again: after
        // 300 ms the server still counts one hit.
        app.onCreate();
        Thread.sleep(300);
        assertEquals(1, (int) server.hits.get("/static/xwalk_runtime.bin"));
        assertEquals("placeholder web runtime\n", read("xwalk_runtime.bin"));
    }

    @Test
    public void directStartShowsHomeTitleDrawerAndNewerVersion() throws Exception {
        MainActivity activity = openMain();
        // The home page and the title come from the site answer.
        assertEquals("http://www.sitehub.example/s/1863350594 Lakeside Club", page(activity) + " " + title(activity));
        ListView drawer = drawer(activity);
        activity.findViewById(R.id.drawer_button).performClick();
        assertEquals(View.VISIBLE, drawer.getVisibility());
        // Clicking row 1 must load PAGES + "club", leave only row 1 of the first three selected
        // and hide the list.
        shadowOf(drawer).performItemClick(1);
        assertEquals(PAGES + "club", page(activity));
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 1, ((MenuItem) drawer.getItemAtPosition(i)).selected);
        }
        assertEquals(View.GONE, drawer.getVisibility());
        // Builds a fresh row view so the indicator's color and visibility can be read.
        View item = drawer.getAdapter().getView(1, null, drawer);
        View indicator = item.findViewById(R.id.select_indicator);
        // The indicator takes the adapter's color, which KZWebActivity parsed from the navigation
        // theme color, with full alpha.
        assertEquals(0xFFE65100, ((ColorDrawable) indicator.getBackground()).getColor());
        assertEquals(View.VISIBLE, indicator.getVisibility());
        assertEquals(View.VISIBLE, item.findViewById(R.id.drawer_icon).getVisibility());

        // This dialog comes from the version check made while the activity started.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1.1.0: faster pages", shadowOf(dialog).getMessage().toString());
        // The positive button starts an ACTION_VIEW activity whose data is the answer's
        // downloadUrl.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(PAGES + "app.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        // The check just ran, so no new check is due.
        assertFalse(VersionUtils.shouldCheck(activity));
        // Clears the recorded dialog so that the null check below sees only dialogs from the next
        // check.
        ShadowAlertDialog.reset();
        JsonObject version = server.sites.getAsJsonObject(SITE).getAsJsonObject("check-site-version");
        // A code of 5 is not above the app's own, so with showLatest true the toast branch runs.
        version.addProperty("versionCode", 5);
        VersionUtils.checkVersion(activity, true);
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        // The server's site data is static and shared, so this value outlives the test.
        version.addProperty("versionCode", 6);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void startWithUrlLoadsThatUrl() {
        // One start intent carries an advertisement URL, the other a notification's target URL.
        Intent ad = new Intent().putExtra(Constants.EXTRA_AD_URL, PAGES + "ad");
        Intent notified = new Intent().putExtra(INTENT_KEY_TARGET_URL, PAGES + "a");
        assertEquals(PAGES + "ad", page(Robolectric.buildActivity(MainActivity.class, ad).setup().get()));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, notified).setup();
        assertEquals(PAGES + "a", page(main.get()));
        // A new intent delivered to the running activity must switch the page to its URL.
        main.newIntent(notified.putExtra(INTENT_KEY_TARGET_URL, PAGES + "b"));
        assertEquals(PAGES + "b", page(main.get()));
    }

    @Test
    public void drawerItemHidesIconsWhenTold() {
        // A bare entry in an adapter built with showIcon false must show neither indicator nor
        // icon.
        View item = new KZDrawerMenuAdapter(app, Arrays.asList(new MenuItem()), Color.RED, false).getView(0, null, null);
        assertEquals(View.GONE, item.findViewById(R.id.select_indicator).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.drawer_icon).getVisibility());
    }

    @Test
    public void pushForThisAppShowsNotificationsOpeningTheirOwnUrl() {
        // Sends six broadcasts with different channels; the "10086/" channel gets empty data
        // because it ends with "/".
        for (String channel : new String[] {"10086/all", "10086", KzPush.getClientId(), "99", "100861", "10086/"}) {
            app.sendBroadcast(new Intent(ACTION_NOTIFICATION).putExtra("com.sohu.kzpush.Channel", "kzapp/" + channel)
                    .putExtra("com.sohu.kzpush.Data", channel.endsWith("/") ? "" : channel)
                    .putExtra("com.sohu.kzpush.Url", PAGES + channel));
        }
        shadowOf(getMainLooper()).idle();
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // Only three of the six broadcasts may produce a notification.
        assertEquals(3, shown.size());
        for (Notification notification : shown) {
            // Each notification's text is its channel, so its content intent must open PAGES plus
            // that text.
            assertEquals(PAGES + notification.extras.getString(Notification.EXTRA_TEXT),
                    shadowOf(notification.contentIntent).getSavedIntent().getStringExtra(INTENT_KEY_TARGET_URL));
        }
    }

    @Test
    public void weChatLoginStoresTheTokenGivenForItsCode() throws Exception {
        // The entry activity must finish right after setup.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
        WeiXin weiXin = WeiXin.createWXLogin("wx0a1b2c3d", Robolectric.setupActivity(Activity.class));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "code-1";
        // A nonzero code makes onResp return before any request is made.
        resp.errCode = -2; // cancelled
        weiXin.onResp(resp);
        // The sleep and idle give any request time to finish before the test checks that no token
        // exists.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertNull(app.getAccontRequestToken());
        // Zero equals BaseResp.ErrCode.ERR_OK, so this time the code is exchanged.
        resp.errCode = 0;
        weiXin.onResp(resp);
        idleUntil(() -> app.getAccontRequestToken() != null);
        // The stored token must be one the server accepts for getUserId.
        assertEquals("u1001", body(ClubApi.getHttpClient().getApplicationService().getUserId(app.getAccontRequestToken())).id);
    }

    @Test
    public void otherServiceCallsParseTheServersAnswers() throws Exception {
        ApplicationService service = ClubApi.getHttpClient().getApplicationService();
        assertEquals(PAGES + "ad", body(service.getAdvertise(SITE)).url);
        assertEquals("Lakeside Club", body(service.getShareInfo(SITE)).title);
        assertEquals("2718281828", body(service.getShareConfig(SITE, "weibo")).appId);
        // The server returns 204 for the statistics post, 404 for an unknown site and 401 for a
        // token it never gave.
        assertEquals(204, service.postStatics("trace", "key").execute().code());
        assertEquals(404, service.getSiteInfo("404").execute().code());
        assertEquals(401, service.getUserId("never-given").execute().code());
    }

    @Test
    public void completeSiteInfoSetsAndKeepsTheHomePage() {
        // Home page before any site answer, used as the baseline.
        String home = app.getHomePage();
        SiteInfo info = new SiteInfo();
        info.siteUrl = PAGES + "s";
        info.siteName = "Seven";
        app.setSiteInfo(info);
        // An answer with only siteUrl and siteName must leave the home page unchanged.
        assertEquals(home, app.getHomePage());
        info.logo = PAGES + "7.png";
        info.privateSiteUrl = PAGES + "7";
        app.setSiteInfo(info);
        app.onCreate();
        // After logo and privateSiteUrl are also set and the app starts again, the private URL
        // becomes the home page.
        assertEquals(PAGES + "7", app.getHomePage());
        info.privateSiteUrl = null;
        app.setSiteInfo(info);
        // Without a private URL the home page falls back to siteUrl.
        assertEquals(info.siteUrl, app.getHomePage());
    }
}
