/*
 * Click handler that opens MainActivity with an explicit intent and then finishes the
 * ZxqmS1Activity it holds, so that screen is closed rather than kept underneath.
 */
package com.pelvodex.bazi;

import android.view.View;

final class BackToMainClickListener implements android.view.View.OnClickListener {

	BackToMainClickListener(ZxqmS1Activity zxqms1activity) {
		activity = zxqms1activity;
	}

	public final void onClick(View view) {
		android.content.Intent intent = new android.content.Intent();
		intent.setClass(activity, com.pelvodex.bazi.MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	final ZxqmS1Activity activity;
}
