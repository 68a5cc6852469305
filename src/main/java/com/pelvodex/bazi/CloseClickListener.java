/*
 * Closes the settings screen when its button is clicked, by finishing the SetupActivity it was
 * given; nothing is saved here.
 */
package com.pelvodex.bazi;

import android.view.View;

// -------------------------------------------------------------------------------------------------
// 事件监听类：按钮点击关闭
// -------------------------------------------------------------------------------------------------
final class CloseClickListener implements View.OnClickListener
{
    final SetupActivity activity;
    
    CloseClickListener(SetupActivity activity)
    {
        this.activity = activity;
    }
    
    public final void onClick(View v)
    {
        activity.finish();
    }
}
