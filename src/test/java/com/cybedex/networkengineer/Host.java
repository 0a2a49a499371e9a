/*
 * Sets up the Robolectric environment as the phone the main screen expects: granted permissions,
 * IMEI, IMSI, SIM codes, GPS on with a fix, one serving LTE cell and, on request, a compass. Tests
 * call phone() before they start MainActivity. While the screen runs, they call cells, fix and
 * faceEast to change what the radio, location and sensors report, and run to let its timers and
 * threads act. Most of this state lives in the shadows of the application's system services, so a
 * later call replaces what an earlier one set.
 */
package com.cybedex.networkengineer;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityGsmBuilder;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone the main screen runs on: permissions granted, a SIM of 中国移动, GPS on with a fix,
 * and the cells the radio reports.
 */
final class Host {
    static final double LATITUDE = 23.1300, LONGITUDE = 113.3300;

    /** All that the main screen asks for at its start. */
    static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET,
            Manifest.permission.WAKE_LOCK, Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.CALL_PHONE,
            Manifest.permission.FOREGROUND_SERVICE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * The Robolectric application whose system services all the shadows here are taken from.
     */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static ShadowTelephonyManager telephony() {
        return shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE));
    }

    static ShadowLocationManager location() {
        return shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
    }

    /** A phone with its permissions, SIM and GPS fix; the LocationUtils of an earlier test is dropped. */
    static void phone() {
        // LocationUtils keeps a static instance; clearing it makes the next screen build a new one
        // against this test's location manager.
        ReflectionHelpers.setStaticField(LocationUtils.class, "uniqueInstance", null);
        shadowOf(app()).grantPermissions(PERMISSIONS);
        ShadowTelephonyManager phone = telephony();
        phone.setImei(0, "861234567890123");
        phone.setSubscriberId("460001234567890");
        // The operator name is left empty, while the SIM and network operator are 46000: MCC 460
        // and MNC 00, the same codes the built cells carry.
        phone.setNetworkOperatorName("");
        phone.setSimOperator("46000");
        phone.setNetworkOperator("46000");
        phone.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        // Voice and data network types are separate settings; both are set to LTE.
        phone.setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        phone.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        // The default serving cell: TAC 9001, ECI 123456789, EARFCN 1825, PCI 101, RSRP -95 dBm;
        // MainActivityTest saves site rows with these values.
        cells(lte(9001, 123456789, 1825, 101, -95));
        // With GPS enabled the main screen does not open OpenGpsActivity, which it does when every
        // provider is off.
        location().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix(LATITUDE, LONGITUDE);
    }

    /** Gives the phone an accelerometer and a magnetometer, the compass that the bearing is read from. */
    static ShadowSensorManager compass() {
        // Heading needs both gravity and the magnetic field; the returned shadow lets a test send
        // further events.
        ShadowSensorManager sensors = shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        return sensors;
    }

    /** Lays the phone flat with magnetic north along its -x axis: facing east. */
    static void faceEast() {
        SensorManager manager = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        // Gravity along +z means the phone lies flat with its screen up.
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[]{0, 0, 9.81f}).build());
        // The horizontal field points along -x, so north is to the left and the phone's top, +y,
        // points east; the -40 vertical part only adds dip. MainActivityTest shows this as 90
        // degrees.
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), new float[]{-30, 0, -40}).build());
    }

    /**
     * Sets the fix both as the last known location and as a live update; altitude 21 m and speed
     * 1.5 m/s show as 21.00m and 5.4km/h, since 1.5 × 3.6 = 5.4.
     */
    static void fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAltitude(21);
        fix.setSpeed(1.5f);
        fix.setTime(System.currentTimeMillis());
        location().setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        location().simulateLocation(fix);
    }

    static void cells(CellInfo... cells) {
        // Replaces the whole cell list, so each call is one new radio report; MainActivityTest
        // counts each call as one refresh of the screen.
        telephony().setAllCellInfo(new ArrayList<>(Arrays.asList(cells)));
    }

    /**
     * Builds a registered LTE cell of MCC 460 and MNC 00 with 20000 kHz bandwidth and fixed RSRQ,
     * SNR, CQI and RSSI; Integer.MAX_VALUE for tac or eci reports that field as unavailable.
     */
    static CellInfo lte(int tac, int eci, int earfcn, int pci, int rsrp) {
        return CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("460").setMnc("00").setTac(tac).setCi(eci)
                        .setEarfcn(earfcn).setPci(pci).setBandwidth(20000).build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(rsrp).setRsrq(-10).setRssnr(12).setCqi(9)
                        .setRssi(-70).build())
                .build();
    }

    /**
     * GSM counterpart of lte: only RSSI is set in the signal strength.
     */
    static CellInfo gsm(int lac, int ci, int arfcn, int bsic, int rssi) {
        return CellInfoGsmBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityGsmBuilder.newBuilder().setMcc("460").setMnc("00").setLac(lac).setCid(ci)
                        .setArfcn(arfcn).setBsic(bsic).build())
                .setCellSignalStrength(CellSignalStrengthGsmBuilder.newBuilder().setRssi(rssi).build())
                .build();
    }

    /** Lets the timers and worker threads run for about the given time, the main looper with them. */
    static void run(long millis) {
        // Waits on the wall clock, so timers that fire each second get about millis of real time
        // to run.
        long end = System.currentTimeMillis() + millis;
        Wait.until(() -> System.currentTimeMillis() >= end);
    }

}
