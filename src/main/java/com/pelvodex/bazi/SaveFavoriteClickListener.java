/*
 * Saves the name shown in QmShowActivity, with its birth date and time, sex and score, as a row in
 * table tb_s. It then confirms with a dialog.
 */
package com.pelvodex.bazi;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.view.View;

/** 收藏按钮点击 → 写入 tb_s 表并提示 */
final class SaveFavoriteClickListener implements View.OnClickListener {
    final QmShowActivity activity;
    SaveFavoriteClickListener(QmShowActivity a) { this.activity = a; }
    @Override
    public void onClick(View v) {
        ContentValues cv = new ContentValues();
        cv.put("fn", activity.surname);
        cv.put("sn", activity.givenName);
        cv.put("yy", activity.year);
        cv.put("mm", activity.month);
        cv.put("dd", activity.day);
        cv.put("hh", activity.hour);
        cv.put("mi", activity.minute);
        // isR is written as 0 for every row saved here.
        cv.put("isR", 0);
        cv.put("sex", activity.sex);
        // The score is taken from getPoints at click time, not from a stored field.
        cv.put("points", activity.getPoints());
        activity.db.db.insert("tb_s", "fn", cv);
        // The dialog is shown once the insert call returns; its return value is not read.
        new AlertDialog.Builder(activity)
                .setTitle("温馨提示")
                .setMessage("收藏成功，可以在收藏夹中查看!")
                .setNegativeButton("确定", null)
                .show();
    }
}
