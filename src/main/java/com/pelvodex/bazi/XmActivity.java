/*
 * Produces name results by stepping through resultCursor on a worker thread and turns chosen names
 * into scored list rows. run sleeps AppState.speed milliseconds per row, builds one string per row
 * according to mode and prefixMode, and posts it to messageHandler as message 100 under the key
 * "xm". When the cursor is exhausted it posts message 200. addResult scores a name with
 * PoemScorer, looks up the matching tb_bg row, decrypts its text and appends a row to the list
 * view. The worker and finish share the running flag, runState, resultCursor and db. finish waits
 * for the worker to end before closing the cursor and the database.
 */
package com.pelvodex.bazi;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.HashMap;

public class XmActivity extends Activity implements Runnable {
    Spinner xsSpinner, lxSpinner;
    Button startButton;
    private Button xmSetupButton;
    private ImageButton qmStartButton;
    /**
     * prefixMode applies only in mode 1: 0 doubles the character, 1 prefixes 阿, 2 prefixes 小, 3
     * appends 儿, and any other value yields 无.
     */
    int mode, prefixMode; //mode: 0=速成，1=起名
    private ImageButton mainButton;
    private ImageButton homeButton;
    private ImageButton backButton;
    private ImageButton cmButton;
    private ImageButton bzButton;
    private ImageButton xmButton;
    private ImageButton setupButton;
    private ImageButton loginButton;
    private MenuHelper menuHelper;
    /**
     * run checks this flag at the top of each pass and returns as soon as it is false.
     */
    boolean running;
    ListView resultList;
    LinearLayout infoLayout;
    DbHelper db = null;
    /**
     * Rows are consumed by run. In mode 1, column 0 is the name; in mode 0, column 0 is the table
     * index and column 1 is the text.
     */
    Cursor resultCursor = null;
    int runState;
    /**
     * Indexed by the jx level from tb_bg, so levels 1 to 5 map to these labels and index 0 is
     * blank.
     */
    String[] scoreLabels = { "", "大吉", "吉", "半吉", "凶", "大凶" };
    /**
     * Holds one HashMap per row and backs the list adapter.
     */
    ArrayList results;
    // worker thread
    Thread workerThread;
    private Handler messageHandler;

    // 捕获返回键的方法2
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backButton.performClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    // 重写menu键的监听事件
    public boolean onMenuOpened(int featureId, Menu menu) {
        menuHelper.show();
        return false;
    }

    // adds one result row for the given name and scrolls to it
    void addResult(String name) {
        // The name is scored with the surname and sex from AppState, using this activity's open
        // database.
        PoemScorer info = new PoemScorer(AppState.surname, name, AppState.sex, true, db);
        // The first tb_bg row whose bh equals the name's stroke total supplies the table index,
        // the encoded text and the level.
        Cursor cursor = db.query("select bgID,nr,jx from tb_bg where bh=" + info.getStrokeTotal());
        cursor.moveToFirst();
        // bgID is folded into the 0–199 range of encodedTable, e.g. 437 gives entry 37.
        int index = cursor.getInt(0) % 200;
        int level = cursor.getInt(2);
        String content = cursor.getString(1);
        String text = AppState.decrypt(content, AppState.encodedTable[index]);
        String label = scoreLabels[level];
        cursor.close();
        String converted = new PinyinInitials().toPinyin(name);
        int icon;
        // Levels 1 to 3 (大吉, 吉, 半吉) get the yes icon; 4 and 5 get the no icon.
        if (level <= 3) {
            icon = R.drawable.ico_yes;
        } else {
            icon = R.drawable.ico_no;
        }
        // The first line joins the text returned by toPinyin, the given-name elements and the
        // stroke-sum description.
        String infoText = String.valueOf(converted) + "  " + info.getGivenElements() + "  " + info.describeStrokeSum();
        String infoText2 = "(" + label + ") " + text;
        HashMap<String, Object> item = new HashMap<>();
        item.put("xm_imgIco", icon);
        item.put("xm_tvName", name);
        item.put("xm_tvInfo", infoText);
        item.put("xm_tvInfo2", infoText2);
        results.add(item);
        // The adapter is rebuilt over the whole list on each call, mapping each HashMap key to the
        // view with the same id in the row layout.
        resultList.setAdapter(new SimpleAdapter(this, results, R.layout.activity_xm_lv_item,
                new String[] { "xm_imgIco", "xm_tvName", "xm_tvInfo", "xm_tvInfo2" },
                new int[] { R.id.xm_imgIco, R.id.xm_tvName, R.id.xm_tvInfo, R.id.xm_tvInfo2 }));
        // Scrolls to the newest row.
        resultList.setSelection(results.size() - 1);
    }

