/*
 * Handles the setup screen's save button. It checks that the surname is not blank, that it is all
 * Chinese, and that the date picked in the spinners is valid. The first check that fails shows an
 * alert and returns, so AppState is left unchanged. When all checks pass, it copies the selections
 * into AppState's static fields and closes the screen.
 */
package com.pelvodex.bazi;

import android.app.AlertDialog;
import android.view.View;

final class BzSetupSaveListener implements View.OnClickListener {
	final BzSetupActivity activity;

	BzSetupSaveListener(BzSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (this.activity.nameEdit.getText().toString().trim().length() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setTitle("温馨提示");
			builder.setMessage("请填写好姓氏，再保存设置!");
			builder.setNegativeButton("确定", null);
			builder.show();
			this.activity.nameEdit.requestFocus();
			return;
		}
		if (!AppState.isAllChinese(this.activity.nameEdit.getText().toString().trim())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setTitle("温馨提示");
			builder.setMessage("姓氏必须为中文，请重新填写!");
			builder.setNegativeButton("确定", null);
			builder.show();
			this.activity.nameEdit.requestFocus();
			return;
		}
		// The date is built from the spinners' item texts, for example "1990-2-30", and
		// AppState.isValidDate decides whether it is valid.
		String  s = this.activity.yearSpinner.getSelectedItem().toString() + "-"
				+ this.activity.monthSpinner.getSelectedItem().toString() + "-"
				+ this.activity.daySpinner.getSelectedItem().toString();
		if (!AppState.isValidDate(s)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setTitle("温馨提示");
			builder.setMessage("当前日期不合法，请重新填写!");
			builder.setNegativeButton("确定", null);
			builder.show();
			return;
		}
		AppState.surname = this.activity.nameEdit.getText().toString().trim();
		// The raw position of the sex spinner is stored in nameLengthType as it is.
		AppState.nameLengthType = this.activity.sexSpinner.getSelectedItemPosition();
		// Spinner positions are offsets. Year position 89 gives 1901 + 89 = 1990, and month or day
		// position 0 gives 1. The year list must therefore run in order from 1901.
		AppState.birthYear = (1901 + this.activity.yearSpinner.getSelectedItemPosition());
		AppState.birthMonth = (1 + this.activity.monthSpinner.getSelectedItemPosition());
		AppState.birthDay = (1 + this.activity.daySpinner.getSelectedItemPosition());
		// The hour and minute positions are stored as raw indexes, without adding an offset.
		AppState.birthHour = this.activity.hourSpinner.getSelectedItemPosition();
		AppState.optionIndex = this.activity.minuteSpinner.getSelectedItemPosition();

		this.activity.finish();
	}
}
