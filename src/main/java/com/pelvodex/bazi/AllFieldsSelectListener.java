/*
 * Selection listener that, on any pick, reruns the same four refresh helpers as AdapterLoadHandler
 * and then updates the show button; clearing the selection does nothing.
 */
package com.pelvodex.bazi;

import android.view.View;
import android.widget.AdapterView;

final class AllFieldsSelectListener implements android.widget.AdapterView.OnItemSelectedListener {

	AllFieldsSelectListener(ZxqmS2Activity zxqms2activity) {
		activity = zxqms2activity;
	}

	public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
		ZxqmS2Activity.refreshBh1(activity);
		ZxqmS2Activity.refreshWh3(activity);
		ZxqmS2Activity.refreshHz1(activity);
		ZxqmS2Activity.refreshHz2(activity);
		ZxqmS2Activity.updateShowButton(activity);
	}

	public final void onNothingSelected(AdapterView adapterview) {
	}

	final ZxqmS2Activity activity;
}
