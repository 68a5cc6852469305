/*
 * Positive-button handler for the exit dialog shown by ExitSoftwareClickListener; confirming hands
 * app shutdown to the AppManager singleton.
 */
package com.pelvodex.bazi;

import android.content.DialogInterface;

final class ExitConfirmListener2 implements DialogInterface.OnClickListener {

	final ExitSoftwareClickListener owner;

	ExitConfirmListener2(ExitSoftwareClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppManager.getInstance().exitApp();
	}
}
