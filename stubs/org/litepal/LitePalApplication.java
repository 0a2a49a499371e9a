// Stand-in for the LitePal ORM's application class (LitePal is served by no registry): it hands
// LitePal the application context so the database can be opened.
package org.litepal;

import android.app.Application;

/**
 * The manifest's application class. onCreate gives LitePal this application, whose database
 * directory then holds the one database.
 */
public class LitePalApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
    }
}
