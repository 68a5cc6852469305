/*
 * Drives the chart screen end to end. After a fresh install, the setup screen is opened from the
 * chart, filled through spinner positions and saved; compute then writes its results into the
 * page. Because Robolectric runs no JavaScript, the private WebView field is swapped by reflection
 * for one that parses each javascript: URL setting innerHTML and stores element id to HTML in
 * page. The assertions read their values from page. The static birth fields are set to -1 before
 * each test, so compute finds no saved birth unless a test saves one.
 */
package com.pelvodex.bazi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The BaZi chart: BzActivity -> 设置 (BzSetupActivity) -> 保存 -> 计算 fills bz.html. */
@RunWith(RobolectricTestRunner.class)
public class BaziTest {
    /**
     * Captures the element id and the HTML between the quotes. DOTALL lets the HTML span newlines,
     * and the greedy (.*) runs to the last quote before the final semicolon.
     */
    private static final Pattern SET = Pattern.compile(
            "javascript:document\\.getElementById\\('(\\w+)'\\)\\.innerHTML='(.*)';", Pattern.DOTALL);

    private BzActivity bz;
    /** The page's elements as the javascript: URLs loaded into the WebView set them. */
    private final Map<String, String> page = new HashMap<>();

    @Before
    public void open() throws Exception {
        FreshInstall.start();
        AppState.surname = "";
        AppState.sex = -1;
        // These -1 values are what computingWithoutBirthAsksForIt relies on to get the prompt
        // instead of a chart.
        AppState.birthYear = AppState.birthMonth = AppState.birthDay = -1;
        AppState.birthHour = AppState.birthMinute = -1;
        bz = Robolectric.buildActivity(BzActivity.class).setup().get();
        // Records every URL the screen loads (Robolectric runs no JavaScript).
        Field field = BzActivity.class.getDeclaredField("webView");
        field.setAccessible(true);
        field.set(bz, new WebView(bz) {
            @Override
            public void loadUrl(String url) {
                Matcher m = SET.matcher(url);
                if (m.matches())
                    page.put(m.group(1), m.group(2));
                super.loadUrl(url);
            }
        });
    }

    private void setUpAndCompute(String name, int year, int month, int day, int hour, int minute) {
        bz.findViewById(R.id.btnBzSetup).performClick();
        Intent next = shadowOf(bz).getNextStartedActivity();
        assertEquals(BzSetupActivity.class.getName(), next.getComponent().getClassName());
        BzSetupActivity setup = Robolectric.buildActivity(BzSetupActivity.class, next).setup().get();
        setup.nameEdit.setText(name);
        setup.sexSpinner.setSelection(0);
        // Spinner positions are offsets: years start at 1901, months and days at 1, hours and
        // minutes at 0. For 2000 the year index is 2000 - 1901 = 99.
        setup.yearSpinner.setSelection(year - 1901);
        setup.monthSpinner.setSelection(month - 1);
        setup.daySpinner.setSelection(day - 1);
        setup.hourSpinner.setSelection(hour);
        setup.minuteSpinner.setSelection(minute);
        setup.findViewById(R.id.btnSave).performClick();
        assertEquals("设置已成功保存!", ShadowToast.getTextOfLatestToast());
        assertTrue(setup.isFinishing());
        // Cleared after saving so that only compute's writes are checked.
        page.clear();
        bz.findViewById(R.id.btnBzCompute).performClick();
    }

    @Test
    public void computesTheChart() {
        setUpAndCompute("张", 2000, 1, 1, 12, 0);
        assertEquals("2000年1月1日12时", page.get("Gl"));
        assertEquals("1999年11月25日 时辰:午时", page.get("Cl"));
        assertEquals("兔", page.get("Sx"));
        assertEquals("魔羯座", page.get("Xz"));
        assertEquals("己卯年， 丙子月， 戊午日， 戊午时", page.get("Sz"));
        assertEquals("己卯 丙子 戊午 戊午", page.get("Bz"));
        assertEquals("土木 火水 土火 土火", page.get("Wh"));
        assertEquals("城头土 涧下水 天上火 天上火", page.get("Nayin"));
        assertEquals("0金，1木，1水，3火，3土 (同类为：火土；异类为：木金水)", page.get("WhTj"));
        // Only the start and end of the analysis text are fixed.
        assertTrue(page.get("BzFx"), page.get("BzFx").startsWith("八字偏强，五行"));
        assertTrue(page.get("BzFx"), page.get("BzFx").endsWith("日主天干为 [戊]"));
        assertEquals("金", page.get("Xys"));
        assertTrue(page.get("XsFx"), page.get("XsFx").endsWith("八字喜「金」，「金」就是此命的「喜神」。"));
        assertEquals("张", page.get("Xs"));
        // Stroke counts are digits joined by full-width commas, with an optional trailing comma.
        assertTrue(page.get("Bh"), page.get("Bh").matches("\\d+(，\\d+)*，?"));
        assertEquals("建议采用属性为 『金』 的汉字，以形成比较平衡的命局五行!", page.get("Jy"));
    }

    @Test
    public void yearTurnsAtLichun() {
        // 立春 2012 fell on 2012-02-04 at 18:22 (Beijing time).
        setUpAndCompute("张", 2012, 2, 4, 12, 0);
        // At 12:00 the same day still falls in 辛卯 year. At 19:00 the year turns to 壬辰 and the
        // month to 壬寅, while the day pillar 乙未 stays the same.
        assertEquals("辛卯年， 辛丑月， 乙未日， 壬午时", page.get("Sz"));
        setUpAndCompute("张", 2012, 2, 4, 19, 0);
        assertEquals("壬辰年， 壬寅月， 乙未日， 丙戌时", page.get("Sz"));
        assertEquals("2012年1月13日 时辰:戌时", page.get("Cl"));
        assertEquals("龙", page.get("Sx"));
    }

    @Test
    public void dayPillarHoldsInSummerTime() {
        // China kept summer time in 1986-1991: the day count from 1900 must not lose that hour.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // The default zone is changed for this check only and restored in finally, so other tests
        // keep the JVM's zone.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertTrue(new BaziAnalyzer(1990, 5, 15, 10, 30).getChinesePillarsText().contains("庚辰日"));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    public void computingWithoutBirthAsksForIt() {
        // No birth has been saved, so compute shows a dialog and writes no element.
        bz.findViewById(R.id.btnBzCompute).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先设置好信息，再点计算!", shadowOf(dialog).getMessage().toString());
        assertTrue(page.isEmpty());
    }
}
