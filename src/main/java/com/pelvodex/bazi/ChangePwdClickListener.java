/*
 * Click handler on LoginedActivity that opens ChgpwdActivity, then finishes the current screen so
 * Back does not return to it.
 */
package com.pelvodex.bazi;

import android.content.Intent;
import android.view.View;

final class ChangePwdClickListener implements View.OnClickListener {

	final LoginedActivity activity;

	ChangePwdClickListener(LoginedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent();
		it.setClass(activity, ChgpwdActivity.class);
		activity.startActivity(it);
		activity.finish();
	}

}
