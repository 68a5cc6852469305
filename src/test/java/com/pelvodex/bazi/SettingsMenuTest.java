/*
 * Tests the popup menu and the screens it opens, driving them through three helpers. menuOf finds
 * an activity's MenuHelper field by reflection. click performs a click, idles and returns the
 * intent it started. open checks an intent's target and builds that screen. The tests cover
 * settings that are saved and then reloaded by a new MainActivity, the help and about screens, and
 * the registration note's purchase link. They also cover the MENU and BACK keys and the bar
 * buttons that show or hide the menu, each menu item and navigation button reaching its screen,
 * and exit finishing every tracked activity.
 */
package com.pelvodex.bazi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {

    private MainActivity main;

    @Before
    public void start() {
        main = FreshInstall.start();
    }

    private static MenuHelper menuOf(Activity activity) throws Exception {
        // Scans only the activity's own declared fields, not those of superclasses, and returns
        // the first field of type MenuHelper; throws AssertionError when none is found.
        for (Field field : activity.getClass().getDeclaredFields())
            if (field.getType() == MenuHelper.class) {
                field.setAccessible(true);
                return (MenuHelper) field.get(activity);
            }
        throw new AssertionError("no menu in " + activity);
    }

    // Clicks the view and returns the intent it starts.
    private static Intent click(Activity host, View view) {
        view.performClick();
        // Idling first lets posted work, such as the menu being dismissed, run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void settingsAreSavedAndLoadedAtTheNextStart() throws Exception {
        SetupActivity setup = open(SetupActivity.class, click(main, menuOf(main).szButton));
        // Index 1 of the character spinner is stored as charCategory "us", and a progress of 180
        // is stored as speed 30, so the stored speed is derived from the bar rather than copied.
        setup.hzSpinner.setSelection(1);
        setup.speedBar.setProgress(180);
        setup.autoLoginToggle.setChecked(true);
        setup.usernameEdit.setText("王五");
        setup.passwordEdit.setText("pw9");
        setup.findViewById(R.id.btnSetupSave).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("所有设置保存成功！!", shadowOf(dialog).getMessage().toString());
        // The negative button of the success dialog closes the settings screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(setup.isFinishing());

        // Overwrites every saved field in memory, so the asserts after the new MainActivity prove
        // the values came back from storage.
        AppState.hzIndex = 0;
        AppState.charCategory = "uc";
        AppState.speed = 100;
        AppState.autoLogin = false;
        AppState.username = "";
        AppState.password = "";
        AppState.isVip = true; // somebody is logged in, so the start tries no auto login
        // The finally block clears isVip even if the launch throws, so later tests do not see a
        // logged-in user.
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        } finally {
            AppState.isVip = false;
        }
        assertEquals("us", AppState.charCategory);
        assertEquals(30, AppState.speed);
        assertTrue(AppState.autoLogin);
        assertEquals("王五", AppState.username);
        assertEquals("pw9", AppState.password);

        // The screen reopened from the new main must show the saved values again, with the bar
        // back at 180.
        setup = open(SetupActivity.class, click(main, menuOf(main).szButton));
        assertEquals(1, setup.hzSpinner.getSelectedItemPosition());
        assertEquals(180, setup.speedBar.getProgress());
        assertTrue(setup.autoLoginToggle.isChecked());
        assertEquals("王五", setup.usernameEdit.getText().toString());
        assertEquals("pw9", setup.passwordEdit.getText().toString());
        // autoLogin is static state, so it is reset here for the tests that follow.
        AppState.autoLogin = false;
    }

    @Test
    public void helpAndAboutOpenFromTheMenu() throws Exception {
        open(HelpActivity.class, click(main, menuOf(main).qmxzButton));
        AboutActivity about = open(AboutActivity.class, click(main, menuOf(main).gyButton));
        assertEquals("当前版本：v1.0", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
    }

    @Test
    public void registrationNoteLinksToThePurchase() throws Exception {
        RegActivity reg = open(RegActivity.class, click(main, menuOf(main).regButton));
        RegSmActivity note = open(RegSmActivity.class, click(reg, reg.findViewById(R.id.btnRegSm)));
        CharSequence text = ((TextView) note.findViewById(R.id.TextView01)).getText();
        // The first URL span's address must also appear in the visible text; the purchase button
        // then starts an ACTION_VIEW intent with a data URI.
        URLSpan[] links = ((Spanned) text).getSpans(0, text.length(), URLSpan.class);
        assertTrue(text.toString().contains(links[0].getURL()));
        Intent browser = click(note, note.findViewById(R.id.btnGm));
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertNotNull(browser.getData());
    }

    // A key pressed on a window goes to its root view; the shown menu's own view has the focus.
    private static void press(Object target, int key) {
        // The target is either a View or a MenuHelper, whose content view is used instead.
        View root = target instanceof View ? (View) target : ((MenuHelper) target).getContentView();
        shadowOf(Looper.getMainLooper()).idle();
        // The view takes focus before the key pair is sent to its root; the looper is idled before
        // and after.
        root.requestFocus();
        root.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        root.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void popupMenuAndNavigationBarOpenTheirScreens() throws Exception {
        MenuHelper menu = menuOf(main);
        // MENU on main's decor shows the menu, and MENU on the menu hides it. ibtnMain shows it
        // and BACK hides it, and ibtnSetup shows it too.
        press(main.getWindow().getDecorView(), KeyEvent.KEYCODE_MENU);
        assertTrue(menu.isShowing());
        press(menu, KeyEvent.KEYCODE_MENU);
        assertFalse(menu.isShowing());
        main.findViewById(R.id.ibtnMain).performClick();
        assertTrue(menu.isShowing());
        press(menu, KeyEvent.KEYCODE_BACK);
        assertFalse(menu.isShowing());
        main.findViewById(R.id.ibtnSetup).performClick();
        assertTrue(menu.isShowing());

        // Each pair holds a public MenuHelper field name and the screen that item must start.
        Object[][] items = { { "scqmButton", ScqmS1Activity.class }, { "zxqmButton", ZxqmS1Activity.class },
                { "scjButton", ScActivity.class }, { "regButton", RegActivity.class },
                { "qmxzButton", HelpActivity.class }, { "szButton", SetupActivity.class },
                { "gyButton", AboutActivity.class } };
        for (Object[] item : items) {
            // Each item gets a new MainActivity host, since an item's click can finish its host,
            // as the poem item does.
            MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
            menu = menuOf(host);
            menu.show();
            // getField finds only public fields, so each button must be a public member of
            // MenuHelper.
            Intent next = click(host, (View) MenuHelper.class.getField((String) item[0]).get(menu));
            assertEquals(item[0].toString(), ((Class<?>) item[1]).getName(), next.getComponent().getClassName());
            assertFalse(menu.isShowing());
        }

        Object[][] nav = { { R.id.ibtnHome, MainActivity.class }, { R.id.ibtnCm, PfActivity.class },
                { R.id.ibtnBz, BzActivity.class }, { R.id.ibtnXm, XmActivity.class },
                { R.id.ibtnLogin, LoginActivity.class } };
        for (Object[] item : nav) {
            // The bottom navigation buttons are checked from a new AboutActivity each time.
            AboutActivity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
            Intent next = click(host, host.findViewById((Integer) item[0]));
            assertEquals(((Class<?>) item[1]).getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void exitFromTheMenuClosesEveryScreen() throws Exception {
        Activity setup = open(SetupActivity.class, click(main, menuOf(main).szButton));
        MenuHelper menu = menuOf(setup);
        menu.show();
        // The exit button first asks for confirmation, so the screen is not finishing yet.
        menu.tcButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("是否确定要退出"));
        assertFalse(setup.isFinishing());

        FreshInstall.confirmExit(dialog);
        // After the exit is confirmed, every activity in AppManager's private list, read by
        // reflection, must be finishing.
        Field tracked = AppManager.class.getDeclaredField("activities");
        tracked.setAccessible(true);
        for (Object activity : (List<?>) tracked.get(AppManager.getInstance()))
            assertTrue(activity.toString(), ((Activity) activity).isFinishing());
        assertTrue(setup.isFinishing());
    }
}
