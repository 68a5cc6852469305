/*
 * Checks the first step's input and, if it passes, copies it into static AppState fields and opens
 * ZxqmS2Activity. Checks run in order: a nonblank surname, a surname accepted by
 * AppState.isAllChinese, then a date built from the year, month and day spinner texts. The first
 * failure shows a dialog and stops, and only the first two failures move focus back to the name
 * field.
 */
package com.pelvodex.bazi;

import android.view.View;

final class NextStepClickListener implements android.view.View.OnClickListener {

	NextStepClickListener(ZxqmS1Activity zxqms1activity) {
		activity = zxqms1activity;
	}

	public final void onClick(View view) {
		// The text is trimmed first, so a name made only of spaces counts as empty.
		if (activity.nameEdit.getText().toString().trim().length() == 0) {
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
			builder.setTitle("\u6E29\u99A8\u63D0\u793A");
			builder.setMessage("\u8BF7\u586B\u5199\u597D\u59D3\u6C0F\uFF0C\u518D\u70B9\u4E0B\u4E00\u6B65!");
			builder.setNegativeButton("\u786E\u5B9A", null);
			builder.show();
            activity.nameEdit.requestFocus();
            return;
		}
		if (!AppState.isAllChinese(activity.nameEdit.getText().toString().trim())) {
			android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(activity);
			builder1.setTitle("\u6E29\u99A8\u63D0\u793A");
			builder1.setMessage("\u59D3\u6C0F\u5FC5\u987B\u4E3A\u4E2D\u6587\uFF0C\u8BF7\u91CD\u65B0\u586B\u5199!");
			builder1.setNegativeButton("\u786E\u5B9A", null);
			builder1.show();
            activity.nameEdit.requestFocus();
            return;
		}
		// Date checked as "year-month-day" from the spinner texts.
		if (!AppState.isValidDate(activity.yearSpinner.getSelectedItem().toString() + "-"
				+ activity.monthSpinner.getSelectedItem().toString() + "-"
				+ activity.daySpinner.getSelectedItem().toString())) {
			android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(activity);
			builder2.setTitle("\u6E29\u99A8\u63D0\u793A");
			builder2.setMessage("\u5F53\u524D\u65E5\u671F\u4E0D\u5408\u6CD5\uFF0C\u8BF7\u91CD\u65B0\u586B\u5199!");
			builder2.setNegativeButton("\u786E\u5B9A", null);
			builder2.show();
		} else {
			// Stored values are trimmed text or spinner positions, not item texts; the offsets
			// turn positions into values, e.g. year position 99 gives 2000 and month position 0
			// gives 1.
			AppState.surname = activity.nameEdit.getText().toString().trim();
			AppState.sex = activity.sexSpinner.getSelectedItemPosition();
			AppState.nameLengthType = activity.typeSpinner.getSelectedItemPosition();
			AppState.birthYear = 1901 + activity.yearSpinner.getSelectedItemPosition();
			AppState.birthMonth = 1 + activity.monthSpinner.getSelectedItemPosition();
			AppState.birthDay = 1 + activity.daySpinner.getSelectedItemPosition();
			// Hour and minute are stored as raw positions with no offset, so position 0 stays 0.
			AppState.birthHour = activity.hourSpinner.getSelectedItemPosition();
			AppState.birthMinute = activity.minuteSpinner.getSelectedItemPosition();
			android.content.Intent intent = new android.content.Intent();
			intent.setClass(activity, com.pelvodex.bazi.ZxqmS2Activity.class);
			activity.startActivity(intent);
		}
	}

	final ZxqmS1Activity activity;
}
