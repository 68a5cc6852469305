/*
 * Handles a menu-dialog click by dismissing the MenuHelper dialog and then starting SetupActivity
 * from the dialog's activity. The calling screen stays open beneath it.
 */
package com.pelvodex.bazi;

import android.content.Intent;
import android.view.View;

final class SetupMenuListener implements View.OnClickListener
{

    final MenuHelper dialog;

    SetupMenuListener(MenuHelper menuhelper)
    {
        dialog = menuhelper;
    }

    public final void onClick(View view)
    {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(dialog.activity, SetupActivity.class);
        dialog.activity.startActivity(intent);
    }
}
