/*
 * Handles a menu-dialog click by dismissing the MenuHelper dialog and then starting AboutActivity
 * from the activity the dialog holds. The current screen is not finished, so it stays underneath.
 */
package com.pelvodex.bazi;

import android.content.Intent;
import android.view.View;

final class AboutMenuListener implements View.OnClickListener
{

    final MenuHelper dialog;

    AboutMenuListener(MenuHelper menuhelper)
    {
        dialog = menuhelper;
    }

    public final void onClick(View view)
    {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(dialog.activity, AboutActivity.class);
        dialog.activity.startActivity(intent);
    }
}
