/*
 * Exercises the launcher form: valid input leads to name generation, bad input leads to dialogs,
 * startup reads stored settings and auto-logs in, and exit closes every screen. fill opens a
 * MainActivity, types the surname and fixed character, picks position 1 in the sex and type
 * spinners and the year 2000, then presses next. Name generation runs on a worker thread, so
 * waitFor idles the main looper until the grid has items.
 */
package com.pelvodex.bazi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.pelvodex.stub.AccountServer;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void freshInstall() {
        FreshInstall.clear();
    }

    private static MainActivity fill(String surname, String fixed, int month, int day) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getNameEdit().setText(surname);
        main.getFixedEdit().setText(fixed);
        main.getSexSpinner().setSelection(1);
        main.getTypeSpinner().setSelection(1);
        main.getYearSpinner().setSelection(2000 - 1901);
        main.getMonthSpinner().setSelection(month - 1);
        main.getDaySpinner().setSelection(day - 1);
        main.getNextButton().performClick();
        return main;
    }

    private static void waitFor(GridView grid) throws InterruptedException {
        // Polls at most 400 × 50 ms, about 20 seconds; items posted from the worker appear only
        // after the looper is idled.
        for (int i = 0; i < 400 && (grid.getAdapter() == null || grid.getAdapter().getCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void namesAreGeneratedForTheForm() throws Exception {
        MainActivity main = fill("张", "", 5, 20);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(QmActivity.class.getName(), next.getComponent().getClassName());
        // The form finishes itself when it hands off to QmActivity.
        assertTrue(main.isFinishing());

        QmActivity left = Robolectric.buildActivity(QmActivity.class, next).setup().get();
        // Backing out of a first QmActivity closes its database; a second instance is then built
        // from the same intent.
        left.findViewById(R.id.ibtnBack).performClick();
        assertFalse(left.dbHelper.db.isOpen());
        QmActivity qm = Robolectric.buildActivity(QmActivity.class, next).setup().get();
        Button start = qm.findViewById(R.id.btnQmStart);
        GridView grid = qm.findViewById(R.id.gv_qmlist);
        start.performClick();
        waitFor(grid);
        Map<?, ?> item = (Map<?, ?>) grid.getAdapter().getItem(0);
        String name = item.get("qm_gd_item_name").toString();
        // For this form, the generated names are the surname plus two Han characters.
        assertTrue(name, name.matches("张\\p{IsHan}{2}"));
        assertTrue(item.get("qm_gd_item_points").toString().matches("评分\\d+"));

        // A second click pauses and relabels the button 继续. After the worker settles, the history
        // size must stay the same over 300 ms.
        start.performClick();
        assertEquals("继续", start.getText().toString());
        qm.workerThread.join(2000);
        shadowOf(Looper.getMainLooper()).idle();
        int shown = qm.historyItems.size();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, qm.historyItems.size());

        grid.performItemClick(null, 0, 0);
        Intent show = shadowOf(qm).getNextStartedActivity();
        QmShowActivity detail = Robolectric.buildActivity(QmShowActivity.class, show).setup().get();
        assertEquals("『" + name + "』详细解释", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());

        // Stop restores the 开始 label, and starting again begins with an empty history.
        qm.findViewById(R.id.btnQmStop).performClick();
        assertEquals("开始", start.getText().toString());
        start.performClick();
        assertEquals(0, qm.historyItems.size());
        // Stopped and joined so the worker does not outlive the test.
        qm.findViewById(R.id.btnQmStop).performClick();
        qm.workerThread.join(2000);
    }

    @Test
    public void badInputStaysOnTheForm() {
        String[][] cases = {
                { "", "", "2", "1", "请填写好姓氏，再开始取名!" },
                { "Zhang", "", "2", "1", "姓氏必须为中文，请重新填写!" },
                { "张", "a", "2", "1", "固定字必须为中文，请重填!!" },
                { "张", "", "2", "30", "当前日期不合法，请重新填写!" } };
        for (String[] c : cases) {
            MainActivity main = fill(c[0], c[1], Integer.parseInt(c[2]), Integer.parseInt(c[3]));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(c[4], shadowOf(dialog).getMessage().toString());
            assertNull(shadowOf(main).getNextStartedActivity());
            assertFalse(main.isFinishing());
        }
    }

    @Test
    public void startUpLoadsTheSettingsAndLogsInOnce() throws Exception {
        // This test has its own server, stopped in finally, with serverUrl restored.
        AccountServer server = new AccountServer(0);
        server.addAccount("李四", "pw1");
        server.markPaid("李四", AppState.parseDateTime("2099-01-01 00:00:00"));
        String url = AppState.serverUrl;
        AppState.serverUrl = "http://127.0.0.1:" + server.port() + "/";
        try {
            // The first launch installs the database, so tb_setup exists to be updated.
            Robolectric.buildActivity(MainActivity.class).setup();
            ContentValues cv = new ContentValues();
            // Stored settings: mzk 1 must read back as charCategory "us" and nspeed as speed;
            // auto-login is on, with stored credentials.
            cv.put("mzk", 1);
            cv.put("nspeed", 30);
            cv.put("isAutoLogin", true);
            cv.put("dusr", "李四");
            cv.put("dpwd", "pw1");
            DbHelper db = new DbHelper();
            db.open();
            db.update2("tb_setup", cv, "setupID=1");
            // Closed so that the next launch opens the file itself.
            db.db.close();

            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals("us", AppState.charCategory);
            assertEquals(30, AppState.speed);
            // Auto-login starts LoginActivity, whose request runs off the main thread, so isVip is
            // polled for up to 200 × 50 ms = 10 s.
            Intent login = shadowOf(main).getNextStartedActivity();
            LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
            for (int i = 0; i < 200 && !AppState.isVip; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(AppState.isVip);
            assertEquals("李四", AppState.userName);
            assertEquals(LoginedActivity.class.getName(),
                    shadowOf(loginActivity).getNextStartedActivity().getComponent().getClassName());

            // A further launch in the same process starts nothing, even though auto-login is still
            // stored.
            AppState.isVip = false;
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            server.stop();
            AppState.serverUrl = url;
            // The database and static state are shared with later tests, so they are reset here.
            AppState.autoLogin = false;
            AppState.userName = "";
            freshInstall();
        }
    }

    @Test
    public void exitClosesEveryScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second screen is kept open so that the exit must finish it as well.
        Activity other = Robolectric.buildActivity(ZxqmS1Activity.class).setup().get();
        // Back on the launcher only asks; the screen stays open until the exit is confirmed.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("是否确定要退出"));
        assertFalse(main.isFinishing());

        // confirmExit blocks the System.exit the app calls, so the checks below can still run.
        FreshInstall.confirmExit(dialog);
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }
}
