/*
 * Closes the owning ScqmS3Activity by calling finish on it whenever the attached view is clicked.
 */
package com.pelvodex.bazi;

import android.view.View;

final class CloseListener implements View.OnClickListener {
	final ScqmS3Activity activity;

	CloseListener(ScqmS3Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
