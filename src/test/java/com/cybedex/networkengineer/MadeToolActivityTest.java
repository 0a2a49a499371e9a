/*
 * Checks the custom-tool screen. A tool whose ID is from 11 to 20 is saved in the tool preferences
 * under keys built from that ID. Any other ID is refused and nothing is written. MainActivity then
 * lists the saved tool in its tools page and opens its URL in UserToolBrowserActivity.
 */
package com.cybedex.networkengineer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MadeToolActivityTest {

    /**
     * The activity is built per test instance, and Robolectric resets the application between
     * tests, so each test starts with empty tool preferences.
     */
    private final MadeToolActivity activity = Robolectric.buildActivity(MadeToolActivity.class).setup().get();
    private final SharedPreferences prefs = activity.getSharedPreferences("tool", Context.MODE_PRIVATE);

    /**
     * Only the ID varies between calls; name, description and URL are fixed, then save is tapped.
     */
    private void save(String id) {
        ((EditText) activity.findViewById(R.id.editToolId)).setText(id);
        ((EditText) activity.findViewById(R.id.editToolName)).setText("网速测试");
        ((EditText) activity.findViewById(R.id.editToolDescribe)).setText("测试上下行速率");
        ((EditText) activity.findViewById(R.id.editToolUrl)).setText("https://tool.example/");
        activity.findViewById(R.id.btnSaveTool).performClick();
    }

    @Test
    public void aToolIsStoredInTheFormInitToolsReads() {
        save("12");

        assertEquals("保存成功，请重启程序！", ShadowToast.getTextOfLatestToast());
        // Each key is the field name followed by the ID, so tool 12 owns id12, name12, describe12
        // and url12.
        assertEquals("12", prefs.getString("id12", ""));
        assertEquals("网速测试", prefs.getString("name12", ""));
        assertEquals("测试上下行速率", prefs.getString("describe12", ""));
        assertEquals("https://tool.example/", prefs.getString("url12", ""));
    }

    @Test
    public void anIdOutsideElevenToTwentyIsRefused() {
        // 21 is just above the range, and abc is not a number; both give the same refusal toast.
        save("21");
        assertEquals("工具ID只能是11-20！", ShadowToast.getTextOfLatestToast());
        save("abc");
        assertEquals("工具ID只能是11-20！", ShadowToast.getTextOfLatestToast());
        // An empty map shows that neither refused save wrote any key.
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void aSavedToolIsListedAtTheNextStartAndOpensItsUrl() {
        save("12");
        // The tool preferences written above must be in place before the main screen starts;
        // Host.phone gives that screen its permissions and fix.
        Host.phone();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView tools = MenuAndPagesTest.list(main.get(), R.id.recycler_view_tool);
        TextView name = tools.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.tool_name);
        assertEquals("网速测试", name.getText().toString());
        MenuAndPagesTest.tap(tools, 5);
        // The tap starts UserToolBrowserActivity with the tool's URL in extra_url, read here from
        // the next started activity.
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(UserToolBrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://tool.example/", opened.getStringExtra("extra_url"));
        // Destroying stops the main screen's timer and threads so they do not run into later
        // tests.
        main.pause().stop().destroy();
    }
}
