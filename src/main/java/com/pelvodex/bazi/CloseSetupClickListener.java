/*
 * Click handler that closes the BzSetupActivity it holds by calling finish on it, with nothing
 * saved first.
 */
package com.pelvodex.bazi;

import android.view.View;

final class CloseSetupClickListener implements android.view.View.OnClickListener {

	CloseSetupClickListener(BzSetupActivity bzsetupactivity) {
		activity = bzsetupactivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}

	final BzSetupActivity activity;
}
