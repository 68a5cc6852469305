/*
 * Handles a navigation-bar click by starting BzActivity from the NavBarController's activity and
 * then finishing that activity. Back therefore does not return to the screen it left.
 */
package com.pelvodex.bazi;

import android.content.Intent;
import android.view.View;

final class BzButtonListener implements View.OnClickListener
{

    final NavBarController controller;

    BzButtonListener(NavBarController navbarcontroller)
    {
        controller = navbarcontroller;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(controller.activity, BzActivity.class);
        controller.activity.startActivity(intent);
        controller.activity.finish();
    }
}
