/*
 * On a click in MainActivity, shows a confirmation dialog whose positive button runs
 * ExitConfirmListener2 to exit the app.
 */
package com.pelvodex.bazi;

import android.app.AlertDialog;
import android.view.View;

final class ExitSoftwareClickListener implements View.OnClickListener {

	final MainActivity activity;

	ExitSoftwareClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle("退出软件");
		dialog.setMessage("是否确定要退出周易起名大师软件??");
		dialog.setPositiveButton("退出", new ExitConfirmListener2(this));
		// A null listener makes the negative button just close the dialog.
		dialog.setNegativeButton("不退出", null);
		dialog.show();
	}

}
