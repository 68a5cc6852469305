/*
 * Handles the change-password submit button. It checks that the old and new passwords are filled
 * in and that the confirmation matches, alerting and focusing the field that fails. When all
 * checks pass, it shows a blocking progress dialog and runs the activity on a new thread.
 * ChgpwdHandler later dismisses the dialog when a result code arrives.
 */
package com.pelvodex.bazi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

final class ChgpwdSubmitListener implements View.OnClickListener {
	final ChgpwdActivity activity;

	ChgpwdSubmitListener(ChgpwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (this.activity.oldPwdEdit.getText().toString().trim().length() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setTitle("温馨提示");
			builder.setMessage("请填写好旧密码!");
			builder.setNegativeButton("确定", null);
			builder.show();
			this.activity.oldPwdEdit.requestFocus();
			return;
		}
		if (this.activity.newPwdEdit.getText().toString().trim().length() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setTitle("温馨提示");
			builder.setMessage("请填写好新密码!");
			builder.setNegativeButton("确定", null);
			builder.show();
			this.activity.newPwdEdit.requestFocus();
			return;
		}
		// Both values are trimmed before comparing, so leading and trailing spaces are ignored,
		// but letter case must match.
		if (!this.activity.newPwdEdit.getText().toString().trim()
				.equals(this.activity.confirmPwdEdit.getText().toString().trim())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setTitle("温馨提示");
			builder.setMessage("确认密码和新密码不一致!");
			builder.setNegativeButton("确定", null);
			builder.show();
			this.activity.confirmPwdEdit.requestFocus();
			return;
		}

		// The dialog is stored on the activity before the thread starts, so the handler can
		// dismiss it. The arguments true and false make it indeterminate and not cancelable.
		this.activity.progressDialog = ProgressDialog.show(this.activity, "修改密码",
				"连接服务器修改密码中...", true, false);
		// The activity is itself the Runnable, so its run method does the work off the UI thread.
		this.activity.workThread = new Thread(this.activity);
		this.activity.workThread.start();
	}
}
