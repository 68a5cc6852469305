package com.pelvodex.bazi;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.io.File;
import java.security.Permission;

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

    /** Confirms an exit dialog; exitApp ends with System.exit, which must not end the test run. */
    static void confirmExit(AlertDialog dialog) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (SecurityException expected) {
            // the exit asked for after every screen is finished
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
