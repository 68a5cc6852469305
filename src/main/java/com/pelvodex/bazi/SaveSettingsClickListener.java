/*
 * Saves the settings screen in two places. It writes mode, speed, auto-login flag, user name and
 * password into row setupID=1 of tb_setup, then copies the same values into AppState. Finally it
 * shows a notice whose button closes the screen through FinishDialogClickListener.
 */
package com.pelvodex.bazi;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.view.View;

// -------------------------------------------------------------------------------------------------
// 事件监听类：按钮点击保存
// -------------------------------------------------------------------------------------------------
final class SaveSettingsClickListener implements View.OnClickListener
{
    final SetupActivity activity;
    
    SaveSettingsClickListener(SetupActivity activity)
    {
        this.activity = activity;
    }
    
    public final void onClick(View v)
    {
        DbHelper db = new DbHelper();
        db.open();
        ContentValues cv = new ContentValues();
        
        // 模式
        cv.put("mzk",
                Integer.valueOf(activity.hzSpinner
                        .getSelectedItemPosition()));
        // 速度
        cv.put("nspeed", 210 - activity.speedBar.getProgress());
        // 是否启用自动登录
        cv.put("isAutoLogin", Boolean.valueOf(activity.autoLoginToggle.isChecked()));
        // 用户名
        cv.put("dusr", activity.usernameEdit.getText().toString());
        // 密码
        cv.put("dpwd", activity.passwordEdit.getText().toString());
        // 保存到数据库
        db.update2("tb_setup", cv, "setupID=1");
        // 关闭数据库
        db.db.close();
        
        // 全局变量中保留
        String[] CITYS = new String[] { "uc", "us", "" };
        AppState.hzIndex = activity.hzSpinner.getSelectedItemPosition();
        AppState.charCategory = CITYS[activity.hzSpinner.getSelectedItemPosition()];
        AppState.speed = 210 - activity.speedBar.getProgress();
        AppState.autoLogin = activity.autoLoginToggle.isChecked();
        AppState.username = activity.usernameEdit.getText().toString();
        AppState.password = activity.passwordEdit.getText().toString();
        
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("温馨提示");
        builder.setMessage("所有设置保存成功！!");
        builder.setNegativeButton("确定", new FinishDialogClickListener(this));
        builder.show();
    }
}
