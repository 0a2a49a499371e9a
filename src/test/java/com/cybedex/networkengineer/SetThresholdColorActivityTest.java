/*
 * Tests SetThresholdColorActivity's threshold form, which stores RSRP, RxLev and SINR limits in
 * the "threshold" preferences. JUnit makes a new instance per test, so each field initialiser
 * builds a fresh activity and opens its store. The tests show that a save writes every value only
 * when each series falls strictly. A rejected save writes nothing. Restore empties the store and
 * puts the defaults back in the fields.
 */
package com.cybedex.networkengineer;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SetThresholdColorActivityTest {

    private final SetThresholdColorActivity activity =
            Robolectric.buildActivity(SetThresholdColorActivity.class).setup().get();
    private final SharedPreferences prefs = activity.getSharedPreferences("threshold", Context.MODE_PRIVATE);

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Edit field numbers start at 1 and keys at 0: editRsrp1 is stored as rsrpthreshold0 and
     * editSinr6 as sinrthreshold5. Untouched fields keep their defaults, such as -120 and -60.
     */
    @Test
    public void aStrictlyFallingSetIsSaved() {
        type(R.id.editRsrp1, "-70");
        type(R.id.editSinr6, "-5");
        activity.findViewById(R.id.btn_save).performClick();

        assertEquals("保存成功，请重启程序！", ShadowToast.getTextOfLatestToast());
        assertEquals(-70, prefs.getInt("rsrpthreshold0", 0));
        assertEquals(-120, prefs.getInt("rsrpthreshold5", 0));
        assertEquals(-60, prefs.getInt("rxlevthreshold1", 0));
        assertEquals(-5, prefs.getInt("sinrthreshold5", 0));
        assertEquals("-5", ((EditText) activity.findViewById(R.id.editSinr7)).getText().toString());
    }

    @Test
    public void aSetThatDoesNotFallStoresNothing() {
        // The second RxLev default is -60, as the save test shows, so typing -60 into the third
        // field ties with it and the series no longer falls strictly.
        type(R.id.editRxlev3, "-60");
        activity.findViewById(R.id.btn_save).performClick();

        assertEquals("错误，请重新检查设置的阈值大小顺序排列！", ShadowToast.getTextOfLatestToast());
        // Saving is all or nothing: even the valid fields are left unstored.
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void aBlankFieldOrALoneMinusStoresNothing() {
        // The same activity goes through both inputs; the store must still be empty after each
        // one, and each gives the same error toast.
        for (String text : new String[]{"", "-"}) {
            type(R.id.editRxlev3, text);
            activity.findViewById(R.id.btn_save).performClick();

            assertEquals("错误，请重新检查设置的阈值大小顺序排列！", ShadowToast.getTextOfLatestToast());
            assertTrue(prefs.getAll().isEmpty());
        }
    }

    @Test
    public void restoreClearsTheStoreAndShowsTheDefaults() {
        // A stored value and typed values set up the state that restore must clear on both sides.
        prefs.edit().putInt("rsrpthreshold0", -70).commit();
        type(R.id.editRsrp1, "-70");
        type(R.id.editRsrp2, "-75");
        activity.findViewById(R.id.btn_recovery).performClick();

        assertEquals("已恢复默认值！", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getAll().isEmpty());
        assertEquals("-80", ((EditText) activity.findViewById(R.id.editRsrp1)).getText().toString());
        assertEquals("-90", ((EditText) activity.findViewById(R.id.editRsrp2)).getText().toString());
    }
}
