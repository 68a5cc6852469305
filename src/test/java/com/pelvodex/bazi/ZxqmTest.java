/*
 * Fills step 1 of self-chosen naming and checks step 2. It waits for step 2's worker thread that
 * loads the stroke combinations, checks that the first combination fills the two stroke spinners,
 * and picks a character for each position with choose. The name and score shown must match the
 * combination. The query button must stay disabled until characters are chosen, and it opens the
 * detail screen only for members.
 */
package com.pelvodex.bazi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Spinner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

// Self-chosen naming, step 1 -> step 2 -> the chosen name's detail.
@RunWith(RobolectricTestRunner.class)
public class ZxqmTest {

    private static void idle() {
        // Runs everything posted to the paused Robolectric main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Tries the five elements until the row has characters, then takes the first one.
    private static void choose(Spinner wh, Spinner hz) {
        // Stops at the first element index that fills the character spinner, trying at most five.
        for (int e = 0; e < 5 && hz.getCount() == 0; e++) {
            wh.setSelection(e);
            idle();
        }
        assertTrue(hz.getCount() > 0);
    }

    @Test
    public void chosenNameShowsItsScoreAndOpensForMembers() throws Exception {
        FreshInstall.start();
        ZxqmS1Activity s1 = Robolectric.buildActivity(ZxqmS1Activity.class).setup().get();
        s1.nameEdit.setText("张");
        s1.sexSpinner.setSelection(0);
        // With type index 1 the third stroke spinner stays empty, so only two given characters are
        // chosen.
        s1.typeSpinner.setSelection(1);
        s1.yearSpinner.setSelection(1990 - 1901);
        s1.monthSpinner.setSelection(4);
        s1.daySpinner.setSelection(19);
        s1.findViewById(R.id.btnNext).performClick();
        Intent next = shadowOf(s1).getNextStartedActivity();
        assertEquals(ZxqmS2Activity.class.getName(), next.getComponent().getClassName());

        ZxqmS2Activity s2 = Robolectric.buildActivity(ZxqmS2Activity.class, next).setup().get();
        // Joins the loading worker, then idles so its posted updates apply and the loading dialog
        // is dismissed.
        s2.workerThread.join();
        idle();
        assertFalse(s2.loadingDialog.isShowing());
        assertTrue(s2.zhSpinner.getCount() > 0);
        // Items read like "8+9 (90分)"; group 1 is "8", group 2 is "9" and group 3 is "90".
        Matcher zh = Pattern.compile("(\\d+)\\+(\\d+) \\((\\d+)分\\)").matcher(s2.zhSpinner.getSelectedItem().toString());
        assertTrue(zh.matches());
        // Selecting the combination sets each stroke spinner to its count, and the items are
        // compared as Strings.
        assertEquals(zh.group(1), s2.bhSpinner1.getSelectedItem());
        assertEquals(zh.group(2), s2.bhSpinner2.getSelectedItem());
        assertEquals(0, s2.bhSpinner3.getCount());
        // Querying stays disabled until a character is chosen for both positions.
        assertFalse(s2.queryButton.isEnabled());

        choose(s2.whSpinner1, s2.hzSpinner1);
        choose(s2.whSpinner2, s2.hzSpinner2);
        // The empty string forces String concatenation of the two selected items.
        String given = s2.hzSpinner1.getSelectedItem() + "" + s2.hzSpinner2.getSelectedItem();
        // The chosen characters have the combination's strokes, so the name scores as it does.
        assertEquals("张" + given + "(" + zh.group(3) + "分)", s2.snEdit.getText().toString());
        assertTrue(s2.queryButton.isEnabled());

        // For a non-member, the query shows a dialog asking them to log in and starts nothing.
        s2.queryButton.performClick();
        assertEquals("请点右下角登录会员后再使用本功能！",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(s2).getNextStartedActivity());

        AppState.isVip = true;
        s2.queryButton.performClick();
        Intent show = shadowOf(s2).getNextStartedActivity();
        assertEquals(QmShowActivity.class.getName(), show.getComponent().getClassName());
        // The sn extra holds only the given name, without the surname.
        assertEquals(given, show.getStringExtra("sn"));

        // Back finishes step 2 and leaves step 1 running.
        s2.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(s2.isFinishing());
        assertFalse(s1.isFinishing());
    }
}
