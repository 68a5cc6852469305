/*
 * Keeps non-members out of the score filter field. As soon as the field gains focus, focus moves
 * to the bfoucs view, the field is reset to 0 and a login notice appears; losing focus, or gaining
 * it as a member, does nothing.
 */
package com.pelvodex.bazi;

import android.app.AlertDialog;
import android.view.View;

// -------------------------------------------------------------------------------------------------------------------
// 事件监听类：分数筛选获得焦点
// -------------------------------------------------------------------------------------------------------------------
final class FilterFocusListener implements View.OnFocusChangeListener
{
    final ScqmS3Activity activity;
    
    FilterFocusListener(ScqmS3Activity activity)
    {
        this.activity = activity;
    }
    
    public final void onFocusChange(View v, boolean hasFocus)
    {
        if (!AppState.isVip && hasFocus)
        {
            activity.findViewById(R.id.bfoucs).requestFocus();
            activity.pointsInput.setText("0");
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("温馨提示");
            builder.setMessage("会员才能使用分数筛选功能，查看90分以上高分名字，请点击右下角头像登录!");
            builder.setNegativeButton("确定", null);
            builder.show();
        }
    }
}
