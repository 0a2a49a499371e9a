/*
 * Renders each page of the app's launcher activity to an image and prints its texts. The launcher
 * is looked up from the manifest through the package manager and built through its full start-up,
 * and Host.run(4000) is called before any page is visited. For each ViewPager page it switches
 * without animation, runs again, forces a measure and layout of the window at its current size and
 * draws it into a bitmap saved as PNG. It then walks the page's view tree with collect to gather
 * the visible text.
 */
package com.cybedex.networkengineer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app in its host (README: Start): the launcher activity of the manifest on a phone with
 * GPS, a SIM and an LTE cell; after a few seconds of running, a PNG of each of the five pages goes
 * to target/screens/ and their texts are printed. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp")
public class Start {

    @Test
    public void start() throws Exception {
        Host.phone();
        Intent launch = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
        // asSubclass throws ClassCastException if the launcher class named in the manifest is not
        // an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        Host.run(4000);

        File dir = new File("target/screens");
        // The result of mkdirs is ignored; if the folder cannot be made, the file stream below
        // fails instead.
        dir.mkdirs();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        View window = activity.getWindow().getDecorView();
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            // Passing false skips the scroll animation, so the page is in place before it is
            // drawn.
            pager.setCurrentItem(page, false);
            Host.run(300);
            // Measuring and laying out at the window's own size makes the new page's views take
            // their places before drawing.
            window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
            window.layout(0, 0, window.getWidth(), window.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            File png = new File(dir, "page" + (page + 1) + ".png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            StringBuilder texts = new StringBuilder();
            collect(pager.getChildAt(page), texts);
            System.out.println("== " + pager.getAdapter().getPageTitle(page) + " (" + png + ")\n" + texts);
        }
        activity.finish();
    }

    /**
     * Collects text depth-first; a view that is not VISIBLE is skipped with its whole subtree. A
     * check box or other CompoundButton is followed by " | " and other text by a space, and line
     * breaks become spaces so each page prints on one line.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) texts.append(text.replace('\n', ' ')).append(view instanceof android.widget.CompoundButton ? " | " : " ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
