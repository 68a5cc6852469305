/*
 * Click handler that finishes the LoginedActivity it was given, closing that screen.
 */
package com.pelvodex.bazi;

import android.view.View;

final class FinishClickListener3 implements View.OnClickListener {

	final LoginedActivity activity;

	FinishClickListener3(LoginedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
