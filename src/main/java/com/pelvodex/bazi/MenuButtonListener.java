/*
 * Handles the setup button by calling the host activity's onMenuOpened directly, with feature 0
 * and a null menu, so that activity's override decides what appears.
 */
package com.pelvodex.bazi;

import android.view.View;

final class MenuButtonListener implements View.OnClickListener
{

    final NavBarController controller;

    MenuButtonListener(NavBarController bznavcontroller)
    {
        controller = bznavcontroller;
    }

    public final void onClick(View view)
    {
        controller.activity.onMenuOpened(0, null);
    }
}
