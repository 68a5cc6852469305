/*
 * Confirms a logout by resetting the shared AppState session fields, then opening LoginActivity
 * and finishing the logged-in screen reached through owner.activity.
 */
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
		// Clear session state and restore the default scoreOffset of 60 before leaving.
		AppState.isVip = false;
		AppState.userName = "";
		AppState.scoreOffset = 60;
		// The reset happens before navigation, so LoginActivity starts with non-VIP,
		// empty-username state.
		Intent it = new Intent();
		it.setClass(owner.activity, LoginActivity.class);
		owner.activity.startActivity(it);
		owner.activity.finish();
	}

}
