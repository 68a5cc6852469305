/*
 * Validates RegActivity's registration form and, once every check passes, shows a progress dialog
 * and runs the activity itself as a Runnable on a new thread. The checks run in order and stop at
 * the first failure, which shows a prompt and moves focus to the field at fault.
 */
package com.pelvodex.bazi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

final class RegSubmitListener implements android.view.View.OnClickListener {
    final RegActivity activity;

    RegSubmitListener(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.um.getText().toString().trim().length() == 0) {
            new AlertDialog.Builder(this.activity).setTitle("温馨提示").setMessage("请填写好用户名！").setNegativeButton("确定", null).show();
            this.activity.um.requestFocus();
        } else if (this.activity.pm.getText().toString().trim().length() == 0) {
            new AlertDialog.Builder(this.activity).setTitle("温馨提示").setMessage("请填写好密码！").setNegativeButton("确定", null).show();
            this.activity.pm.requestFocus();
        } else if (!this.activity.pm.getText().toString().trim().equals(this.activity.pmrt.getText().toString().trim())) {
            new AlertDialog.Builder(this.activity).setTitle("温馨提示").setMessage("两次输入的密码不一致！").setNegativeButton("确定", null).show();
            this.activity.pmrt.requestFocus();
        } else if (this.activity.xiFa.getText().toString().trim().length() < 12) {
            new AlertDialog.Builder(this.activity).setTitle("温馨提示").setMessage("请填写好12位的激活码！").setNegativeButton("确定", null).show();
            this.activity.xiFa.requestFocus();
        } else {
            // The dialog is indeterminate and not cancelable, so the back key cannot dismiss it.
            this.activity.progressDialog = ProgressDialog.show(this.activity, "免费会员注册", "连接服务器会员注册中...", true, false);
            // Passing the activity to Thread requires RegActivity to implement Runnable; its run
            // method executes off the UI thread.
            this.activity.thread = new Thread(this.activity);
            this.activity.thread.start();
        }

    }
}
