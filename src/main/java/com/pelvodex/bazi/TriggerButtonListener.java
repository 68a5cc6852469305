/*
 * Forwards any click to ScqmS3Activity's startButton through performClick, so this view triggers
 * whatever that button's listener does.
 */
package com.pelvodex.bazi;

import android.view.View;

final class TriggerButtonListener implements View.OnClickListener {
	final ScqmS3Activity activity;

	TriggerButtonListener(ScqmS3Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startButton.performClick();
	}
}
