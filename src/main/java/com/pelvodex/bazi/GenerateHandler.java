/*
 * Handles worker messages for ScqmS3Activity on the handler's thread and acts on them only while
 * runState is 1. Code 100 appends the name carried under key "sn", and code 200 clicks btnStart
 * and then shows a dialog saying every name has been generated.
 */
package com.pelvodex.bazi;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class GenerateHandler extends Handler {
	final ScqmS3Activity activity;

	GenerateHandler(ScqmS3Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// 100: 收到新生成的姓名
		if (msg.what == 100 && activity.runState == 1) {
			String name = msg.getData().getString("sn");
			activity.addResult(name);
			return;
		}
		// 200: 全部姓名生成完毕
		if (msg.what == 200 && activity.runState == 1) {
			activity.btnStart.performClick();
			AlertDialog.Builder build = new AlertDialog.Builder(activity);
			build.setTitle("温馨提示");
			build.setMessage("当前选中诗词包含的全部姓名已生成完毕！");
			build.setNegativeButton("确定", null);
			build.show();
		}
	}
}
