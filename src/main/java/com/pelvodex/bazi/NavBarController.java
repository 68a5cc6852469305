/*
 * Wires a screen's shared navigation buttons to click listeners, each of which reaches the host
 * activity through the activity field. Any button passed as null is skipped, so a screen can bind
 * its own handler instead. The navigation listeners start another activity and finish this one,
 * while the menu listeners leave it open.
 */
package com.pelvodex.bazi;

import android.app.Activity;
import android.widget.ImageButton;

public final class NavBarController
{
	Activity activity;
	public NavBarController(
			Activity activity, 
			ImageButton mainButton, 
			ImageButton backButton, 
			ImageButton homeButton, 
			ImageButton cmButton, 
			ImageButton bzButton, 
			ImageButton xmButton, 
			ImageButton setupButton, 
			ImageButton loginButton
	)
	{
		super();
		this.activity=activity;
		// Builds AppManager's tables only when AppState.isInitialized is not yet set, so whichever
		// screen first creates a nav bar triggers the set-up.
		if(!AppState.isInitialized) {
			AppManager.initTables();
		}
		// Every layout using this controller needs a view with id bfoucs: findViewById returns
		// null otherwise, and requestFocus would then throw.
		this.activity.findViewById(R.id.bfoucs).requestFocus();
		if(mainButton!=null) mainButton.setOnClickListener(new OpenMenuListener(this));
		if(backButton!=null) backButton.setOnClickListener(new MainButtonListener(this));
		if(homeButton!=null) homeButton.setOnClickListener(new HomeButtonListener(this));
		if(cmButton!=null) cmButton.setOnClickListener(new PfButtonListener(this));
		if(bzButton!=null) bzButton.setOnClickListener(new BzButtonListener(this));
		if(xmButton!=null) xmButton.setOnClickListener(new XmButtonListener(this));
		if(setupButton!=null) setupButton.setOnClickListener(new MenuButtonListener(this));
		if(loginButton!=null) loginButton.setOnClickListener(new LoginButtonListener(this));
	}

}
