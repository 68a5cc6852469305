/*
 * Menu item handler that closes the popup and opens ScActivity; unlike ScqmS1ClickListener it does
 * not finish the host screen.
 */
package com.pelvodex.bazi;

import android.content.Intent;
import android.view.View;

final class ScClickListener implements View.OnClickListener {

	final MenuHelper menu;

	ScClickListener(MenuHelper menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		menu.dismiss();
		Intent it = new Intent();
		it.setClass(menu.activity, ScActivity.class);
		menu.activity.startActivity(it);
	}

}
