package com.pelvodex.bazi;

import android.content.Intent;
import android.view.View;

final class LoginButtonListener implements View.OnClickListener
{

    final NavBarController controller;

    LoginButtonListener(NavBarController navbarcontroller)
    {
        controller = navbarcontroller;
    }

    /**
     * Opens the account or login screen based on AppState.isVip. The current screen is not
     * finished, so back returns to it.
     */
    public final void onClick(View view)
    {
        if(AppState.isVip){
	        Intent intent = new Intent();
	        intent.setClass(controller.activity, LoginedActivity.class);
	        controller.activity.startActivity(intent);
        }
        else{
	        Intent intent = new Intent();
	        intent.setClass(controller.activity, LoginActivity.class);
	        controller.activity.startActivity(intent);
        }
    }
}
