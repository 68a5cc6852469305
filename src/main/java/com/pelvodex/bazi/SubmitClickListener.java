/*
 * Validates MainActivity's form on submit and, only when every check passes, copies the inputs
 * into static AppState fields and moves to QmActivity. Checks run in order: non-empty surname,
 * AppState.isAllChinese on the surname and then on the fixed character, then AppState.isValidDate
 * on a date built from the spinners' item texts. The first failure shows an alert and returns; a
 * failure on a text field also requests focus on that field so the user can correct it.
 */
package com.pelvodex.bazi;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class SubmitClickListener implements View.OnClickListener {

	final MainActivity activity;

	SubmitClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.getNameEdit().getText().toString().trim().length() == 0) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setTitle("温馨提示");
			dialog.setMessage("请填写好姓氏，再开始取名!");
			dialog.setNegativeButton("确定", null);
			dialog.show();
			activity.getNameEdit().requestFocus();
			return;
		}
		if (!AppState.isAllChinese(activity.getNameEdit().getText().toString()
				.trim())) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setTitle("温馨提示");
			dialog.setMessage("姓氏必须为中文，请重新填写!");
			dialog.setNegativeButton("确定", null);
			dialog.show();
			activity.getNameEdit().requestFocus();
			return;
		}
		// The fixed word has no emptiness check here, so an empty entry passes or fails by
		// isAllChinese alone.
		if (!AppState.isAllChinese(activity.getFixedEdit().getText().toString()
				.trim())) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setTitle("温馨提示");
			dialog.setMessage("固定字必须为中文，请重填!!");
			dialog.setNegativeButton("确定", null);
			dialog.show();
			activity.getFixedEdit().requestFocus();
			return;
		}
		// The date text is joined as year-month-day from the displayed item strings, while the
		// values saved below come from spinner positions.
		if (!AppState.isValidDate(activity.getYearSpinner().getSelectedItem()
				.toString()
				+ "-"
				+ activity.getMonthSpinner().getSelectedItem().toString()
				+ "-" + activity.getDaySpinner().getSelectedItem().toString())) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setTitle("温馨提示");
			dialog.setMessage("当前日期不合法，请重新填写!");
			dialog.setNegativeButton("确定", null);
			dialog.show();
			return;
		}
		// 基本检测都通过后，保存用户所选信息
		AppState.surname = activity.getNameEdit().getText().toString().trim();// 姓氏
		AppState.sex = activity.getSexSpinner().getSelectedItemPosition(); // 性别
		AppState.nameLengthType = activity.getTypeSpinner()
				.getSelectedItemPosition();// 输入类型
		// Positions are zero-based, so year position 0 maps to 1901 and position 89 to 1990; month
		// and day add 1 the same way.
		AppState.birthYear = activity.getYearSpinner().getSelectedItemPosition()
				+ 1901;// 公历出生年、月、日
		AppState.birthMonth = activity.getMonthSpinner().getSelectedItemPosition() + 1;
		AppState.birthDay = activity.getDaySpinner().getSelectedItemPosition() + 1;
		// Hour, minute and fixed-character position are kept as raw spinner positions with no
		// offset.
		AppState.birthHour = activity.getHourSpinner()
				.getSelectedItemPosition();// 时辰、分钟、固定字位置
		AppState.birthMinute = activity.getMinuteSpinner()
				.getSelectedItemPosition();
		AppState.fixedCharPosition = activity.getFixedPositionSpinner().getSelectedItemPosition();
		AppState.fixedChar = activity.getFixedEdit().getText().toString()
				.trim();// 固定字

		activity.getNextButton().setEnabled(false);
		Intent it = new Intent();
		it.setClass(activity, QmActivity.class);
		activity.startActivity(it);
		activity.getNextButton().setEnabled(true);
		activity.finish();
	}

}
