/*
 * Menu item handler that dismisses the popup, starts ZxqmS1Activity and then finishes the host,
 * replacing it rather than stacking over it.
 */
package com.pelvodex.bazi;

import android.content.Intent;
import android.view.View;

final class ZxqmS1ClickListener implements View.OnClickListener {

	final MenuHelper menu;

	ZxqmS1ClickListener(MenuHelper menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		menu.dismiss();
		Intent it = new Intent();
		it.setClass(menu.activity, ZxqmS1Activity.class);
		menu.activity.startActivity(it);
		menu.activity.finish();
	}

}
