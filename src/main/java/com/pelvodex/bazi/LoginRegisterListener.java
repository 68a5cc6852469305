/*
 * Opens the registration screen on top of the login screen. The login screen is not finished, so
 * going back returns to it.
 */
package com.pelvodex.bazi;

import android.content.Intent;
import android.view.View;

final class LoginRegisterListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginRegisterListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this.activity, RegActivity.class);
		this.activity.startActivity(intent);
	}
}
