/*
 * Menu item handler that closes the popup, opens ScqmS1Activity and finishes the host activity, so
 * Back will not return to it.
 */
package com.pelvodex.bazi;

import android.content.Intent;
import android.view.View;

final class ScqmS1ClickListener implements View.OnClickListener {

	final MenuHelper menu;

	ScqmS1ClickListener(MenuHelper menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		menu.dismiss();
		Intent it = new Intent();
		it.setClass(menu.activity, ScqmS1Activity.class);
		menu.activity.startActivity(it);
		menu.activity.finish();
	}

}
