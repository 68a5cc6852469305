/*
 * Closes the about screen on a click by finishing the AboutActivity that was passed in at
 * construction.
 */
package com.pelvodex.bazi;

import android.view.View;

final class AboutCloseListener implements View.OnClickListener
{

    final AboutActivity activity;

    AboutCloseListener(AboutActivity aboutactivity)
    {
        activity = aboutactivity;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }
}
