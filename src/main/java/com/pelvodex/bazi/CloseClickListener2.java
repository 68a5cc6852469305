/*
 * Click handler that only calls finish on the ZxqmS2Activity it was built with, closing that
 * screen.
 */
package com.pelvodex.bazi;

import android.view.View;

final class CloseClickListener2 implements android.view.View.OnClickListener {

	CloseClickListener2(ZxqmS2Activity zxqms2activity) {
		activity = zxqms2activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}

	final ZxqmS2Activity activity;
}
