package com.pelvodex.bazi;

import android.content.DialogInterface;
import android.content.Intent;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {

	final LogoutClickListener owner;

	LogoutConfirmListener(LogoutClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Clear session state and restore the 60-minute timeout before leaving.
		AppState.loggedIn = false;
		AppState.userName = "";
		AppState.userName = "";
		AppState.timeoutMinutes = 60;
		Intent it = new Intent();
		it.setClass(owner.activity, LoginActivity.class);
		owner.activity.startActivity(it);
		// Finish so Back cannot reopen the logged-in page.
		owner.activity.finish();
	}

}
