/*
 * Selection listener identical to ItemSelectRefreshListener: each pick only calls
 * updateShowButton, no field is refreshed, and clearing the selection does nothing.
 */
package com.pelvodex.bazi;

import android.view.View;
import android.widget.AdapterView;

final class ItemSelectRefreshListener3 implements android.widget.AdapterView.OnItemSelectedListener {

	ItemSelectRefreshListener3(ZxqmS2Activity zxqms2activity) {
		activity = zxqms2activity;
	}

	public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
		ZxqmS2Activity.updateShowButton(activity);
	}

	public final void onNothingSelected(AdapterView adapterview) {
	}

	final ZxqmS2Activity activity;
}
