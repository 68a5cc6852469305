/*
 * Runs the nickname screen under Robolectric and checks what it produces. First a plain pinyin
 * check, then a click with no surname that only shows a dialog. Then one full run for each of two
 * spinner modes, polling until the worker thread has stopped, and checking every result row's
 * name, pinyin prefix, verdict grade and icon. The surname and sex fields in AppState must be set
 * before a run can start. The test ends by starting and stopping a run at once and joining the
 * worker.
 */
package com.pelvodex.bazi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PinyinTest {

    @Test
    public void nameBecomesUpperCasePinyin() {
        // toPinyin joins each character's syllable with no separator and upper-cases the result,
        // so 张 and 明 give ZHANG and MING.
        assertEquals("ZHANGMING", new PinyinInitials().toPinyin("张明"));
    }

    @Test
    public void nicknamesListWithPinyinAndVerdict() throws Exception {
        FreshInstall.start();
        XmActivity activity = Robolectric.buildActivity(XmActivity.class).setup().get();

        // No surname has been set yet, so the click must show a dialog naming 姓氏 and leave
        // runState at 0.
        activity.startButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("姓氏"));
        assertEquals(0, activity.runState);

        // as BzSetupActivity saves it
        AppState.surname = "张";
        AppState.sex = 0;
        AppState.sexCode = 1;
        // Mode 0 and mode 1 set both spinners to the same index; in mode 1 every name must begin
        // with 阿.
        for (int mode = 0; mode < 2; mode++) {
            activity.xsSpinner.setSelection(mode);
            activity.lxSpinner.setSelection(mode);
            activity.startButton.performClick();
            // The start toast names 10, the same upper bound the results are checked against
            // below.
            assertTrue(ShadowToast.getTextOfLatestToast().contains("10"));
            // Polls for up to 20 seconds. A run is over only when runState is back to 0 and the
            // worker has died, and idling the main looper lets the worker's posted UI updates run.
            long end = System.currentTimeMillis() + 20000;
            while ((activity.runState != 0 || activity.workerThread.isAlive()) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            // A last idle drains anything posted after the loop's final check, so the button label
            // is back to 开始.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("开始", activity.startButton.getText().toString());
            assertTrue(activity.results.size() > 0 && activity.results.size() <= 10);
            for (Object o : activity.results) {
                HashMap row = (HashMap) o;
                String name = (String) row.get("xm_tvName");
                String pinyin = new PinyinInitials().toPinyin(name);
                // The name is the failure message, so a failed assert shows which name did not
                // convert to letters A to Z only.
                assertTrue(name, pinyin.matches("[A-Z]+"));
                // The info line must start with the name's pinyin and two spaces, as in "LELE  火火
                // 15+15=30".
                assertTrue(((String) row.get("xm_tvInfo")).startsWith(pinyin + "  "));
                String verdict = (String) row.get("xm_tvInfo2");
                assertTrue(verdict, verdict.matches("\\((大吉|吉|半吉|凶|大凶)\\) .+"));
                // Only the grades 凶 and 大凶 map to ico_no; 大吉, 吉 and 半吉 map to ico_yes.
                int icon = verdict.startsWith("(凶)") || verdict.startsWith("(大凶)") ? R.drawable.ico_no : R.drawable.ico_yes;
                assertEquals(icon, row.get("xm_imgIco"));
                if (mode == 1)
                    assertTrue(name, name.startsWith("阿"));
            }
            // In mode 0 the first row's whole info line is fixed, so the ordering of results is
            // pinned too.
            if (mode == 0)
                assertEquals("LELE  火火  15+15=30", ((HashMap) activity.results.get(0)).get("xm_tvInfo"));
        }
        // 停止 ends a run at once
        activity.startButton.performClick();
        // The button reads 开始 right after the second click, before the worker has ended, so the
        // join with a 5 second limit checks that the thread really stops.
        activity.startButton.performClick();
        assertEquals("开始", activity.startButton.getText().toString());
        activity.workerThread.join(5000);
        assertFalse(activity.workerThread.isAlive());
    }
}
