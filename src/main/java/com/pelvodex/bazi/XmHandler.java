/*
 * Applies generator messages to XmActivity's views on the handler's thread. Code 100 adds the name
 * carried in the "xm" field, but only while runState is 1; code 200 marks the end of a run.
 */
package com.pelvodex.bazi;

import android.os.Handler;
import android.os.Message;
import android.view.View;

// -------------------------------------------------------------------------------------------------
// Handler 消息处理类，用于规范 UI 操作
// -------------------------------------------------------------------------------------------------
final class XmHandler extends Handler
{
    final XmActivity activity;
    
    XmHandler(XmActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg)
    {
        // 运行中(runState 为 1)时，显示本次生成的名字
        if ((msg.what == 100) && (activity.runState == 1))
        {
            // A code-100 message that arrives after a pause or stop is dropped, so that name never
            // reaches the results.
            activity.addResult(msg.getData().getString("xm"));
        }
        
        // 生成结束：恢复按钮文字，没有结果时显示提示布局并隐藏列表
        if (msg.what == 200)
        {
            activity.startButton.setText("开始");
            if (activity.results.size() == 0)
            {
                activity.infoLayout.setVisibility(View.VISIBLE);
                activity.resultList.setVisibility(View.GONE);
            }
        }
    }
}
