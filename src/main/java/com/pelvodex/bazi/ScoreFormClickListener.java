/*
 * Validates PfActivity's scoring form and, when it passes, copies the surname, sex, birth date and
 * time into AppState, then opens QmShowActivity with the given name. The checks run in a fixed
 * order: empty surname, empty given name, non-Chinese surname, non-Chinese given name, invalid
 * date. The first failure shows a dialog and returns, so AppState changes only when the whole form
 * is valid.
 */
package com.pelvodex.bazi;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

/** 点击"测名评分" → 校验姓名/日期 → 保存设定 → 跳转 QmShowActivity */
final class ScoreFormClickListener implements View.OnClickListener {
    final PfActivity activity;
    ScoreFormClickListener(PfActivity a) { this.activity = a; }
    @Override
    public void onClick(View v) {
        // Emptiness is tested on trimmed text, so a name made only of spaces counts as empty.
        if (activity.surnameEdit.getText().toString().trim().length() == 0) {
            new AlertDialog.Builder(activity)
                    .setTitle("温馨提示")
                    .setMessage("请填写好姓氏，再测名评分!")
                    .setNegativeButton("确定", null)
                    .show();
            activity.surnameEdit.requestFocus();
            return;
        }

        if (activity.givenNameEdit.getText().toString().trim().length() == 0) {
            new AlertDialog.Builder(activity)
                    .setTitle("温馨提示")
                    .setMessage("请填写好名字，再测名评分!")
                    .setNegativeButton("确定", null)
                    .show();
            activity.givenNameEdit.requestFocus();
            return;
        }

        // The Chinese check runs on trimmed text, so leading or trailing spaces are not part of
        // what is checked.
        if (!AppState.isAllChinese(activity.surnameEdit.getText().toString().trim())) {
            new AlertDialog.Builder(activity)
                    .setTitle("温馨提示")
                    .setMessage("姓氏必须为中文，请重新填写!")
                    .setNegativeButton("确定", null)
                    .show();
            activity.surnameEdit.requestFocus();
            return;
        }

        if (!AppState.isAllChinese(activity.givenNameEdit.getText().toString().trim())) {
            new AlertDialog.Builder(activity)
                    .setTitle("温馨提示")
                    .setMessage("名字必须为中文，请重新填写!")
                    .setNegativeButton("确定", null)
                    .show();
            activity.givenNameEdit.requestFocus();
            return;
        }

        // The date is checked as the displayed spinner texts joined with dashes, for example
        // "1990-2-30". The values stored below come from item positions, so texts and positions
        // must line up.
        if (!AppState.isValidDate(activity.yearSpinner.getSelectedItem().toString() + "-"
                + activity.monthSpinner.getSelectedItem().toString() + "-"
                + activity.daySpinner.getSelectedItem().toString())) {
            // Unlike the name checks, a date failure moves focus nowhere.
            new AlertDialog.Builder(activity)
                    .setTitle("温馨提示")
                    .setMessage("当前日期不合法，请重新填写!")
                    .setNegativeButton("确定", null)
                    .show();
            return;
        }

        // 把 Spinner / EditText 的值写到 AppState（年份列表从 1901 开始）
        AppState.surname = activity.surnameEdit.getText().toString().trim();
        // sex, birthHour and birthMinute keep the raw 0-based positions; only year, month and day
        // are shifted.
        AppState.sex = activity.sexSpinner.getSelectedItemPosition();
        // Year position 89 gives 1990; month and day add 1, so position 0 maps to month 1 and day
        // 1.
        AppState.birthYear = activity.yearSpinner.getSelectedItemPosition() + 1901;
        AppState.birthMonth = activity.monthSpinner.getSelectedItemPosition() + 1;
        AppState.birthDay = activity.daySpinner.getSelectedItemPosition() + 1;
        AppState.birthHour = activity.hourSpinner.getSelectedItemPosition();
        AppState.birthMinute = activity.minuteSpinner.getSelectedItemPosition();

        Intent ti = new Intent();
        // Only the given name goes in the intent. The surname reaches the next screen through
        // AppState.surname.
        ti.putExtra("sn", activity.givenNameEdit.getText().toString().trim());
        ti.setClass(activity, QmShowActivity.class);
        activity.startActivity(ti);
    }
}
