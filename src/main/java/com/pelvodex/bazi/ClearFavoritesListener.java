/*
 * Asks for confirmation before clearing the favorites; only the 清空 button goes on to
 * ClearConfirmListener, while 不清空 has no listener and just closes the dialog.
 */
package com.pelvodex.bazi;

import android.app.AlertDialog;
import android.view.View;

final class ClearFavoritesListener implements android.view.View.OnClickListener {
    final ScActivity activity;

    ClearFavoritesListener(ScActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        new AlertDialog.Builder(this.activity).setTitle("清空操作").setMessage("是否确定要收藏夹中所有姓名?").setPositiveButton("清空", new ClearConfirmListener(this)).setNegativeButton("不清空", null).show();
    }
}
