/*
 * Drives the poem naming screens step by step under Robolectric, building each screen from the
 * intent the previous one started. The first test walks S1's nested dynasty, author and poem
 * choices and its back-key levels. It then fills S2, and runs S3's worker through pause, resume,
 * completion, stop and restart. It ends by opening S4 and the detail screen from an intent saved
 * earlier. The second test checks that each missing or invalid input on S1 and S2 gives its own
 * dialog and starts nothing. waitFor polls the S3 worker, idling the main looper so posted list
 * updates arrive.
 */
package com.pelvodex.bazi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// Naming from a classical poem, ScqmS1Activity -> ... -> QmShowActivity.
@RunWith(RobolectricTestRunner.class)
public class PoemFlowTest {
    /**
     * The poem's characters in order; the S3 checks use indexOf on it to prove names come in poem
     * order.
     */
    static final String POEM = "床前明月光疑是地上霜举头望明月低头思故乡";
    MainActivity main;

    @Before
    public void freshInstall() {
        // Each test starts from the MainActivity that FreshInstall.start returns.
        main = FreshInstall.start();
    }

    /**
     * Asserts that the previous screen started cls, then builds that screen with the same intent
     * so its extras carry over.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent it = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(cls, it).setup().get();
    }

    private static void back(Activity a) {
        // Calls onKeyDown directly, so only the activity's own back handling runs.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static void click(AdapterView<?> list, int position) {
        // Clicks with a null view, passing the position as the item id too.
        list.performItemClick(null, position, position);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of 50 ms, about 20 seconds in all, idling the main looper each round;
        // the final assert fails if the condition never held.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no alert dialog has been shown yet.
        return d == null ? null : shadowOf(d).getMessage().toString();
    }

    private static String sn(ScqmS3Activity s3, int i) {
        // The row's "sn" value, the given-name part that is compared with POEM and with intent
        // extras.
        return ((Map) s3.qmItems.get(i)).get("sn").toString();
    }

    @Test
    public void poemGivesNamesThatOpenThePoemAndTheDetail() throws Exception {
        // The poem item in the popup menu finishes main and starts S1.
        main.findViewById(R.id.ibtnMain).performClick();
        ((MenuHelper) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).scqmButton.performClick();
        assertTrue(main.isFinishing());
        ScqmS1Activity s1 = next(main, ScqmS1Activity.class);
        click(s1.dynastyGrid, 0);
        // Picking the first dynasty fills the author grid with three authors.
        assertEquals(3, s1.authorGrid.getCount());
        click(s1.authorGrid, 0);
        assertEquals(View.VISIBLE, s1.poemList.getVisibility());
        click(s1.poemList, 0);
        assertEquals(View.VISIBLE, s1.webView.getVisibility());
        // The poem view's loaded URL carries the poem's description text.
        assertTrue(shadowOf(s1.webView).getLastLoadedUrl().contains("写游子于静夜望月而思念故乡"));
        s1.findViewById(R.id.btnNext).performClick();
        ScqmS2Activity s2 = next(s1, ScqmS2Activity.class);
        assertEquals("1", s2.getIntent().getStringExtra("poeid"));
        // Back steps from the poem to the list, the authors, the dynasties and the main screen.
        View[] levels = { s1.poemList, s1.authorGrid, s1.dynastyGrid };
        // Each back press hides the poem view and shows the previous level, in the order poem
        // list, authors, dynasties; a fourth press finishes S1 and starts MainActivity.
        for (View level : levels) {
            back(s1);
            assertEquals(View.VISIBLE, level.getVisibility());
            assertEquals(View.GONE, s1.webView.getVisibility());
        }
        back(s1);
        assertTrue(s1.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(s1).getNextStartedActivity().getComponent().getClassName());

        s2.surnameEdit.setText("李");
        s2.xsSpinner.setSelection(0);
        // The year list is indexed from 1901, so this index selects 1990.
        s2.yearSpinner.setSelection(1990 - 1901);
        s2.monthSpinner.setSelection(4);
        s2.daySpinner.setSelection(19);
        s2.findViewById(R.id.btnNext).performClick();
        ScqmS3Activity s3 = next(s2, ScqmS3Activity.class);
        // S3 was already built from S2's intent, so finishing S2 does not affect it.
        back(s2);
        assertTrue(s2.isFinishing());

        s3.startButton.performClick();
        waitFor(() -> s3.qmItems.size() >= 2);
        // While the worker runs, a row click only shows a toast asking to pause or stop first.
        click(s3.listGrid, 0);
        assertEquals("请暂停或者停止后，再点击查看!", ShadowToast.getTextOfLatestToast());
        // The second click pauses the run and relabels the button 继续. Pausing ends the worker
        // thread, so join returns, and the list size must not grow during the next 300 ms.
        s3.startButton.performClick();
        assertEquals("继续", s3.startButton.getText().toString());
        s3.worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        int paused = s3.qmItems.size();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(paused, s3.qmItems.size());
        click(s3.listGrid, 0);
        // Clicking a row while paused starts S4 with that row's sn; the intent is kept to build S4
        // at the end.
        Intent toS4 = shadowOf(s3).getNextStartedActivity();
        assertEquals(sn(s3, 0), toS4.getStringExtra("sn"));

        // Resumed, it goes on to the poem's last character and pauses there.
        s3.startButton.performClick();
        // Completion is signalled by a dialog saying every name from the chosen poem has been
        // made.
        waitFor(() -> "当前选中诗词包含的全部姓名已生成完毕！".equals(dialog()));
        assertEquals("继续", s3.startButton.getText().toString());
        assertTrue(s3.qmItems.size() > paused);
        int last = -1;
        Set<Integer> newCharScores = new HashSet<>();
        for (Object item : s3.qmItems) {
            Map map = (Map) item;
            // Searching from last+1 means each row's sn must be found strictly later in POEM, so
            // rows follow the poem and never go back; 床 at 0 followed by 前 at 1 passes.
            int at = POEM.indexOf(map.get("sn").toString(), last + 1);
            assertTrue(map.toString(), at > last);
            last = at;
            assertEquals("李" + map.get("sn"), map.get("qm_gd_item_name"));
            // The first three characters of the points text are a prefix; the number after them
            // must lie from 0 to 84.
            int score = Integer.parseInt(map.get("qm_gd_item_points").toString().substring(3));
            assertTrue(score >= 0 && score < 85);
            // Collects the scores of names that contain none of 明, 月 and 思.
            if (map.get("sn").toString().matches("[^明月思]+"))
                newCharScores.add(score);
        }
        // scored by each character's own strokes, not as unknown characters of one stroke
        assertTrue(newCharScores.toString(), newCharScores.size() > 1);
        // The last character is named too, and 继续 then only says again that all are done.
        assertEquals("乡", sn(s3, s3.qmItems.size() - 1));
        // After completion, pressing 继续 only shows one more dialog, and the label stays 继续.
        int dialogs = ShadowAlertDialog.getShownDialogs().size();
        s3.startButton.performClick();
        waitFor(() -> ShadowAlertDialog.getShownDialogs().size() > dialogs);
        assertEquals("继续", s3.startButton.getText().toString());
        // Stopped and started again, it begins from the poem's first character.
        String first = sn(s3, 0);
        // Stopping resets the label to 开始, and the next start clears the list at once and begins
        // again with the same first name.
        s3.stopButton.performClick();
        assertEquals("开始", s3.startButton.getText().toString());
        s3.startButton.performClick();
        assertEquals(0, s3.qmItems.size());
        waitFor(() -> s3.qmItems.size() >= 1);
        assertEquals(first, sn(s3, 0));
        s3.stopButton.performClick();
        back(s3);
        assertTrue(s3.isFinishing());

        // S4 is built from the intent saved while paused, after S3 has finished.
        ScqmS4Activity s4 = Robolectric.buildActivity(ScqmS4Activity.class, toS4).setup().get();
        assertEquals("诗词取名 (李" + toS4.getStringExtra("sn") + ")",
                ((TextView) s4.findViewById(R.id.tvScTitle)).getText().toString());
        WebView web = s4.findViewById(R.id.webShow);
        // Robolectric loads no pages, so the test calls onPageFinished itself; the activity then
        // loads a URL that carries the poem's text.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/sc.html");
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("写游子于静夜望月而思念故乡"));
        s4.findViewById(R.id.btnView).performClick();
        QmShowActivity show = next(s4, QmShowActivity.class);
        assertEquals("『李" + toS4.getStringExtra("sn") + "』详细解释",
                ((TextView) show.findViewById(R.id.tvTitle)).getText().toString());
        back(show);
        assertTrue(show.isFinishing());
        // Back on S4 finishes it without starting another screen.
        back(s4);
        assertTrue(s4.isFinishing());
        assertNull(shadowOf(s4).getNextStartedActivity());
    }

    @Test
    public void eachMissingChoiceHasItsDialog() {
        // S1 with nothing chosen: Next shows the choose-a-poem dialog and starts nothing.
        ScqmS1Activity s1 = Robolectric.buildActivity(ScqmS1Activity.class).setup().get();
        s1.findViewById(R.id.btnNext).performClick();
        assertEquals("请选择好诗词，再点下一步!", dialog());
        assertNull(shadowOf(s1).getNextStartedActivity());

        ScqmS2Activity s2 = Robolectric.buildActivity(ScqmS2Activity.class,
                new Intent().putExtra("ischeck", true).putExtra("poeid", "1")).setup().get();
        // Three cases in order: a blank surname, a Latin surname, then a valid surname with an
        // invalid date. The month index 1 and day index 29 set before the loop make that date
        // invalid.
        String[][] cases = { { " ", "请填写好姓氏，再点下一步!" }, { "Li", "姓氏必须为中文，请重新填写!" },
                { "李", "当前日期不合法，请重新填写!" } };
        s2.monthSpinner.setSelection(1);
        s2.daySpinner.setSelection(29);
        for (String[] c : cases) {
            s2.surnameEdit.setText(c[0]);
            s2.findViewById(R.id.btnNext).performClick();
            assertEquals(c[1], dialog());
            assertNull(shadowOf(s2).getNextStartedActivity());
        }
        // No rejected attempt stores a surname, so AppState.surname is still the empty string.
        assertEquals("", AppState.surname);
    }
}
