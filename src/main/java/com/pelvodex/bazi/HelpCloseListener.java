/*
 * Closes the help screen when its close button is clicked.
 */
package com.pelvodex.bazi;

import android.view.View;

final class HelpCloseListener implements View.OnClickListener {
	final HelpActivity activity;

	HelpCloseListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
