/*
 * Opens the bundled database after a fresh install and checks values decoded from it: the first
 * poem title in category "1", and the stroke counts and elements the scorer reads for a
 * three-character name.
 */
package com.pelvodex.bazi;

import static org.junit.Assert.assertEquals;


import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    // The shipped db.db decodes through the app's own keys: strokes and elements for scoring, poem titles.
    @Test
    public void shippedDatabaseDecodesStrokesElementsAndTitles() throws Exception {
        FreshInstall.start();
        ScqmS1Activity activity = Robolectric.buildActivity(ScqmS1Activity.class).setup().get();
        activity.loadPoems("1");
        assertEquals("《静夜思》", ((HashMap) activity.poems.get(0)).get("tvTl"));

        PoemScorer scorer = new PoemScorer("张", "明华", 0, true, activity.poetryDb);
        assertEquals(11, scorer.surnameHead.strokes);
        assertEquals("火", scorer.surnameHead.element);
        assertEquals(8, scorer.givenHead.strokes);
        assertEquals("火", scorer.givenHead.element);
        assertEquals(14, scorer.givenMid.strokes);
        assertEquals("水", scorer.givenMid.element);
        // The total grid is the sum of all strokes: 11 + 8 + 14 = 33.
        assertEquals(33, scorer.totalScore);
    }
}
