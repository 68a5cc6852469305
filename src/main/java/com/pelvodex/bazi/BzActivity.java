/*
 * Shows a bundled HTML page in a WebView with JavaScript enabled, plus setup and compute buttons
 * and the shared navigation bar. setElementHtml lets other code write text into an element of that
 * page by running a JavaScript statement. Like the about screen, it registers with the activity
 * manager, runs full screen without a title, and sends the back key through the back button.
 */
package com.pelvodex.bazi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

public class BzActivity extends Activity{

	private WebView webView;
	private Button bzSetupButton;
	private Button bzComputeButton;
	private ImageButton backButton;
	private ImageButton mainButton;
	private ImageButton homeButton;
	private ImageButton cmButton;
	private ImageButton bzButton;
	private ImageButton xmButton;
	private ImageButton setupButton;
	private ImageButton loginButton;
	private MenuHelper menuHelper;
	
	public final void setElementHtml(String eid,String sv)
	{
		 // Single quotes become a right single quotation mark so they cannot end the script's
		 // string literal. Carriage returns are dropped and newlines become <br/>, e.g.
		 // "it's\r\nok" becomes "it’s<br/>ok".
		 sv = sv.replace("'", "\u2019").replace("\r", "").replace("\n", "<br/>");
		 // The text goes inside single quotes in the script, which is why quotes are replaced
		 // above. eid is inserted as it is, so it must not contain a single quote.
		 webView.loadUrl("javascript:document.getElementById('"+eid+"').innerHTML='"+sv+"';");
	}
	@Override
	public void finish()
	{
		super.finish();
	}
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bz);
		webView=(WebView)findViewById(R.id.webShow);
		bzSetupButton=(Button)findViewById(R.id.btnBzSetup);
		bzComputeButton=(Button)findViewById(R.id.btnBzCompute);
		mainButton=(ImageButton)findViewById(R.id.ibtnMain);
		backButton=(ImageButton)findViewById(R.id.ibtnBack);
		homeButton=(ImageButton)findViewById(R.id.ibtnHome);
		cmButton=(ImageButton)findViewById(R.id.ibtnCm);
		bzButton=(ImageButton)findViewById(R.id.ibtnBz);
		xmButton=(ImageButton)findViewById(R.id.ibtnXm);
		setupButton=(ImageButton)findViewById(R.id.ibtnSetup);
		loginButton=(ImageButton)findViewById(R.id.ibtnLogin);
		// JavaScript is enabled before the page loads, so both the page's scripts and the
		// javascript: URLs sent by setElementHtml can run.
		webView.getSettings().setJavaScriptEnabled(true);
		
		menuHelper=new MenuHelper(BzActivity.this);
        //加载需要显示的网页
		
		webView.loadUrl("file:///android_asset/bz.html");
       
		// this screen's own button is left out of the navigation bar
		new NavBarController(this,mainButton,backButton,homeButton,cmButton,null,xmButton,setupButton,loginButton);
		// Both buttons get listeners that are given this activity.
		bzSetupButton.setOnClickListener(new OpenSetupClickListener(BzActivity.this));
		bzComputeButton.setOnClickListener(new CalcClickListener(BzActivity.this));

	}
	
	@Override
	public boolean onMenuOpened(int featureId, Menu menu){

	    menuHelper.show();
	    // Returning false stops the system menu from showing, so only the helper's own menu
	    // appears.
	    return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key fires the listener the navigation bar set on the back button, and the
			// event then goes on to the default handling.
			backButton.performClick();
			
		} 
	    return super.onKeyDown(keyCode, event);
	}
}
