/*
 * Click handler that calls performClick on the activity's start button, so this click runs
 * whatever listener that button has.
 */
package com.pelvodex.bazi;

import android.view.View;

final class ForwardClickListener implements android.view.View.OnClickListener {

	ForwardClickListener(XmActivity xmactivity) {
		activity = xmactivity;
	}

	public final void onClick(View view) {
		activity.startButton.performClick();
	}

	final XmActivity activity;
}
