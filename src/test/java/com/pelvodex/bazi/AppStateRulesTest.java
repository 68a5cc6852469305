/*
 * Checks AppState helpers, the five-grid scoring rule and a few small support classes, each called
 * directly rather than through a screen. The key-table test changes the shared static table and
 * its initialized flag, and restores both in finally so later tests see the original values.
 */
package com.pelvodex.bazi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStateRulesTest {

    @Test
    public void keyTableIsRotatedRightByFiveOnlyOnce() {
        // The original is cloned both to build the expected array and to restore the table. The
        // flag is cleared so that building NavBarController performs its one-time rotation.
        String[] original = AppState.encodedTable.clone();
        boolean wasInitialized = AppState.isInitialized;
        AppState.isInitialized = false;
        try {
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            // Two controllers are built; the second must not rotate again, because the first has
            // set isInitialized.
            new NavBarController(about, null, null, null, null, null, null, null, null);
            new NavBarController(about, null, null, null, null, null, null, null, null);
            String[] expected = new String[200];
            for (int i = 0; i < 200; i++)
                expected[i] = original[(i + 195) % 200];
            assertArrayEquals(expected, AppState.encodedTable);
            assertTrue(AppState.isInitialized);
        } finally {
            // Copied element by element back into the same array object rather than assigning a
            // new reference to the field.
            System.arraycopy(original, 0, AppState.encodedTable, 0, original.length);
            AppState.isInitialized = wasInitialized;
        }
    }

    @Test
    public void strokeCountsGiveTheFiveGridsAndTheLuckScore() {
        // Surname 7 strokes, given name 5 + 9, male. By hand: heaven 7+1=8, earth 5+9=14,
        // person 7+5=12, outer 7+5+9+1-12=10, total 7+5+9=21. Row 0 of strokeCodes gives
        // digits 2, 4, 4, 4, 1 for 8, 12, 14, 10, 21: 18/8 + 8 + 8 + 8 + 20 = 46.25. Stroke
        // classes 1, 2, 4 pick gridA 3 (8), gridB 1 (18/8), gridC 3 (8/8), gridD 1 (18/8):
        // 46.25 + 8 + 2.25 + 1 + 2.25 = 59.75, rounded to 60.
        PoemScorer scorer = new PoemScorer(1, 2, 0, 7, 0, 5, 9, 0);
        assertEquals(8, scorer.heavenScore);
        assertEquals(14, scorer.earthScore);
        assertEquals(12, scorer.personScore);
        assertEquals(10, scorer.outerScore);
        assertEquals(21, scorer.totalScore);
        assertEquals(60, scorer.getLuckScore());
    }

    @Test
    public void formInputChecks() {
        // An empty string passes this check.
        assertTrue(AppState.isAllChinese(""));
        assertTrue(AppState.isAllChinese("欧阳"));
        assertFalse(AppState.isAllChinese("李a"));
        // 29 February is accepted in the leap year 2024; 30 February is rejected.
        assertTrue(AppState.isValidDate("2024-2-29"));
        assertFalse(AppState.isValidDate("2023-2-30"));
    }

    @Test
    public void loaderRefusesAListenerItDoesNotHold() {
        android.support.v4.a.a loader = new android.support.v4.a.a();
        android.support.v4.a.b held = (l, data) -> { };
        try {
            // With nothing held in b the call throws IllegalStateException; with a different
            // listener held it throws IllegalArgumentException; only the held listener is
            // accepted, and b is then null.
            loader.a(held);
            fail();
        } catch (IllegalStateException expected) {
        }
        loader.b = held;
        try {
            loader.a((l, data) -> { });
            fail();
        } catch (IllegalArgumentException expected) {
        }
        loader.a(held);
        assertNull(loader.b);
    }

    @Test
    public void logWriterLogsOneLinePerNewline() throws Exception {
        ShadowLog.clear();
        android.support.v4.c.b writer = new android.support.v4.c.b("joins");
        // The empty line between "two" and "thr" produces no log entry, and the unterminated "thr"
        // is logged by the flush, giving three DEBUG entries.
        writer.write("one\ntwo\n\nthr");
        writer.flush();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("joins");
        assertEquals(3, logs.size());
        assertEquals("one", logs.get(0).msg);
        assertEquals("two", logs.get(1).msg);
        assertEquals("thr", logs.get(2).msg);
        assertEquals(Log.DEBUG, logs.get(2).type);
    }

    @Test
    public void edgeEffectPullsAndReleasesARealEffect() {
        // Robolectric's EdgeEffect has no animation: a pull leaves it finished at once.
        android.support.v4.d.a edge = new android.support.v4.d.a(RuntimeEnvironment.getApplication());
        edge.a(100, 200);
        assertTrue(edge.a(0.5f));
        assertTrue(edge.c());
        assertTrue(edge.a());
    }
}
