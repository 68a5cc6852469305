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
                Integer.valueOf(SetupActivity.getModeSpinner(activity)
                        .getSelectedItemPosition()));
        // 速度
        cv.put("nspeed", 210 - SetupActivity.getSpeedBar(activity).getProgress());
        // 是否启用自动登录
        cv.put("isAutoLogin", Boolean.valueOf(SetupActivity.getAutoLoginToggle(activity).isChecked()));
        // 用户名
        cv.put("dusr", SetupActivity.getUsernameEdit(activity).getText().toString());
        // 密码
        cv.put("dpwd", SetupActivity.getPasswordEdit(activity).getText().toString());
        // 保存到数据库
        db.update("tb_setup", cv, "setupID=1");
        // 关闭数据库
        db.database.close();
        
        // 全局变量中保留
        String[] CITYS = new String[] { "uc", "us", "" };
        AppState.modeIndex = SetupActivity.getModeSpinner(activity).getSelectedItemPosition();
        AppState.modeCode = CITYS[SetupActivity.getModeSpinner(activity).getSelectedItemPosition()];
        AppState.scanSpeed = 210 - SetupActivity.getSpeedBar(activity).getProgress();
        AppState.autoLogin = SetupActivity.getAutoLoginToggle(activity).isChecked();
        AppState.username = SetupActivity.getUsernameEdit(activity).getText().toString();
        AppState.password = SetupActivity.getPasswordEdit(activity).getText().toString();
        
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("温馨提示");
        builder.setMessage("所有设置保存成功！!");
        builder.setNegativeButton("确定", new FinishDialogClickListener(this));
        builder.show();
    }
}
