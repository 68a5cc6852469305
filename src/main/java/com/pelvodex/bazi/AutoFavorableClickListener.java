/*
 * Blocks the automatic favorable-element option for non-members. When the box is clicked without
 * membership, the handler unchecks it again and shows a notice asking the user to log in; for
 * members it does nothing.
 */
package com.pelvodex.bazi;

import android.app.AlertDialog;
import android.view.View;

// -------------------------------------------------------------------------------------------------------------------
// 事件监听类：启用自动按喜用神进行筛选操作
// -------------------------------------------------------------------------------------------------------------------
final class AutoFavorableClickListener implements View.OnClickListener
{
    final ScqmS3Activity activity;
    
    AutoFavorableClickListener(ScqmS3Activity activity)
    {
        this.activity = activity;
    }
    
    public final void onClick(View v)
    {
        if (!AppState.isVip)
        {
            // The box is unchecked before the dialog is built, so the option is off for a
            // non-member while the notice is showing.
            activity.autoXysCheck.setChecked(false);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("温馨提示");
            builder.setMessage("会员才能使用 自动按喜用神 功能，请点击右下角头像处登录!");
            builder.setNegativeButton("确定", null);
            builder.show();
        }
    }
}
