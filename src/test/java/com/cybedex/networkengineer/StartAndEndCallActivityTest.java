/*
 * Robolectric tests of StartAndEndCallActivity's dialing cycle, driven by the phone number, cycle
 * count, call length and gap fields and the start and end buttons. @Before grants CALL_PHONE and
 * builds a fresh activity; tests that need lifecycle control or a refusing dialer build their own.
 * Dials are seen as ACTION_CALL intents queued on the activity's shadow. Calls progress when the
 * shadow TelephonyManager's call state is set. The private fields timerCall and elapsedSeconds,
 * read by reflection, show whether the timer still runs and how long the current call has lasted.
 */
package com.cybedex.networkengineer;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartAndEndCallActivityTest {

    private StartAndEndCallActivity activity;

    @Before
    public void start() {
        // The permission is granted before the activity is built, so its checks at creation and at
        // dial time both pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity = Robolectric.buildActivity(StartAndEndCallActivity.class).setup().get();
    }

    private void startCalls(String number, String n, String t, String i) {
        ((TextView) activity.findViewById(R.id.edtPhoneNum)).setText(number);
        ((TextView) activity.findViewById(R.id.edtCycleIndex)).setText(n);
        ((TextView) activity.findViewById(R.id.edtTimeLen)).setText(t);
        ((TextView) activity.findViewById(R.id.edtTimeSpace)).setText(i);
        // Every field is filled before the click, because the activity reads all four at start.
        activity.findViewById(R.id.btnStartCall).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next queued started activity and requires it to be a call, returning its tel: URI;
     * it fails with a null pointer if nothing was started.
     */
    private String nextCall() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void aBlankFieldRestoresTheDefaultsAndEndResets() {
        // Only the phone field is blank, yet all four fields go back to their defaults, and the
        // cycle still dials the default number at once.
        startCalls("", "7", "2", "1");

        assertEquals("错误，恢复默认参数。", ShadowToast.getTextOfLatestToast());
        assertEquals("10086", text(R.id.edtPhoneNum));
        assertEquals("3", text(R.id.edtCycleIndex));
        assertEquals("15", text(R.id.edtTimeLen));
        assertEquals("5", text(R.id.edtTimeSpace));
        assertEquals("tel:10086", nextCall());
        assertEquals("1", text(R.id.txtCompletedN));

        activity.findViewById(R.id.btnEndCall).performClick();
        assertEquals("0", text(R.id.txtCompletedN));
        assertEquals("0", text(R.id.txtSuccessRate));
        // End must drop the timer as well as zeroing both counters.
        assertNull(ReflectionHelpers.getField(activity, "timerCall"));
    }

    @Test
    public void eachTickHangsUpAndDialsAgainUntilN() {
        // A cycle count of 2, 1 s calls and no gap: the first dial happens at the click.
        startCalls("10010", "2", "1", "0");
        assertEquals("tel:10010", nextCall());

        // The timer runs on another thread, so Wait.until keeps idling the main looper until the
        // cycle has cleared timerCall.
        Wait.until(() -> ReflectionHelpers.getField(activity, "timerCall") == null);
        assertEquals("2", text(R.id.txtCompletedN));
        assertEquals("tel:10010", nextCall());
        // The queue is now empty, so exactly two dials were made for a count of two.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void onlyACallThatLastsItsTimeCountsAsASuccess() {
        startCalls("10010", "2", "3", "1");
        ShadowTelephonyManager phone = shadowOf(activity.getSystemService(TelephonyManager.class));

        // A call that ends at once, before its 3 s, is not a success: 0 of 1.
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals("0.0%", text(R.id.txtSuccessRate));

        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // The test waits on elapsedSeconds rather than a fixed sleep so the call has surely
        // reached its 3 s before it ends.
        Wait.until(() -> (int) ReflectionHelpers.getField(activity, "elapsedSeconds") >= 3);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        // One of the two calls lasted its length, giving 50.0%.
        assertEquals("50.0%", text(R.id.txtSuccessRate));
        // Ending the cycle stops the timer so it does not outlive the test.
        activity.findViewById(R.id.btnEndCall).performClick();
    }

    @Test
    public void theGapBeforeRedialingLeavesTheScreenFree() {
        startCalls("10010", "2", "3", "3");
        assertEquals("tel:10010", nextCall());
        ShadowTelephonyManager phone = shadowOf(activity.getSystemService(TelephonyManager.class));
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);

        Host.run(3500);
        // The tick at 3 s has hung up a call that lasted its time; the redial waits out the 3 s
        // gap without holding the screen.
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals("1 50.0%", text(R.id.txtCompletedN) + " " + text(R.id.txtSuccessRate));
        // Advancing the main looper by the 3 s gap is enough to release the redial, so the gap is
        // timed on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("2", text(R.id.txtCompletedN));
        assertEquals("tel:10010", nextCall());
        activity.findViewById(R.id.btnEndCall).performClick();
    }

    @Test
    public void leavingTheScreenEndsTheCycle() {
        ActivityController<StartAndEndCallActivity> controller = Robolectric.buildActivity(StartAndEndCallActivity.class).setup();
        activity = controller.get();
        startCalls("10010", "3", "1", "0");
        assertEquals("tel:10010", nextCall());

        // After destroy, neither the call state nor elapsed time may move the cycle on: no redial
        // and no counted seconds.
        controller.pause().stop().destroy();
        shadowOf(activity.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        Host.run(1500);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, (int) ReflectionHelpers.getField(activity, "elapsedSeconds"));
    }

    /** Dials as a phone does with CALL_PHONE denied: the platform refuses the call intent. */
    public static class DeniedCallActivity extends StartAndEndCallActivity {
        /**
         * Every startActivity throws, not just call intents, so this subclass fits only paths that
         * start nothing else.
         */
        @Override
        public void startActivity(Intent intent) {
            throw new SecurityException("Permission Denial: " + intent.getAction());
        }
    }

    @Test
    public void aRefusedDialStartsNoCycle() {
        activity = Robolectric.buildActivity(DeniedCallActivity.class).setup().get();
        // The click returns normally, so the activity must catch the SecurityException itself; the
        // counter stays 0 and no timer is left.
        startCalls("10010", "2", "1", "0");

        assertEquals("0", text(R.id.txtCompletedN));
        assertNull(ReflectionHelpers.getField(activity, "timerCall"));
    }
}
