/*
 * Closes the settings screen once the user confirms the save notice. The dialog button reaches
 * SetupActivity through the owning SaveSettingsClickListener's activity field, and the pressed
 * button is not checked.
 */
package com.pelvodex.bazi;

import android.content.DialogInterface;

// -------------------------------------------------------------------------------------------------
// 事件监听类：保存成功后关闭设置页面
// -------------------------------------------------------------------------------------------------
final class FinishDialogClickListener implements DialogInterface.OnClickListener
{
    final SaveSettingsClickListener owner;
    
    FinishDialogClickListener(SaveSettingsClickListener owner)
    {
        this.owner = owner;
    }
    
    public final void onClick(DialogInterface dialog, int which)
    {
        owner.activity.finish();
    }
}
