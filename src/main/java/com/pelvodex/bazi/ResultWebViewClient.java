/*
 * Waits for the result detail page to finish loading in the WebView, then calls
 * ScqmS4Activity.showPoem with its activity. This way the poem is only filled in after the page
 * has loaded.
 */
package com.pelvodex.bazi;

import android.webkit.WebView;
import android.webkit.WebViewClient;

// -------------------------------------------------------------------------------------------------
// 事件监听类：结果详情页面已经装载
// -------------------------------------------------------------------------------------------------
final class ResultWebViewClient extends WebViewClient
{
    final ScqmS4Activity activity;
    
    ResultWebViewClient(ScqmS4Activity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onPageFinished(WebView view, String url)
    {
        ScqmS4Activity.showPoem(activity);
    }
}
