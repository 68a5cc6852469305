/*
 * Asks the user on LoginedActivity to confirm leaving member login; confirming runs
 * LogoutConfirmListener, which reads this listener's activity field.
 */
package com.pelvodex.bazi;

import android.app.AlertDialog;
import android.view.View;

final class LogoutClickListener implements View.OnClickListener {

	final LoginedActivity activity;

	LogoutClickListener(LoginedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle("退出会员登录");
		dialog.setMessage("是否确定要退出会员登录?");
		dialog.setPositiveButton("退出", new LogoutConfirmListener(this));
		// Passing null means declining only closes the dialog and keeps the session.
		dialog.setNegativeButton("不退出", null);
		dialog.show();
	}

}