    @Override
    public void finish() {
        // Clearing running makes run return at its next check.
        running = false;
        runState = 0;
        // Spins until the worker thread has ended, so the cursor is not closed while run is still
        // reading it.
        try{while(workerThread!=null && workerThread.isAlive());

            if(resultCursor!=null && !resultCursor.isClosed()) resultCursor.close();
            // Exceptions are swallowed so that super.finish is always reached.
            db.db.close();
        } catch (Exception e) {}
        super.finish();
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        // 去除标题和状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must come before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_xm);
        xsSpinner = (Spinner)findViewById(R.id.spnXmXs);
        lxSpinner = (Spinner)findViewById(R.id.spnXmLx);
        startButton = (Button)findViewById(R.id.btnXmStart);
        xmSetupButton = (Button)findViewById(R.id.btnXmSetup);
        resultList = (ListView)findViewById(R.id.lvXmList);
        qmStartButton = (ImageButton)findViewById(R.id.ibtnQmStart);
        infoLayout = (LinearLayout)findViewById(R.id.lnyInfo);
        mainButton = (ImageButton)findViewById(R.id.ibtnMain);
        backButton = (ImageButton)findViewById(R.id.ibtnBack);
        homeButton = (ImageButton)findViewById(R.id.ibtnHome);
        cmButton = (ImageButton)findViewById(R.id.ibtnCm);
        bzButton = (ImageButton)findViewById(R.id.ibtnBz);
        xmButton = (ImageButton)findViewById(R.id.ibtnXm);
        setupButton = (ImageButton)findViewById(R.id.ibtnSetup);
        loginButton = (ImageButton)findViewById(R.id.ibtnLogin);
        menuHelper = new MenuHelper(this);

        // other inits
        results = new ArrayList();
        runState = 0;
        running = false;
        // The database is opened once here and stays open until finish.
        db = new DbHelper();
        db.open();
        messageHandler = new XmHandler(this);
        // Unlike SetupActivity, the back button goes to the navigation bar here and the xm slot is
        // null.
        new NavBarController(this, mainButton, backButton, homeButton, cmButton, bzButton, null, setupButton, loginButton);
        //绑定事件响应函数
        startButton.setOnClickListener(new StartClickListener(this));
        qmStartButton.setOnClickListener(new ForwardClickListener(this));
        xmSetupButton.setOnClickListener(new SetupClickListener(this));
    }
    //Thread一启动，就会执行run
    public void run() {
        while (true) {
            if (!running) return;
            String str = "";
            try{
                // The sleep sets the pace of results; see the 210 - speed mapping in
                // SetupActivity.
                Thread.sleep(AppState.speed);
            }catch(Exception e){}
            // While no cursor is set or it is closed, the loop keeps sleeping and polling.
            if(resultCursor == null || resultCursor.isClosed()) continue;
            // An exhausted cursor leaves the loop for the completion messages below.
            if(resultCursor.isAfterLast()) break;
            //无论如何，至少要生成一条非null数据
            int i = 0;
            if(mode == 1){//起名
                str = resultCursor.getString(0); resultCursor.moveToNext();
                if(prefixMode == 0){
                    // For example, a name 乐 becomes 乐乐.
                    str = str+str;
                }else{
                    if(prefixMode == 1) str="阿"+str;else
                    if(prefixMode == 2) str="小"+str;else
                    if(prefixMode == 3) str=str+"儿";else str = "无";
                }
            }
            //无论起名还是速配，都必须生成一条数据
            if(mode == 0){//速成
                // In mode 0, column 0 picks the encodedTable entry and column 1 is the text. The
                // cursor advances only after both are read.
                i = resultCursor.getInt(0)%200;
                String str1 = resultCursor.getString(1); resultCursor.moveToNext();
                str = AppState.decrypt(str1, AppState.encodedTable[i]);
            }
            // Every pass that gets here sends one message, carrying "" if mode is neither 0 nor 1.
            Message m = new Message();
            m.what = 100;
            Bundle b = new Bundle();
            b.putString("xm", str);
            m.setData(b);
            messageHandler.sendMessage(m);
        }
        //完成遍历
        runState = 0;
        // Resetting the state and sending message 200 marks the end of a full pass over the
        // cursor.
        running = false;
        Message m = new Message();
        m.what = 200;
        messageHandler.sendMessage(m);
    }
}
