/*
 * Handles a navigation-bar click by starting XmActivity from the NavBarController's activity and
 * then finishing that activity. The new screen replaces the old one in the back stack.
 */
package com.pelvodex.bazi;

import android.content.Intent;
import android.view.View;

final class XmButtonListener implements View.OnClickListener
{
    final NavBarController controller;

    XmButtonListener(NavBarController navbarcontroller)
    {
        controller = navbarcontroller;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(controller.activity, XmActivity.class);
        controller.activity.startActivity(intent);
        controller.activity.finish();
    }
}
