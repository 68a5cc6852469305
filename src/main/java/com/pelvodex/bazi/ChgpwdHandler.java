/*
 * Reports the result of a change-password request from the Message codes that NetworkHelper.post
 * produces. Code 100 carries the server reply under "res". Codes 200, 300 and 400 mean no network,
 * a failed request, or a non-200 status. Each handled code first dismisses the progress dialog
 * that ChgpwdSubmitListener showed, then shows a long toast in the centre of the screen. Any other
 * code is ignored and leaves the dialog open.
 */
package com.pelvodex.bazi;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

final class ChgpwdHandler extends Handler {
	final ChgpwdActivity activity;

	ChgpwdHandler(ChgpwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 100) {
			// The reply is compared exactly against "ok", "oldwrong" and "error". Any other text
			// falls through to the general "try again later" message.
			String result = message.getData().getString("res");
			this.activity.progressDialog.dismiss();
			if (result.equals("ok")) {
				Toast toast = Toast.makeText(this.activity.getApplicationContext(), "成功修改密码，请记住新密码！",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (result.equals("oldwrong")) {
				Toast toast = Toast.makeText(this.activity.getApplicationContext(), "修改密码失败，旧密码错误！",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (result.equals("error")) {
				Toast toast = Toast.makeText(this.activity.getApplicationContext(), "修改密码失败，输入含有非法字符！",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				Toast toast = Toast.makeText(this.activity.getApplicationContext(), "修改密码失败，请稍候再试!",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			return;
		}
		else if (message.what == 200) {
			this.activity.progressDialog.dismiss();
			// Codes 200, 300 and 400 all show the same text. The appended code is the only thing
			// that tells them apart.
			Toast toast = Toast.makeText(this.activity.getApplicationContext(), "修改密码失败，请检查网格! code:"
					+ message.what, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		else if (message.what == 300) {
			this.activity.progressDialog.dismiss();
			Toast toast = Toast.makeText(this.activity.getApplicationContext(), "修改密码失败，请检查网格! code:"
					+ message.what, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		else if (message.what == 400) {
			this.activity.progressDialog.dismiss();
			Toast toast = Toast.makeText(this.activity.getApplicationContext(), "修改密码失败，请检查网格! code:"
					+ message.what, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
}
