/*
 * Undoes a non-member's click on autoXysCheckBox and explains the restriction in a dialog. For
 * members the listener does nothing, so the checkbox's own toggle stands.
 */
package com.pelvodex.bazi;

import android.app.AlertDialog;
import android.view.View;

/** 自动按喜用神勾选框点击：非会员取消勾选并弹提示 */
final class AutoPressCheckListener implements View.OnClickListener {
    final QmActivity activity;
    AutoPressCheckListener(QmActivity a) { this.activity = a; }
    @Override
    public void onClick(View v) {
        if (!AppState.isVip) {
            // Forcing false matters because StartPauseClickListener copies this checkbox into
            // nameFilterEnabled when a run starts.
            activity.autoXysCheckBox.setChecked(false);
            new AlertDialog.Builder(activity)
                    .setTitle("温馨提示")
                    .setMessage("会员才能使用 自动按喜用神 功能，请点击右下角头像处登录!")
                    .setNegativeButton("确定", null)
                    .show();
        }
    }
}
