/*
 * Handles a home-button click by starting MainActivity from the NavBarController's activity and
 * then finishing that activity. The main screen then replaces it instead of stacking on top.
 */
package com.pelvodex.bazi;

import android.content.Intent;
import android.view.View;

final class HomeButtonListener implements View.OnClickListener
{

    final NavBarController controller;

    HomeButtonListener(NavBarController navbarcontroller)
    {
        controller = navbarcontroller;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(controller.activity, MainActivity.class);
        controller.activity.startActivity(intent);
        controller.activity.finish();
    }
}
