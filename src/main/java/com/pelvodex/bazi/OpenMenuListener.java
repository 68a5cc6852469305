/*
 * Handles the main button by opening the host activity's options menu through the platform's
 * openOptionsMenu, rather than by calling onMenuOpened directly.
 */
package com.pelvodex.bazi;

import android.view.View;

final class OpenMenuListener implements View.OnClickListener
{

    final NavBarController controller;

    OpenMenuListener(NavBarController navbarcontroller)
    {
        controller = navbarcontroller;
    }

    public final void onClick(View view)
    {
        controller.activity.openOptionsMenu();
    }
}
