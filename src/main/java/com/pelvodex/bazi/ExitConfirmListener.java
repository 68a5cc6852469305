/*
 * Turns a menu-dialog click into an exit confirmation. The MenuHelper dialog is dismissed first,
 * and then an AlertDialog is built on its activity with a title, a message and two buttons.
 */
package com.pelvodex.bazi;

import android.view.View;

final class ExitConfirmListener implements View.OnClickListener
{

    final MenuHelper dialog;

    ExitConfirmListener(MenuHelper menuhelper)
    {
        dialog = menuhelper;
    }

    public final void onClick(View view)
    {
        dialog.dismiss();
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(dialog.activity);
        builder.setTitle("\u9000\u51FA\u8F6F\u4EF6");
        builder.setMessage("\u662F\u5426\u786E\u5B9A\u8981\u9000\u51FA\u5468\u6613\u8D77\u540D\u5927\u5E08\u8F6F\u4EF6??");
        // Only the positive button acts, through ExitConfirmOkListener; the negative button's null
        // listener just lets the dialog close with nothing else done.
        builder.setPositiveButton("\u9000\u51FA", new ExitConfirmOkListener(this));
        builder.setNegativeButton("\u4E0D\u9000\u51FA", null);
        builder.show();
    }
}
