/*
 * Opens BzSetupActivity only while the activity's runState is 0; in any other state it shows a
 * dialog and does not navigate.
 */
package com.pelvodex.bazi;

import android.view.View;

final class SetupClickListener implements android.view.View.OnClickListener {

	SetupClickListener(XmActivity xmactivity) {
		activity = xmactivity;
	}

	public final void onClick(View view) {
		int state = activity.runState;
		// StartClickListener sets runState to 1 while a search runs, so setup cannot be opened
		// until that search is stopped.
		if (state != 0) {
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            builder.setTitle("\u6E29\u99A8\u63D0\u793A");
            builder.setMessage("\u8BF7\u5728\u505C\u6B62\u72B6\u6001\u4E0B\u518D\u70B9\u8BBE\u7F6E!");
			builder.setNegativeButton("\u786E\u5B9A", null);
			builder.show();
		} else {
			android.content.Intent intent = new android.content.Intent();
			intent.setClass(activity, BzSetupActivity.class);
			activity.startActivity(intent);
		}
	}

	final XmActivity activity;
}
