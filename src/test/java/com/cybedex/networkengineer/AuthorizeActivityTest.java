/*
 * Fills the key-building screen's IMEI, IMSI, VVN, expiry and password fields and taps build. A
 * key appears only when the password ends with today's date as yyyyMMdd. That key must decode back
 * to the fields in a fixed order.
 */
package com.cybedex.networkengineer;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class AuthorizeActivityTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh activity.
     */
    private final AuthorizeActivity activity = Robolectric.buildActivity(AuthorizeActivity.class).setup().get();

    private EditText field(int id) {
        return (EditText) activity.findViewById(id);
    }

    @Test
    public void onlyTheDaysPasswordBuildsAKeyThatDecodesToTheFields() throws Exception {
        field(R.id.edtIMEI).setText("860000000000001");
        field(R.id.edtIMSI).setText("460000000000002");
        field(R.id.edtVVN).setText("3");
        field(R.id.edtDate).setText("20991231");
        field(R.id.edtPass).setText("PASSWORD_PLACEHOLDER");
        activity.findViewById(R.id.btnBuildKey).performClick();
        // Without the day suffix no key is built and the key field stays empty.
        assertEquals("", field(R.id.edtKey).getText().toString());

        // The accepted password changes each day, so the test appends today's date instead of
        // using a fixed string.
        field(R.id.edtPass).setText("PASSWORD_PLACEHOLDER" + new SimpleDateFormat("yyyyMMdd").format(new Date()));
        activity.findViewById(R.id.btnBuildKey).performClick();
        String key = field(R.id.edtKey).getText().toString();
        // The IMEI must not appear in the key as plain text.
        assertFalse(key.contains("860000000000001"));
        // Decoding with IMSI + IMEI + "88" as the key gives back IMEI, IMSI, a 0, the VVN value
        // and the expiry, in that order.
        assertEquals("860000000000001" + "460000000000002" + "0" + "3" + "20991231",
                EncryptAndDecrypt.decode("460000000000002" + "860000000000001" + "88", key));
    }
}
