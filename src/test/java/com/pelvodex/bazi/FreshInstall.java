package com.pelvodex.bazi;

import java.io.File;

import org.robolectric.Robolectric;

/** The app as a new install starts it: no database yet, nobody logged in, no form filled in. */
final class FreshInstall {

    static void clear() {
        File[] files = new File(AppState.dbDir).listFiles();
        if (files != null)
            for (File f : files)
                f.delete();
        AppState.surname = "";
        AppState.fixedChar = "";
        AppState.isVip = false;
        AppState.userName = "";
    }

    /** Starts the launcher, which installs the database and loads the settings. */
    static MainActivity start() {
        clear();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
