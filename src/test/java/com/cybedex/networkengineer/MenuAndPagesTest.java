/*
 * Checks the main screen's options menu and its perception, tools and about pages under
 * Robolectric. A fresh MainActivity is built before each test and torn down after it. Actions are
 * judged by the next activity the shadow saw started, the latest toast, the web view's address or
 * the map's polyline count. The tools and about pages are RecyclerViews laid out at a fixed size
 * so that every row can be tapped.
 */
package com.cybedex.networkengineer;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PolylineOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The options menu and the perception, tools and about pages of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuAndPagesTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ShadowActivity shadow;

    @Before
    public void start() {
        Host.phone();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadow = shadowOf(activity);
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    /**
     * Consumes the next started intent, fails unless it names the given screen, and returns it so
     * callers can check its extras.
     */
    private Intent assertOpens(Class<?> screen) {
        Intent started = shadow.getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * Fly lines are counted as the map's polyline overlays.
     */
    private long flyLines() {
        BaiduMap map = ((MapView) activity.findViewById(R.id.bmapView)).getMap();
        return map.getOverlays().stream().filter(o -> o.getOptions() instanceof PolylineOptions).count();
    }

    private void assertChooser() {
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("网优工程师"));
    }

    @Test
    public void eachMenuItemDoesItsAction() {
        shadow.clickMenuItem(R.id.advanced_item);
        assertOpens(GetAdvancedActivity.class);
        shadow.clickMenuItem(R.id.share_item);
        assertChooser();
        // Each tap moves to the next speed-test channel; from the start the order is 2, 3, then
        // back to 1.
        for (int channel : new int[]{2, 3, 1}) {
            shadow.clickMenuItem(R.id.speedtest_item);
            assertEquals("网速测试通道" + channel, ShadowToast.getTextOfLatestToast());
        }
        // Before cybedex is raised the base-station data screen is refused with a toast and
        // nothing is started; at 1 it opens.
        shadow.clickMenuItem(R.id.btsdata_item);
        assertEquals("没有权限，请先获取高级功能！", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
        ReflectionHelpers.setField(activity, "cybedex", 1);
        shadow.clickMenuItem(R.id.btsdata_item);
        assertOpens(BtsDataActivity.class);

        // The stored cell shares TAC 9001 and ECI 123456789 with the cell passed to Host.cells.
        LteInfo cell = new LteInfo();
        cell.setTAC("9001");
        cell.setECI("123456789");
        cell.setLongitude("113.34");
        cell.setLatitude("23.14");
        cell.save();
        Host.cells(Host.lte(9001, 123456789, 1825, 101, -95));
        activity.findViewById(R.id.checkBoxLte).performClick();
        // The map thread toasts the sectors it loaded; waited for, so that it comes before the switch's toast.
        Wait.until(() -> ShadowToast.getTextOfLatestToast().startsWith("加载附近LTE扇区"));
        Switch flyLine = activity.findViewById(R.id.flyLineSwitch);
        // setChecked fires the switch listener, which toasts at once while the line is drawn or
        // removed later.
        flyLine.setChecked(true);
        assertEquals("开启绘制飞线功能！", ShadowToast.getTextOfLatestToast());
        Wait.until(() -> flyLines() == 1);
        flyLine.setChecked(false);
        assertEquals("关闭绘制飞线功能！", ShadowToast.getTextOfLatestToast());
        Wait.until(() -> flyLines() == 0);

        shadow.clickMenuItem(R.id.exit_item);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void perceptionPageLoadsTheChosenChannelAtStartAndOnRefresh() {
        X5WebView web = activity.findViewById(R.id.webView);
        // The page starts on channel 1's address; one menu tap moves to channel 2, which the
        // refresh button then loads.
        Wait.until(() -> "https://plugin.speedtest.cn/".equals(web.getUrl()));
        shadow.clickMenuItem(R.id.speedtest_item);
        activity.findViewById(R.id.btnRefresh).performClick();
        Wait.until(() -> "https://speedtest.demo-user.example".equals(web.getUrl()));
    }

    /** The list once filled and laid out, so that every row is bound. */
    static RecyclerView list(MainActivity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        Wait.until(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    static void tap(RecyclerView list, int row) {
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    @Test
    public void toolsPageListsTheToolsAndOpensEachAtItsLevel() {
        RecyclerView tools = list(activity, R.id.recycler_view_tool);
        // Ten tools are listed, and url16 is already set in the tool preferences.
        assertEquals(10, tools.getAdapter().getItemCount());
        assertEquals("https://speedtest.example/", activity.getSharedPreferences("tool", 0).getString("url16", ""));

        // Row 0 is refused before any level is set; with the adapter's own cybedex field at 3,
        // rows 0 to 4 open their five screens in order.
        tap(tools, 0);
        assertEquals("没有权限，请先获取高级功能！", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
        ReflectionHelpers.setField(tools.getAdapter(), "cybedex", 3);
        Class<?>[] screens = {BtsDataActivity.class, SearchBtsInfoActivity.class, GenerateReportActivity.class,
                SetThresholdColorActivity.class, StartAndEndCallActivity.class};
        for (int row = 0; row < screens.length; row++) {
            tap(tools, row);
            assertOpens(screens[row]);
        }
        // Row 5 opens the in-app browser carrying url16's value as extra_url.
        tap(tools, 5);
        assertEquals("https://speedtest.example/", assertOpens(UserToolBrowserActivity.class).getStringExtra("extra_url"));
    }

    @Test
    public void aboutPageEntriesDoTheirActions() {
        RecyclerView about = list(activity, R.id.recycler_view_set);
        // Rows 0 to 5 in turn give a VIEW intent with a code toast, the advanced screen, an update
        // toast, the tool screen, a contact toast and the share chooser.
        tap(about, 0);
        assertEquals(Intent.ACTION_VIEW, shadow.getNextStartedActivity().getAction());
        assertEquals("提取码：abcd", ShadowToast.getTextOfLatestToast());
        tap(about, 1);
        assertOpens(GetAdvancedActivity.class);
        tap(about, 2);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("在线更新功能暂不可用"));
        tap(about, 3);
        assertOpens(MadeToolActivity.class);
        tap(about, 4);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("联系方式"));
        tap(about, 5);
        assertChooser();
    }
}
