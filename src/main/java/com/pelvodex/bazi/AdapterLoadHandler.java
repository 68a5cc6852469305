/*
 * Finishes a background load once message 100 arrives: binds the stored adapter to its spinner,
 * runs the four refresh helpers on the activity, updates the show button and closes the loading
 * dialog.
 */
package com.pelvodex.bazi;

import android.os.Handler;
import android.os.Message;

final class AdapterLoadHandler extends Handler {

	AdapterLoadHandler(ZxqmS2Activity zxqms2activity) {
		activity = zxqms2activity;
	}

	// Message 100: loading finished, attach the adapter and refresh the fields.
	public final void handleMessage(Message message) {
		if (message.what == 100) {
			ZxqmS2Activity.getZhSpinner(activity).setAdapter(ZxqmS2Activity.getZhAdapter(activity));
			ZxqmS2Activity.refreshBh1(activity);
			ZxqmS2Activity.refreshWh3(activity);
			ZxqmS2Activity.refreshHz1(activity);
			ZxqmS2Activity.refreshHz2(activity);
			ZxqmS2Activity.updateShowButton(activity);
			// The dialog is dismissed last, so it stays up until every refresh above has run; any
			// other message code is ignored.
			ZxqmS2Activity.getLoadingDialog(activity).dismiss();
		}
	}

	final ZxqmS2Activity activity;
}
