/*
 * Shows one poem for a chosen name in a WebView page. onCreate opens DbHelper and loads the asset
 * page sc.html with JavaScript enabled. showPoem reads the poem given by the poeid extra, then its
 * author, then the author's dynasty. It marks each character of the sn extra in the poem text and
 * pushes the pieces into page elements through setElementHtml. That method works only once the
 * page has loaded, because its script looks elements up by id. The database stays open for the
 * life of the screen and is closed in finish or onDestroy.
 */
package com.pelvodex.bazi;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class ScqmS4Activity extends Activity{	
	private TextView titleView;
	private Button viewButton;
	private WebView webView;
	/**
	 * Opened in onCreate and read by showPoem; closed in finish or, failing that, in onDestroy.
	 */
	DbHelper poemDatabase;
	//navigation bar
	private ImageButton mainButton,backButton,homeButton,cmButton,bzButton,
	  xmButton, setupButton,loginButton;
	private MenuHelper menuHelper;

	//Loads the poem, its author and dynasty and fills the page, marking the name's characters
	static void showPoem(ScqmS4Activity activity){
		String poeid=activity.getIntent().getStringExtra("poeid");
		// poeid must hold a decimal number; a missing or non-numeric extra throws
		// NumberFormatException.
		long poetryId=Long.parseLong(poeid);
		Cursor cursor=activity.poemDatabase.query("select poetryID,authorID,d_title,d_poetry,d_intro from tb_scPoetry where poetryID="+poetryId);
		// Each lookup expects its row to exist; with no row, moveToFirst returns false and the
		// following get call throws.
		cursor.moveToFirst();
		// Picks the title key by poetryID modulo 200, so poetryID 1234 uses encodedTable[34]. Only
		// the title is decoded.
		int keyIndex=cursor.getInt(0)%200;
		int authorId=cursor.getInt(1);
		String title=AppState.decrypt(cursor.getString(2),AppState.encodedTable[keyIndex]);
		String poetry=cursor.getString(3);
		String poemIntro=cursor.getString(4);
		cursor.close();
		// The poem row's authorID selects the author, whose dynastyID then selects the dynasty
		// name, so the three queries must run in this order.
		cursor=activity.poemDatabase.query("select dynastyID,d_author,d_intro from tb_scAuthor where authorID="+authorId);
		cursor.moveToFirst();
		int dynastyId=cursor.getInt(0);
		String author=cursor.getString(1);
		String authorIntro=cursor.getString(2);
		cursor.close();
		cursor=activity.poemDatabase.query("select d_dynasty from tb_scDynasty where dynastyID="+dynastyId);
		cursor.moveToFirst();
		String dynasty=cursor.getString(0);
		cursor.close();
		String sn=activity.getIntent().getStringExtra("sn");
		// Wraps every occurrence of each character of sn in a span so the page can mark it; a
		// character repeated in sn is wrapped again, nesting the spans.
		for(int idx=0;idx<sn.length();idx++){
			poetry=poetry.replace(""+sn.charAt(idx),"<span>"+sn.charAt(idx)+"</span>");
		}
		String header="<h1>"+title+"</h1><p>作者："+author+"("+dynasty+")</p>";
		// Adds a line break after each full-width period, question mark and exclamation mark, so
		// each sentence of the poem starts a new line.
		String content=header+poetry.replace("。","。<br/>").replace("？","？<br/>").replace("！","！<br/>");
		activity.setElementHtml("tdNr",content);
		activity.setElementHtml("tdJj",authorIntro);
		activity.setElementHtml("tdXj",poemIntro);
	}
	
	@Override
    public void finish() {
	  try{
	    // Close errors are ignored so that super.finish() always runs.
	    if(poemDatabase!=null) poemDatabase.db.close();
	  }catch(Exception e){}
      super.finish();
    }	
	// A screen destroyed without finish(), as on rotation, closes its database here.
	@Override
	protected void onDestroy() {
		// The isOpen check skips a second close when finish has already closed the database.
		if(poemDatabase!=null && poemDatabase.db.isOpen()) poemDatabase.db.close();
		super.onDestroy();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		AppManager.getInstance().addActivity(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_scqm_s4);
		viewButton=(Button)findViewById(R.id.btnView);
		webView=(WebView)findViewById(R.id.webShow);	
		titleView=(TextView)findViewById(R.id.tvScTitle);
        //navigation bar
		mainButton = (ImageButton) findViewById(R.id.ibtnMain);
        backButton = (ImageButton) findViewById(R.id.ibtnBack);
        homeButton = (ImageButton) findViewById(R.id.ibtnHome);
        cmButton = (ImageButton) findViewById(R.id.ibtnCm);
        bzButton = (ImageButton) findViewById(R.id.ibtnBz);
        xmButton = (ImageButton) findViewById(R.id.ibtnXm);
        setupButton = (ImageButton) findViewById(R.id.ibtnSetup);
        loginButton = (ImageButton) findViewById(R.id.ibtnLogin);
 	 	menuHelper = new MenuHelper(this);	
 	 	//Show Title
 	 	titleView.setText("诗词取名 ("+AppState.surname+ getIntent().getStringExtra("sn") +")");
 	 	//open the poem database
 	 	poemDatabase = new DbHelper();
 	 	poemDatabase.open();
 	    //show: webview
		webView.getSettings().setJavaScriptEnabled(true); 
		webView.setWebViewClient(new ResultWebViewClient(this));
		webView.loadUrl("file:///android_asset/sc.html");		
	 	//navigation bar controller
	 	new NavBarController(this,mainButton,null,homeButton,cmButton,bzButton,xmButton, 
   		       setupButton,loginButton);
	 	backButton.setOnClickListener(new FinishClickListener2(this));
	 	viewButton.setOnClickListener(new ShowDetailClickListener(this));
	}
	/** Sets the innerHTML of the page element with the given id.
	 * @param elementId element id
	 * @param html content
	 */
	final void setElementHtml(String elementId,String html){
		String doc=html.replace("'", "’"); //a single quote would end the script string
		doc=doc.replace("\r", "");
		// A raw line break would end the single-quoted script string early, so \r is dropped and
		// \n becomes <br/>; for example a\r\nb is sent as a<br/>b.
		doc=doc.replace("\n","<br/>");
  	  	// Runs as a javascript: URL in the current page, so it takes effect only once sc.html has
  	  	// loaded and contains an element with this id.
  	  	webView.loadUrl("javascript:document.getElementById('"+elementId+"').innerHTML='"+doc+"';");
	}	
	//Back key: same as the back button
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			backButton.performClick();
			// Returning here without calling super.onKeyDown keeps the back key from Activity's
			// default handling, so only FinishClickListener2 reacts.
			return false;
		}else{
		   return super.onKeyDown(keyCode, event);
		}
	}	
	//popup menu
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		menuHelper.show();
		// Returning false keeps the system options menu closed, so only MenuHelper's menu shows.
		return false;
	}

}
