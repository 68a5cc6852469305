/*
 * Selection listener with the same behaviour as DaySelectListener: each pick calls refreshWh3 and
 * then updateShowButton, and clearing the selection does nothing.
 */
package com.pelvodex.bazi;

import android.view.View;
import android.widget.AdapterView;

final class DaySelectListener2 implements android.widget.AdapterView.OnItemSelectedListener {

	DaySelectListener2(ZxqmS2Activity zxqms2activity) {
		activity = zxqms2activity;
	}

	public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
		ZxqmS2Activity.refreshWh3(activity);
		ZxqmS2Activity.updateShowButton(activity);
	}

	public final void onNothingSelected(AdapterView adapterview) {
	}

	final ZxqmS2Activity activity;
}
