/*
 * Shows the activation-code purchase screen: a tappable purchase link, a buy button and the shared
 * navigation bar. onCreate builds the views and attaches listeners. The back button and the
 * hardware back key both finish the activity.
 */
package com.pelvodex.bazi;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class RegSmActivity extends Activity{   
	private ImageButton backButton;
	private ImageButton mainButton;
	private ImageButton homeButton;
	private ImageButton cmButton; 
	private ImageButton bzButton; 
	private ImageButton xmButton; 
	private ImageButton setupButton;
	private ImageButton loginButton;

    private Button buyButton;
  	
    private MenuHelper popupHelper;	
    
    @Override
    public void finish() {
        super.finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);   
        AppManager.getInstance().addActivity(this);
        // As with the other full-screen screens, these window settings must come before
        // setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);          		
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
        setContentView(R.layout.activity_reg_sm);
        

       TextView gwTv=(TextView) findViewById(R.id.TextView01);
       String gwStr="<br/><br/>激活码点击购买：<a href=\"http://shop.example/item.htm?id=10000000001\">http://shop.example/item.htm?id=10000000001</a>";
       // Html.fromHtml turns the anchor into a link span, and LinkMovementMethod makes that span
       // respond to taps.
       gwTv.setText(Html.fromHtml(gwStr));
       gwTv.setMovementMethod(LinkMovementMethod.getInstance());
              
        buyButton=(Button)findViewById(R.id.btnGm);
    	mainButton=(ImageButton)findViewById(R.id.ibtnMain);
    	backButton=(ImageButton)findViewById(R.id.ibtnBack);
	    homeButton=(ImageButton)findViewById(R.id.ibtnHome);
        cmButton=(ImageButton)findViewById(R.id.ibtnCm);
        bzButton=(ImageButton)findViewById(R.id.ibtnBz);
        xmButton=(ImageButton)findViewById(R.id.ibtnXm);
        setupButton=(ImageButton)findViewById(R.id.ibtnSetup);
        loginButton=(ImageButton)findViewById(R.id.ibtnLogin);
        popupHelper=new MenuHelper(this);
    	new NavBarController(this,mainButton,null,
    			homeButton,cmButton,bzButton,xmButton,setupButton,loginButton);               
       
        // The fully qualified OpenLinkListener class is attached here, not the nested class of the
        // same name.
        buyButton.setOnClickListener(new com.pelvodex.bazi.OpenLinkListener(this));
        backButton.setOnClickListener(new RegSmCloseListener());
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //An event that keyCode is pressed
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back runs the back button's listener, which finishes the activity, and then the
            // default handling runs.
            backButton.performClick();
        }
         
        return super.onKeyDown(keyCode, event);
    }
       
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
    	popupHelper.show();
        // Shows the shared popup menu and returns false so the system menu stays closed.
        return false;
    }
    
    class OpenLinkListener implements View.OnClickListener {   
        public void onClick(View v) {
        }
    }

	class RegSmCloseListener implements View.OnClickListener {
		public void onClick(View v) {   
			RegSmActivity.this.finish();
		}
	}
}
