/*
 * Handles the positive button of the exit confirmation dialog: it ignores the dialog and button
 * index and asks the AppManager singleton to exit the app.
 */
package com.pelvodex.bazi;

import android.content.DialogInterface;

final class ExitConfirmOkListener implements android.content.DialogInterface.OnClickListener
{

    final ExitConfirmListener parent;

    ExitConfirmOkListener(ExitConfirmListener exitconfirmlistener)
    {
        parent = exitconfirmlistener;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        AppManager.getInstance().exitApp();
    }
}
