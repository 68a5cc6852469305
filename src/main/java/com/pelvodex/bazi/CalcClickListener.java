/*
 * Runs the calculation when the user presses compute. It checks that a surname and birth year are
 * set, builds a BaziAnalyzer from the birth fields in AppState and a PoemScorer from the surname,
 * then writes each result into the activity's page through setElementHtml, keyed by element id. It
 * also derives a list of numbers from a fixed table minus the surname's strokes, and picks an
 * advice sentence.
 */
package com.pelvodex.bazi;

import android.app.AlertDialog;
import android.view.View;

// -------------------------------------------------------------------------------------------------
// 事件监听类：开始运算
// -------------------------------------------------------------------------------------------------
final class CalcClickListener implements View.OnClickListener
{
    final BzActivity activity;
    
    CalcClickListener(BzActivity activity)
    {
        this.activity = activity;
    }
    
    public final void onClick(View v)
    {
        // A blank or whitespace-only surname, or a negative birth year, stops here with a notice
        // and nothing is computed.
        if ((AppState.surname.trim().length() == 0) || (AppState.birthYear < 0))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("温馨提示");
            builder.setMessage("请先设置好信息，再点计算!");
            builder.setNegativeButton("确定", null);
            builder.show();
            return;
        }
        // The 32 entries are in ascending order, and the separator logic below depends on that.
        int[] goodNumbers = new int[32];
        goodNumbers[0] = 1;
        goodNumbers[1] = 3;
        goodNumbers[2] = 5;
        goodNumbers[3] = 7;
        goodNumbers[4] = 8;
        goodNumbers[5] = 11;
        goodNumbers[6] = 13;
        goodNumbers[7] = 15;
        goodNumbers[8] = 16;
        goodNumbers[9] = 18;
        goodNumbers[10] = 21;
        goodNumbers[11] = 23;
        goodNumbers[12] = 24;
        goodNumbers[13] = 25;
        goodNumbers[14] = 31;
        goodNumbers[15] = 32;
        goodNumbers[16] = 33;
        goodNumbers[17] = 35;
        goodNumbers[18] = 37;
        goodNumbers[19] = 39;
        goodNumbers[20] = 41;
        goodNumbers[21] = 45;
        goodNumbers[22] = 47;
        goodNumbers[23] = 48;
        goodNumbers[24] = 52;
        goodNumbers[25] = 57;
        goodNumbers[26] = 61;
        goodNumbers[27] = 63;
        goodNumbers[28] = 65;
        goodNumbers[29] = 67;
        goodNumbers[30] = 68;
        goodNumbers[31] = 81;
        BaziAnalyzer bazi = new BaziAnalyzer(AppState.birthYear, AppState.birthMonth, AppState.birthDay,
                AppState.birthHour, AppState.birthMinute);
        // The database is open only while the scorer is constructed and is closed right after, so
        // nothing later in this method touches it.
        DbHelper db = new DbHelper();
        db.open();
        PoemScorer scorer = new PoemScorer(AppState.surname, "测", AppState.sex, true, db);
        db.db.close();
        activity.setElementHtml("Gl", bazi.getSolarDateText());
        activity.setElementHtml("Cl", bazi.getLunarDateText());
        activity.setElementHtml("Sx", bazi.zodiacName);
        activity.setElementHtml("Xz", bazi.elementName);
        activity.setElementHtml("Sz", bazi.getChinesePillarsText());
        activity.setElementHtml("Bz", bazi.getChinesePillarsSpaced());
        activity.setElementHtml("Wh", bazi.getPillarsAltSpaced());
        activity.setElementHtml("Nayin", bazi.getPillarsSymbolSpaced());
        activity.setElementHtml("WhTj",
                bazi.goldCount + "金，" + bazi.woodCount + "木，" + bazi.waterCount + "水，"
                        + bazi.fireCount + "火，" + bazi.earthCount + "土 (同类为：" + bazi.sameGroup
                        + "；异类为：" + bazi.otherGroup + ")");
        activity.setElementHtml("BzFx",
                bazi.strengthVerdict + "，五行" + bazi.elementStatus + "；日主天干为 [" + bazi.getDayPillarLabel() + "]");
        activity.setElementHtml("BzJy", "建议名字中最好包含 [" + bazi.favoredElement + "]，以形成平衡命局。");
        activity.setElementHtml("Xys", bazi.favoredElement);
        activity.setElementHtml("XsFx", bazi.analysisResult);
        activity.setElementHtml("Xs", AppState.surname);
        activity.setElementHtml("Tg", scorer.heavenScore + "");
        int score = 0;
        String note = "";
        // A one-character surname uses the strokes of its first character and a two-character
        // surname those of its second. Any other length leaves score at 0, so all 32 numbers are
        // kept.
        int j = scorer.surnameLength;
        int i = 0;
        if (j == 1)
        {
            score = scorer.surnameHead.strokes;
        }
        if (scorer.surnameLength == 2)
        {
            score = scorer.surnameTail.strokes;
        }
        // 候选数减去姓氏笔画，只保留正数结果，以中文逗号分隔
        for (i = 0; i <= 31; i++)
        {
            // Only positive differences are kept. For example, with score 10 the entries 1 to 8
            // drop out, and the list starts 1，3，5，6，8 from 11, 13, 15, 16 and 18.
            if (goodNumbers[i] - score > 0)
            {
                note = note + (goodNumbers[i] - score);
                // Because the table ascends, once one entry is kept every later one is too. A
                // comma therefore follows each kept number except the last entry, 81; with score
                // 81 or more the text stays empty.
                if (i < 31)
                {
                    note += "，";
                }
            }
        }
        activity.setElementHtml("Bh", note);
        // A favored element of "无" selects the no-advice sentence.
        if (bazi.favoredElement.equals("无"))
        {
            note = "此八字五行比较平衡，没有取名建议！";
        } else
        {
            note = "建议采用属性为 『" + bazi.favoredElement + "』 的汉字，以形成比较平衡的命局五行!";
        }
        activity.setElementHtml("Jy", note);
    }
}
