/*
 * Closes the result detail screen when the button is clicked, by finishing the ScqmS4Activity it
 * holds.
 */
package com.pelvodex.bazi;

import android.view.View;

// -------------------------------------------------------------------------------------------------
// 事件监听类：关闭详细结果信息页面
// -------------------------------------------------------------------------------------------------
final class FinishClickListener2 implements View.OnClickListener
{
    final ScqmS4Activity activity;
    
    FinishClickListener2(ScqmS4Activity activity)
    {
        this.activity = activity;
    }
    
    public final void onClick(View v)
    {
        activity.finish();
    }
}
