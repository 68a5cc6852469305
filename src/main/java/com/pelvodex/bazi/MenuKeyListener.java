/*
 * Key listener on the menu's content view that dismisses the popup on MENU or BACK.
 */
package com.pelvodex.bazi;

import android.view.KeyEvent;
import android.view.View;

final class MenuKeyListener implements View.OnKeyListener {

	final MenuHelper menu;

	MenuKeyListener(MenuHelper menu) {
		this.menu = menu;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
			menu.dismiss();
		}
		// Returning false leaves the event unconsumed, so other handlers still receive it.
		return false;
	}

}
