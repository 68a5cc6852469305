/*
 * Handles the login button. It checks that the username and password are not blank, alerting and
 * focusing the first empty field. When both are filled in, it shows a progress dialog and runs the
 * activity on a background thread.
 */
package com.pelvodex.bazi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

final class LoginSubmitListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginSubmitListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (this.activity.userNameEdit.getText().toString().trim().length() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setTitle("温馨提示");
			builder.setMessage("请填写好用户名！");
			builder.setNegativeButton("确定", null);
			builder.show();
			this.activity.userNameEdit.requestFocus();
			return;
		}
		if (this.activity.passwordEdit.getText().toString().trim().length() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setTitle("温馨提示");
			builder.setMessage("请填写好密码！");
			builder.setNegativeButton("确定", null);
			builder.show();
			this.activity.passwordEdit.requestFocus();
			return;
		}

		// The dialog is stored on the activity before the thread starts, so the result handling
		// can dismiss it. Because it is not cancelable, the screen stays blocked until that
		// happens.
		this.activity.progressDialog = ProgressDialog.show(this.activity, "会员登录",
				"连接服务器会员登录中...", true, false);
		this.activity.workThread = new Thread(this.activity);
		this.activity.workThread.start();
	}
}
