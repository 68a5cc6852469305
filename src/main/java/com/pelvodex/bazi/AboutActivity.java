/*
 * Shows the about screen with the installed app version and a navigation bar. The activity
 * registers itself with a shared activity manager and runs full screen without a title. The
 * hardware back key and the on-screen back button both go through one close listener.
 */
package com.pelvodex.bazi;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

public class AboutActivity extends Activity {


	private ImageButton backButton;
	private ImageButton mainButton;
	private ImageButton homeButton;
	private ImageButton cmButton;
	private ImageButton bzButton;
	private ImageButton xmButton;
	private ImageButton setupButton;
	private ImageButton loginButton;
	private MenuHelper menuHelper;
	private TextView versionView;
	
	@Override
	public void finish()
	{
		super.finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		// The window flags and the no-title request must come before setContentView, which fixes
		// the window's features.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);
		
		versionView=(TextView)findViewById(R.id.tvVersion);		
		mainButton=(ImageButton)findViewById(R.id.ibtnMain);
		backButton=(ImageButton)findViewById(R.id.ibtnBack);
		homeButton=(ImageButton)findViewById(R.id.ibtnHome);
		cmButton=(ImageButton)findViewById(R.id.ibtnCm);
		bzButton=(ImageButton)findViewById(R.id.ibtnBz);
		xmButton=(ImageButton)findViewById(R.id.ibtnXm);
		setupButton=(ImageButton)findViewById(R.id.ibtnSetup);
		loginButton=(ImageButton)findViewById(R.id.ibtnLogin);
	
		menuHelper=new MenuHelper(AboutActivity.this);
		// Puts a label and "v" in front of the version name, e.g. a version name of 1.2 shows as
		// the label followed by v1.2.
		versionView.setText("当前版本："+"v"+AppState.versionName(AboutActivity.this));
        
		// the back button is handled here, not by the navigation bar
		new NavBarController(this,mainButton,null,homeButton,cmButton,bzButton,xmButton,setupButton,loginButton);
		// The close listener is given this activity, and both the on-screen button and the back
		// key reach it.
		backButton.setOnClickListener(new AboutCloseListener(AboutActivity.this));

	}
	
	@Override
	public boolean onMenuOpened(int featureId, Menu menu){

	    // Returning false stops the system menu from showing, so only the helper's own menu
	    // appears.
	    menuHelper.show();
	    return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key fires the same listener as the on-screen back button, and the event
			// still goes on to the default handling below.
			backButton.performClick();
			
		} 
	    return super.onKeyDown(keyCode, event);
	}
}
