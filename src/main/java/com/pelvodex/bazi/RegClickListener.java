/*
 * Menu item handler that closes the popup and opens RegActivity, leaving the host activity alive
 * beneath it in the back stack.
 */
package com.pelvodex.bazi;

import android.content.Intent;
import android.view.View;

final class RegClickListener implements View.OnClickListener {

	final MenuHelper menu;

	RegClickListener(MenuHelper menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		menu.dismiss();
		Intent it = new Intent();
		it.setClass(menu.activity, RegActivity.class);
		menu.activity.startActivity(it);
	}

}
