/*
 * Covers the name detail screen, the name-scoring form and the favourites list. A Robolectric
 * shadow records every URL that any WebView loads. element() clears that record, fires
 * onPageFinished on the detail page's client by hand, and returns the first javascript: URL
 * setting the given id. show builds the detail screen from an intent with fixed birth data and sex
 * 0, which the page shows as 男. Each test starts from a fresh install, so the favourites list
 * starts empty.
 */
package com.pelvodex.bazi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

// A name's detail, name scoring and the favourites.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FavoritesTest.RecordingWebView.class)
public class FavoritesTest {

    // Keeps every URL a WebView loads, so each element the detail page writes can be read.
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Static and shared by every WebView; it is cleared before each test and again before each
         * element lookup.
         */
        static final List<String> urls = new ArrayList<String>();

        @Implementation
        protected void loadUrl(String url) {
            urls.add(url);
            // Calls through so the shadow still tracks the loaded URL as usual.
            super.loadUrl(url);
        }
    }

    @Before
    public void freshInstall() {
        RecordingWebView.urls.clear();
        FreshInstall.start();
    }

    private static QmShowActivity show(String fn, String sn) {
        Intent it = new Intent().putExtra("fn", fn).putExtra("sn", sn).putExtra("year", 1990)
                .putExtra("month", 5).putExtra("day", 20).putExtra("hour", 8).putExtra("minute", 30)
                .putExtra("sex", 0);
        return Robolectric.buildActivity(QmShowActivity.class, it).setup().get();
    }

    // The HTML the page's javascript: URLs put into the element id, or null.
    private static String element(QmShowActivity qs, String id) {
        WebView web = qs.findViewById(R.id.webShow);
        RecordingWebView.urls.clear();
        // Firing the page-finished callback makes the screen write its elements again while they
        // are being recorded.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/view.html");
        String head = "javascript:document.getElementById('" + id + "').innerHTML='";
        for (String url : RecordingWebView.urls)
            if (url.startsWith(head))
                return url.substring(head.length());
        return null;
    }

    private static String dialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void detailShowsNameBirthDictionaryAndVerdict() {
        QmShowActivity qs = show("张", "浩宇");
        assertEquals("『张浩宇』详细解释", ((TextView) qs.findViewById(R.id.tvTitle)).getText().toString());
        String xm = element(qs, "div_xm");
        assertTrue(xm, xm.startsWith("姓名 张浩宇  性别 男<br/>排盘时间  1990年 5月 20日8时30分"));
        assertTrue(element(qs, "div_xmjs").startsWith("浩：浩大、广阔"));
        // key selects the verdict text: it must lie in 1..6, and the verdict element must begin
        // with fortuneTexts at that index.
        assertTrue(qs.key >= 1 && qs.key <= 6);
        assertTrue(element(qs, "div_mzpy").startsWith(qs.fortuneTexts[qs.key]));
        // A one-character given name writes no dictionary element.
        assertNull(element(show("张", "明"), "div_xmjs"));
    }

    @Test
    public void scoringFormChecksEachFieldThenShowsTheName() {
        PfActivity pf = Robolectric.buildActivity(PfActivity.class).setup().get();
        EditText fn = pf.findViewById(R.id.edtFn), sn = pf.findViewById(R.id.edtSn);
        Spinner month = pf.findViewById(R.id.spnMonth), day = pf.findViewById(R.id.spnDay);
        Button score = pf.findViewById(R.id.btnStart);
        // Each row holds surname, given name and expected message; only one field in each row is
        // bad, so each row trips one check.
        String[][] cases = {
            { "", "浩宇", "请填写好姓氏，再测名评分!" },
            { "张", " ", "请填写好名字，再测名评分!" },
            { "Li", "浩宇", "姓氏必须为中文，请重新填写!" },
            { "张", "hy", "名字必须为中文，请重新填写!" },
        };
        for (String[] c : cases) {
            fn.setText(c[0]);
            sn.setText(c[1]);
            score.performClick();
            assertEquals(c[2], dialog());
        }
        sn.setText("浩宇");
        ((Spinner) pf.findViewById(R.id.spnYear)).setSelection(2001 - 1901);
        month.setSelection(1);
        day.setSelection(29);
        score.performClick();
        assertEquals("当前日期不合法，请重新填写!", dialog());
        assertNull(shadowOf(pf).getNextStartedActivity());

        // Index 19 is the 20th, a valid date, so the detail screen starts.
        day.setSelection(19);
        score.performClick();
        Intent next = shadowOf(pf).getNextStartedActivity();
        assertEquals(QmShowActivity.class.getName(), next.getComponent().getClassName());
        QmShowActivity qs = Robolectric.buildActivity(QmShowActivity.class, next).setup().get();
        assertEquals("『张浩宇』详细解释", ((TextView) qs.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(element(qs, "div_xm").contains("2001年 2月 20日"));
    }

    private static ScActivity openFavorites(QmShowActivity qs) {
        qs.findViewById(R.id.ibtnMain).performClick();
        ((MenuHelper) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).scjButton.performClick();
        Intent it = shadowOf(qs).getNextStartedActivity();
        assertEquals(ScActivity.class.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(ScActivity.class, it).setup().get();
    }

    @Test
    public void savedNamesAreListedOpenedDeletedAndCleared() {
        // 张明 is saved first so that 张浩宇 lands at index 1.
        show("张", "明").findViewById(R.id.btnQmSc).performClick();
        QmShowActivity qs = show("张", "浩宇");
        qs.findViewById(R.id.btnQmSc).performClick();
        assertEquals("收藏成功，可以在收藏夹中查看!", dialog());

        ScActivity sc = openFavorites(qs);
        GridView grid = sc.findViewById(R.id.gv_sclist);
        assertEquals(2, grid.getAdapter().getCount());
        Map<?, ?> item = (Map<?, ?>) grid.getAdapter().getItem(1);
        assertEquals("张浩宇", item.get("qm_gd_item_name"));
        // The stored score matches what the detail screen computed for that name.
        assertEquals("评分:" + qs.getPoints(), item.get("qm_gd_item_points"));

        // Clicking an item reopens the detail screen with the saved name and birth data.
        grid.performItemClick(null, 1, 1);
        Intent open = shadowOf(sc).getNextStartedActivity();
        assertEquals(QmShowActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("浩宇", open.getStringExtra("sn"));
        assertEquals(1990, open.getIntExtra("year", 0));

        Button delete = sc.findViewById(R.id.btnScDelete);
        // Enters delete mode: the button then reads 取消, and an item click deletes instead of
        // opening.
        delete.performClick();
        assertEquals("取消", delete.getText().toString());
        grid.performItemClick(null, 0, 0);
        assertNull(shadowOf(sc).getNextStartedActivity());
        // After index 0 is deleted, the remaining name shifts to index 0.
        assertEquals("张浩宇", ((Map<?, ?>) grid.getAdapter().getItem(0)).get("qm_gd_item_name"));
        // Reopening the list shows the deletion was stored, not only removed from the on-screen
        // list.
        sc = openFavorites(qs);
        grid = sc.findViewById(R.id.gv_sclist);
        assertEquals(1, grid.getAdapter().getCount());

        sc.findViewById(R.id.btnScClear).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the clear leaves the grid with no adapter at all rather than one with zero
        // items.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(grid.getAdapter());
        assertEquals(0, openFavorites(qs).getFavoriteList().size());
    }
}
