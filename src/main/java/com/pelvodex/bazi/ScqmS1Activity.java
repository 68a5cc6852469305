/*
 * Drives a drill-down browser over a poetry database: dynasties fill one grid, a chosen dynasty's
 * authors fill a second grid, and an author's poem titles fill a list. showPoetry joins the poem,
 * author and dynasty rows and pushes HTML into a page shown in the WebView through javascript:
 * URLs. Every query reuses the single cursor field and closes it before the next one. onCreate
 * must create the database, the lists and the views before loadDynasties runs, and finish releases
 * the cursor and database.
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
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class ScqmS1Activity extends Activity {
	
	RadioButton xzRadio;
	private Button nextButton;
	GridView dynastyGrid;
	GridView authorGrid;
	ListView poemList;
	WebView webView;
	LinearLayout mainLayout;
	DbHelper poetryDb;
	Cursor cursor;
	private ArrayList dynasties;
	ArrayList authors;
	ArrayList poems;
	String currentPoetryId;
	
	private ImageButton mainButton;
	private ImageButton backButton;
	private ImageButton homeButton;
	private ImageButton cmButton;
	private ImageButton bzButton;
	private ImageButton xmButton;
	private ImageButton setupButton;
	private ImageButton loginButton;
	
	private MenuHelper menuHelper;

	/**
	 * Rebuilds the dynasty list on each call, one map per row, and binds only the "tvCd" value to
	 * R.id.tvCd. The loop is bounded by getCount, so an empty table leaves an empty grid.
	 */
	private void loadDynasties() {
		dynasties.clear();
		cursor = poetryDb.query("select dynastyID,d_dynasty from tb_scDynasty");
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("dynastyID", cursor.getString(0));
			item.put("tvCd", cursor.getString(1));
			dynasties.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		  
		SimpleAdapter adapter = new SimpleAdapter(this, dynasties, 
		R.layout.scqm_item_s1, 
		new String[]{"tvCd"}, 
		new int[]{R.id.tvCd});
		dynastyGrid.setAdapter(adapter);
	}

	
	/**
	 * dynastyID is pasted into the SQL text as is, so it must be numeric text such as "3". The
	 * author list is cleared first, so each call replaces the previous dynasty's authors.
	 */
	void loadAuthors(String dynastyID) {
		authors.clear();
		cursor = poetryDb.query("select authorID,d_author from tb_scAuthor where dynastyID="+dynastyID);
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("authorID", cursor.getString(0));
			item.put("tvZz", cursor.getString(1));
			authors.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		  
		SimpleAdapter adapter = new SimpleAdapter(this, authors, 
		R.layout.scqm_item_s2, 
		new String[]{"tvZz"}, 
		new int[]{R.id.tvZz});
		authorGrid.setAdapter(adapter);
	}
	
	
	/**
	 * Apostrophes become U+2019 so that the html cannot close the single-quoted JavaScript string.
	 * CR is dropped and LF becomes <br/>, so "a\r\nb" is written as "a<br/>b".
	 */
	final void setElementHtml(String elementID, String html) {
		String script = html.replace("'", "\u2019");
		script = script.replace("\r", "");
		script = script.replace("\n", "<br/>");
		webView.loadUrl("javascript:document.getElementById('"+elementID+"').innerHTML='"+script+"';");
	}
	
	
	/**
	 * Same pattern as loadAuthors, but each title goes through AppState.decrypt before it is
	 * shown.
	 */
	void loadPoems(String authorID) {
		poems.clear();
		cursor = poetryDb.query("select poetryID,d_title from tb_scPoetry where authorID="+authorID);
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			HashMap<String, String> item = new HashMap<String, String>();
			int keyIndex = cursor.getInt(0);
			// The index into AppState.encodedTable is the poetry ID modulo 200, so it needs at least 200
			// entries; for example, ID 437 uses encodedTable[37].
			keyIndex = keyIndex % 200;
			
			// The raw poetryID text is the row's key, while the modulo value only selects the
			// table entry.
			item.put("poetryID", cursor.getString(0));
			String title = cursor.getString(1);
			String resultTitle = AppState.decrypt(title, AppState.encodedTable[keyIndex]);
			// The decoded title is wrapped in 《》 title marks for display.
			item.put("tvTl", "《" + resultTitle + "》");
			poems.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		  
		SimpleAdapter adapter = new SimpleAdapter(this, poems, 
		R.layout.scqm_item_s3, 
		new String[]{"tvTl"}, 
		new int[]{R.id.tvTl});
		poemList.setAdapter(adapter);
	}
	
	
	/**
	 * Chains three lookups: the poem row yields authorID, the author row yields dynastyID, and the
	 * dynasty row yields its name. Each lookup is expected to find a row.
	 */
	void showPoetry(String poetryID) {
		currentPoetryId = poetryID;
		
		String title="", authorName="", authorIntro="", dynastyName="", poetryText="", poetryIntro="";
		int dynastyID, authorID, keyIndex;
		cursor = poetryDb.query("select poetryID,authorID,d_title,d_poetry,d_intro from tb_scPoetry where poetryID="+poetryID);
		cursor.moveToFirst();
		keyIndex = cursor.getInt(0);
		// Uses the same ID modulo 200 as loadPoems, so the detail title matches the list entry.
		// Only the title is decoded; the text and both intros are used as read.
		keyIndex = keyIndex % 200;
		
		authorID = cursor.getInt(1);
		String orgTitle = cursor.getString(2);
		title = AppState.decrypt(orgTitle, AppState.encodedTable[keyIndex]);
		poetryText = cursor.getString(3);
		poetryIntro = cursor.getString(4);
		cursor.close();
		
		cursor = poetryDb.query("select dynastyID,d_author,d_intro from tb_scAuthor where authorID="+authorID);
		cursor.moveToFirst();
		dynastyID = cursor.getInt(0);
		authorName = cursor.getString(1);
		authorIntro = cursor.getString(2);
		cursor.close();
		
		cursor = poetryDb.query("select d_dynasty from tb_scDynasty where dynastyID="+dynastyID);
		cursor.moveToFirst();
		dynastyName = cursor.getString(0);
		cursor.close();
		
		String nr = "<h1>"+title+"</h1>" + "<p>作者："+authorName+"("+dynastyName+")</p>";
		StringBuilder subStr = new StringBuilder(nr);
		// Adds a break after each full-width 。, ？ and ！, so "春眠不觉晓，处处闻啼鸟。夜来…" breaks after 鸟。 and
		// each sentence gets its own line.
		nr = poetryText.replace("。", "。<br/>");
		nr = nr.replace("？", "？<br/>");
		nr = nr.replace("！", "！<br/>");
		subStr.append(nr);
		
		// The elements tdNr, tdJj and tdXj receive the poem body, the author intro and the poem
		// intro.
		setElementHtml("tdNr", subStr.toString());
		setElementHtml("tdJj", authorIntro);
		setElementHtml("tdXj", poetryIntro);
	}


	/**
	 * Closes the shared cursor if it is still open, then the database. Any exception is swallowed
	 * so that super.finish always runs.
	 */
	@Override
	public void finish() {
        try {
            if (!cursor.isClosed())
                    cursor.close();
            if (poetryDb!=null)
                    poetryDb.db.close();
    		} catch (Exception e) { }
		super.finish();
	}
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppManager.getInstance().addActivity(this);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    			WindowManager.LayoutParams.FLAG_FULLSCREEN);  
//		订阅了Window的一个feature:FEATURE_NO_TITLE  
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.activity_scqm_s1);

		xzRadio = (RadioButton) findViewById(R.id.radXz1);
		nextButton = (Button) findViewById(R.id.btnNext);
		dynastyGrid = (GridView) findViewById(R.id.gvSc1);
		authorGrid = (GridView) findViewById(R.id.gvSc2);
		poemList = (ListView) findViewById(R.id.lvSc3);
		webView = (WebView) findViewById(R.id.webShow);
		mainLayout = (LinearLayout) findViewById(R.id.layoutMain);
		
		mainButton = (ImageButton) findViewById(R.id.ibtnMain);
		backButton = (ImageButton) findViewById(R.id.ibtnBack);
		homeButton = (ImageButton) findViewById(R.id.ibtnHome);
		cmButton = (ImageButton) findViewById(R.id.ibtnCm);
		bzButton = (ImageButton) findViewById(R.id.ibtnBz);
		xmButton = (ImageButton) findViewById(R.id.ibtnXm);
		setupButton = (ImageButton) findViewById(R.id.ibtnSetup);
		loginButton = (ImageButton) findViewById(R.id.ibtnLogin);
		menuHelper = new MenuHelper(this);

		// The database is opened before loadDynasties, which queries it directly.
		poetryDb = new DbHelper();
		poetryDb.open();
		
	    // Stays "0" until showPoetry records the poem being shown.
	    currentPoetryId = "0";
		dynasties = new ArrayList();
		authors = new ArrayList();
		poems = new ArrayList();
		// JavaScript must be enabled for the javascript: URLs in setElementHtml to run; the page
		// loaded here holds the elements they write to.
		webView.getSettings().setJavaScriptEnabled(true);
	    webView.loadUrl("file:///android_asset/sc.html");
		loadDynasties();

		// 导航栏按钮事件
		new NavBarController(this, mainButton, null, homeButton, cmButton, bzButton, xmButton, setupButton, loginButton);
		backButton.setOnClickListener(new ToggleViewsListener(this));
		nextButton.setOnClickListener(new NextStepListener(this));
		
		dynastyGrid.setOnItemClickListener(new DynastyItemClickListener(this));
		authorGrid.setOnItemClickListener(new AuthorItemClickListener(this));
		poemList.setOnItemClickListener(new PoetryItemClickListener(this));

	}

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back presses reuse backButton's listener, and super is skipped for this key, so the
    	// default back handling does not run here.
    	if(keyCode == KeyEvent.KEYCODE_BACK) {
    		backButton.performClick();
    		return false;
    	}
        return super.onKeyDown(keyCode, event);
    }

	// 拦截menu菜单事件
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// 隐藏系统menu
		menuHelper.show();
		return false;
	}


}
