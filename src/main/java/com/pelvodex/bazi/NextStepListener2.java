/*
 * Validates the ScqmS2Activity form and, on success, copies it into AppState's static fields and
 * opens ScqmS3Activity. The checks run in order: a non-blank surname, an all-Chinese surname, then
 * a valid date. Each failure shows a dialog and stops, and the first two also return focus to the
 * surname field.
 */
package com.pelvodex.bazi;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class NextStepListener2 implements View.OnClickListener {
	final ScqmS2Activity activity;

	NextStepListener2(ScqmS2Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.surnameEdit.getText().toString().trim().length() == 0) {
			AlertDialog.Builder build = new AlertDialog.Builder(activity);
			build.setTitle("温馨提示");
			build.setMessage("请填写好姓氏，再点下一步!");
			build.setNegativeButton("确定", null);
			build.show();
			activity.surnameEdit.requestFocus();
			return;
		} else {
			String names = activity.surnameEdit.getText().toString().trim();
			boolean isChinese = AppState.isAllChinese(names);
			if (!isChinese) {
				AlertDialog.Builder build = new AlertDialog.Builder(activity);
				build.setTitle("温馨提示");
				build.setMessage("姓氏必须为中文，请重新填写!");
				build.setNegativeButton("确定", null);
				build.show();
				activity.surnameEdit.requestFocus();
				return;
			}
		}

		// The date string is built from the spinners' displayed texts, so items "1990", "5" and
		// "31" give "1990-5-31", which AppState.isValidDate then checks.
		String checkday = activity.yearSpinner.getSelectedItem().toString()
				+ "-"
				+ activity.monthSpinner.getSelectedItem().toString()
				+ "-"
				+ activity.daySpinner.getSelectedItem().toString();
		boolean isDate = AppState.isValidDate(checkday);
		if (!isDate) {
			AlertDialog.Builder build = new AlertDialog.Builder(activity);
			build.setTitle("温馨提示");
			build.setMessage("当前日期不合法，请重新填写!");
			build.setNegativeButton("确定", null);
			build.show();
		} else {
			AppState.surname = activity.surnameEdit.getText().toString().trim();
			AppState.sex = activity.sexSpinner.getSelectedItemPosition();
			AppState.nameLengthType = activity.xsSpinner.getSelectedItemPosition();
			// 年份下拉框从1901年开始
			AppState.birthYear = activity.yearSpinner.getSelectedItemPosition() + 1901;
			// Month and day are stored as their positions plus one, so position 0 means 1 and
			// position 11 means 12, while hour and minute keep their raw positions.
			AppState.birthMonth = activity.monthSpinner.getSelectedItemPosition() + 1;
			AppState.birthDay = activity.daySpinner.getSelectedItemPosition() + 1;
			AppState.birthHour = activity.hourSpinner.getSelectedItemPosition();
			AppState.birthMinute = activity.minuteSpinner.getSelectedItemPosition();
			Intent intent = new Intent();
			// The ischeck flag and poeid are passed on unchanged from the intent that started this
			// screen, with false as the default for ischeck.
			intent.putExtra("ischeck", activity.getIntent().getBooleanExtra(
					"ischeck", false));
			intent.putExtra("poeid", activity.getIntent().getStringExtra(
					"poeid"));
			intent.setClass(activity, ScqmS3Activity.class);
			activity.startActivity(intent);
		}
	}
}
