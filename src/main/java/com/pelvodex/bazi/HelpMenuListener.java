/*
 * Handles a menu-dialog click by dismissing the MenuHelper dialog and then starting HelpActivity
 * from the dialog's activity. The current screen is left open beneath the help screen.
 */
package com.pelvodex.bazi;

import android.content.Intent;
import android.view.View;

final class HelpMenuListener implements View.OnClickListener
{

    final MenuHelper dialog;

    HelpMenuListener(MenuHelper menuhelper) 
    {
        dialog = menuhelper;
    }

    public final void onClick(View view)
    {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(dialog.activity, HelpActivity.class);
        dialog.activity.startActivity(intent);
    }
}
