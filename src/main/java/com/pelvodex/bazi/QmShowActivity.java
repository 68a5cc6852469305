/*
 * Shows a detailed reading for one person's name inside a WebView and lets the user save that name
 * and birth data as a favourite. onCreate gathers the name, birth time and sex from the launching
 * Intent or from AppState, opens the database, scores the name, then loads a local HTML page. When
 * the page finishes loading, ShowWebViewClient fills three page elements through javascript: URLs
 * built by setElementHtml. The database stays open for the activity's lifetime and is closed in
 * finish.
 */
package com.pelvodex.bazi;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class QmShowActivity extends Activity{   
    int year,month,day,hour,minute,sex;
    String givenName; 
    String surname;
    //名字评语指数
    int key=0;
       
    DbHelper db=null;

    private WebView  webShow;
    private Button qmScButton;
    private TextView titleView;   
    private ImageButton mainButton;
    private ImageButton backButton;
    private ImageButton homeButton;       
    private ImageButton cmButton;
    private ImageButton bzButton; 
    private ImageButton xmButton; 
    private ImageButton setupButton; 
    private ImageButton loginButton;
    private MenuHelper popupHelper; 
    
        
    /**
     * Slot 0 is empty because key is computed as at least 1 for any score from 0 to 100.
     */
    final String[] fortuneTexts={"",    					
   		   					"你的名字可能不是很好。强烈建议你换个名字试试，也许人生会因此而改变的。",
   		   					"你的名字可能不太好，如果可能的话，不妨尝试改变一下，也许会有事半功倍之效。",
   		   					"你的名字可能不太理想，要想赢得成功，必须比别人付出更多的艰辛和汗水。如果有条件，改个名字也未尝不可。",
   		   					"你的名字一般。虽然人生路途中会遇到一些困难，但只要努力，还是会有很多收获的。如果有条件，改个名字也未尝不可。",
   		   					"你的名字取得不错，如果与命理搭配得当，相信它会助你一生顺利的，祝你好运！",
   		   					"你的名字取得非常棒，如果与命理搭配得当，成功与惊喜将会伴随你的一生。但千万注意不要失去上进心。"
   		   					};
    /**
     * Indexed by sex, so sex must be 0 or 1 when the page is filled.
     */
    final String[] sexLabels={"男","女"};
    
    @Override
    public void finish() {
		try{
			// Exceptions are swallowed so that closing the database can never stop the activity
			// from finishing.
			if(db!=null) db.db.close();
		}catch(Exception e){
		}
	    super.finish();
	}    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);   
        AppManager.getInstance().addActivity(this);
        // Full-screen and no-title must be requested before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        						WindowManager.LayoutParams.FLAG_FULLSCREEN);          		
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        
        setContentView(R.layout.activity_qm_show);  
   
        qmScButton=(Button)findViewById(R.id.btnQmSc);
        titleView=(TextView) findViewById(R.id.tvTitle);
        webShow=(WebView) findViewById(R.id.webShow);        
        
        mainButton=(ImageButton)findViewById(R.id.ibtnMain);
        backButton=(ImageButton)findViewById(R.id.ibtnBack);
        homeButton=(ImageButton)findViewById(R.id.ibtnHome);
        cmButton=(ImageButton)findViewById(R.id.ibtnCm);
        bzButton=(ImageButton)findViewById(R.id.ibtnBz);
        xmButton=(ImageButton)findViewById(R.id.ibtnXm);
        setupButton=(ImageButton)findViewById(R.id.ibtnSetup);
        loginButton=(ImageButton)findViewById(R.id.ibtnLogin);
        popupHelper=new MenuHelper(this);
        
    	//姓名
        givenName=getIntent().getExtras().getString("sn");
		// With only the "sn" extra present, the surname, birth time and sex are taken from
		// AppState; otherwise every value comes from the extras.
		if(getIntent().getExtras().size()<=1){
			surname=AppState.surname;
			year=AppState.birthYear;
			month=AppState.birthMonth;
			day=AppState.birthDay;
			hour=AppState.birthHour;
			minute=AppState.birthMinute;
			sex=AppState.sex;
		}else{  
			surname=getIntent().getExtras().getString("fn");
			//出生时间
			year=getIntent().getExtras().getInt("year");
			month=getIntent().getExtras().getInt("month");
			day=getIntent().getExtras().getInt("day");
			hour=getIntent().getExtras().getInt("hour");
			minute=getIntent().getExtras().getInt("minute");
			//性别
			sex=getIntent().getExtras().getInt("sex"); 
		}
        
        titleView.setText("『"+surname+givenName+"』"+"详细解释");
        new NavBarController(this,mainButton,null,homeButton,cmButton,bzButton,xmButton,setupButton,loginButton);

 
        // Opened before getPoints and before the page loads, because both the scorer and
        // onPageFinished read through db.
        db=new DbHelper();
        db.open();
        // Maps a 0..100 score to 1..6: a score of 0 gives 1, 50 gives 1+300/101 = 3, and 100 gives
        // 1+600/101 = 6.
        key=1+getPoints()*6/101;
        webShow.getSettings().setJavaScriptEnabled(true); 
        webShow.setWebViewClient(new ShowWebViewClient());
        // Loading is asynchronous; the page elements are filled only in
        // ShowWebViewClient.onPageFinished.
        webShow.loadUrl("file:///android_asset/view.html");        
        
        qmScButton.setOnClickListener(new com.pelvodex.bazi.SaveFavoriteClickListener(this));
        backButton.setOnClickListener(new FinishClickListener());
    }
    
    
    // 所显示姓名的吉凶分 (0..100)
    int getPoints(){
    	return new PoemScorer(surname,givenName,sex,true,db).getLuckScore();
    }

    public final void setElementHtml(String id,String text){
    	//找'改为中文’，去\r，\n替换为<br/>
    	text=text.replace("\\","\\\\");
    	text=text.replace("'","’");
    	text=text.replace("\r","");
    	// Raw line breaks would break the one-line script, so they become HTML breaks.
    	text=text.replace("\n","<br/>");
    	webShow.loadUrl("javascript:document.getElementById('"+id+"').innerHTML='"+text+"';");
    }
    
    /**
     * String.valueOf turns null into the text "null". '%' is escaped too, since the result ends up
     * in a javascript: URL. For example, "<a&b>" becomes "&lt;a&amp;b&gt;".
     */
    private static String escapeHtml(String s){
    	String str=String.valueOf(s);
    	StringBuilder sb=new StringBuilder(str.length());
    	for(int i=0;i<str.length();i++){
    		char ch=str.charAt(i);
    		switch(ch){
    			case '&': sb.append("&amp;"); break;
    			case '<': sb.append("&lt;"); break;
    			case '>': sb.append("&gt;"); break;
    			case '"': sb.append("&quot;"); break;
    			case '\'': sb.append("&#39;"); break;
    			case '%': sb.append("&#37;"); break;
    			case '\\': sb.append("&#92;"); break;
    			default: sb.append(ch);
    		}
    	}
    	return sb.toString();
    }
    
    
    
    class SaveFavoriteClickListener implements View.OnClickListener {
        public void onClick(View v) {
        	// Empty names are replaced with placeholder text before they are stored.
        	if(givenName.equals("")) givenName=("无姓");
        	if(surname.equals("")) surname="无";
            // The save time is filled in by SQLite as local time, and the activity closes once the
            // row is written.
            db.db.execSQL("insert into FortuneFavorite (qmSn,qmFn,qmYear,qmMonth,qmDay,qmHour,qmMinute,qmSex,qmTime)"
                    + " values(?,?,?,?,?,?,?,?"
					+ ", datetime('now', 'localtime') ) ",
                    new Object[]{givenName,surname,year,month,day,hour,minute,sex}
                    );
            Toast.makeText(QmShowActivity.this, "收藏成功", Toast.LENGTH_LONG).show();
            QmShowActivity.this.finish();
        }
    }
    
	class FinishClickListener implements View.OnClickListener {
        public void onClick(View v) {
        	QmShowActivity.this.finish();
        }
    }

    class ShowWebViewClient extends WebViewClient{
    	@Override
		public void onPageFinished(WebView view, String url) {
			// The dictionary entry is looked up by the given name alone; if there are no rows,
			// div_xmjs keeps whatever the page already holds.
			Cursor c = db.db.rawQuery("SELECT dictContent FROM FortuneDictionary where indexKey=?;",new String[]{givenName});

			if (c.getCount() !=0 ) {
				c.moveToFirst();
				setElementHtml("div_xmjs",c.getString(c.getColumnIndex("dictContent")));
			}
			c.close();
            setElementHtml("div_mzpy",fortuneTexts[key]);
            // Only the names are HTML-escaped here; the sex label and the numbers come from this
            // class.
            setElementHtml("div_xm","姓名 "+escapeHtml(surname)+escapeHtml(givenName)+"  "					
    				+"性别 "+sexLabels[sex]
    				+"<br/>排盘时间  "+year+"年 "+month+"月 "+day+"日"+hour+"时"+minute+"分");   
			
			super.onPageFinished(view, url);					
		}    	
    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //An event that keyCode is pressed
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Pressing back runs the same listener as the on-screen back button, which finishes
            // the activity, before the default key handling runs.
            backButton.performClick();
        }
         
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
    	popupHelper.show();
        // The custom popup is shown in place of the system menu, and returning false keeps the
        // system menu from opening.
        return false;
    }   

}
