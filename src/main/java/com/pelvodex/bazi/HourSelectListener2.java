/*
 * Selection listener with the same behaviour as HourSelectListener: each pick calls refreshHz1 and
 * then updateShowButton, and clearing the selection does nothing.
 */
package com.pelvodex.bazi;

import android.view.View;
import android.widget.AdapterView;

final class HourSelectListener2 implements android.widget.AdapterView.OnItemSelectedListener {

	HourSelectListener2(ZxqmS2Activity zxqms2activity) {
		activity = zxqms2activity;
	}

	public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
		ZxqmS2Activity.refreshHz1(activity);
		ZxqmS2Activity.updateShowButton(activity);
	}

	public final void onNothingSelected(AdapterView adapterview) {
	}

	final ZxqmS2Activity activity;
}
