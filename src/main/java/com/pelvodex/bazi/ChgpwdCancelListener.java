/*
 * Closes the change-password screen when cancel is clicked, and sends nothing.
 */
package com.pelvodex.bazi;

import android.view.View;

final class ChgpwdCancelListener implements View.OnClickListener {
	final ChgpwdActivity activity;

	ChgpwdCancelListener(ChgpwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
