/*
 * Builds candidate given names from the characters of a poem stored in tb_scPoetry, then scores
 * and lists them. onCreate loads either the poem named by the "poeid" extra (when "ischeck" is
 * set) or a random one, keeps only its Chinese characters, and sizes the name grid by total name
 * length. run, the Runnable body, loops while running is true, steps charIndex, secondCharIndex
 * and thirdCharIndex through every ordered combination of one, two or three poem characters, and
 * posts each name to poemHandler as message 100; message 200 reports that a caller-chosen poem is
 * used up. addResult scores a name and appends it to the full list and, when it reaches
 * scoreThreshold, to the high-score list. finish clears running and waits for the worker before
 * closing the database.
 */
package com.pelvodex.bazi;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ScqmS3Activity extends Activity implements Runnable {
    /**
     * Grid bound to qmItems, showing every accepted name.
     */
    GridView listGrid;
    /**
     * Grid bound to hpItems, showing only names at or above scoreThreshold.
     */
    GridView listHpGrid;
    ImageButton lineButton;
    private ImageButton btnMain;
    private ImageButton btnBack;
    private ImageButton btnHome;
    private ImageButton btnCm;
    private ImageButton btnBz;
    private ImageButton btnXm;
    private ImageButton btnSetup;
    private ImageButton btnLogin;
    private MenuHelper menuHelper;

    LinearLayout infoLayout;
    EditText pointsInput;
    CheckBox autoXysCheck;
    Button startButton;

    ImageButton btnStart;
    /**
     * Rows are HashMaps with keys sn, poeid, qm_gd_item_name and qm_gd_item_points; the last two
     * feed the SimpleAdapter columns.
     */
    ArrayList hpItems;
    ArrayList qmItems;
    Button stopButton;
    BaziAnalyzer bazi;
    /**
     * Set to 0 in onCreate and finish.
     */
    int runState;
    /**
     * Loop condition of run; finish sets it false so the worker leaves its loop after its current
     * sleep and step.
     */
    boolean running;
    Thread worker;
    private Handler poemHandler;

    /**
     * Minimum score for a name to enter hpItems; addResult also uses it to decide whether the
     * high-score grid is refreshed.
     */
    int scoreThreshold;
    /**
     * When true, a high-scoring name also needs matchesGivenName on the chart's favoredElement to
     * enter hpItems.
     */
    boolean hpMode;

    DbHelper dbHelper = null;

    /**
     * Counts names added since the last name-grid refresh; tickLimit, set in onCreate to 3 or 4,
     * is the refresh interval.
     */
    int tickCount = 0;
    int tickLimit = 0;
    private String poemText = "";
    /**
     * Positions in poemText of the first, second and third chars of the next name; they start at
     * 0, 1, 2 and always stay in increasing order.
     */
    int charIndex = 0;
    int secondCharIndex = 1;
    int thirdCharIndex = 2;
    /**
     * True when the poem came from the "ischeck" extra; such a poem is never swapped for a random
     * one.
     */
    private boolean fromCheck = false;
    String poemId = "0";

    /**
     * Keeps only the chars AppState.isChineseChar accepts, in order. An empty input returns "".
     */
    private static String filterChinese(String input) {
        String output = "";
        for (int i = 0; i < input.length(); i++) {
            if (AppState.isChineseChar(input.charAt(i))) {
                output += input.charAt(i);
            }
        }
        return output;
    }

    // 评估一个候选名字，加入列表并按需刷新两个表格
    void addResult(String sn) {
        PoemScorer analyzer = new PoemScorer(AppState.surname, sn, AppState.sex, true, this.dbHelper);
        int score = analyzer.getBalancedScore();
        // Non-VIP users only see names scoring from 0 to 84; higher and negative scores are
        // dropped before anything is stored.
        if (!AppState.isVip) {
            if (score >= 85 || score < 0) {
                return;
            }
        } else if (score < 0) {
            // A negative VIP score is turned positive and shifted: -150 becomes 150 - 60 = 90,
            // then scoreOffset is added.
            score = -score - 60;
            score += AppState.scoreOffset;
        }
        HashMap<String, Object> item = new HashMap<>();
        item.put("sn", sn);
        item.put("poeid", this.poemId);
        item.put("qm_gd_item_name", String.valueOf(AppState.surname) + sn);
        item.put("qm_gd_item_points", "评分:" + Math.abs(score));
        this.qmItems.add(item);
        if (score >= this.scoreThreshold) {
            if (this.hpMode) {
                if (analyzer.matchesGivenName(this.bazi.favoredElement)) {
                    // HashMap equality compares contents, so an identical name, poem id and score
                    // text is not added twice to hpItems, while qmItems may hold repeats.
                    if (!this.hpItems.contains(item)) {
                        this.hpItems.add(item);
                    }
                }
            } else if (!this.hpItems.contains(item)) {
                this.hpItems.add(item);
            }
        }
        // One item is added per call, so removing the oldest keeps each list at no more than 1000
        // rows.
        if (this.qmItems.size() > 1000) {
            this.qmItems.remove(0);
        }
        if (this.hpItems.size() > 1000) {
            this.hpItems.remove(0);
        }
        // With tickLimit 4 the name grid is rebuilt on the 4th, 8th, 12th name and so on, then
        // scrolled to the newest row.
        this.tickCount++;
        if (this.tickCount >= this.tickLimit) {
            this.tickCount = 0;
            updateNameView();
            this.listGrid.setSelection(this.qmItems.size() - 1);
        }
        // Only VIP users get the high-score grid rebuilt here; for others hpItems grows without
        // this refresh.
        if (score >= this.scoreThreshold) {
            if (AppState.isVip) {
                updateResultsView();
                this.listHpGrid.setSelection(this.hpItems.size() - 1);
            }
        }
    }

    // Hands a generated name to poemHandler as message 100.
    private void sendName(String sn) {
        Message msg = new Message();
        msg.what = 100;
        Bundle snData = new Bundle();
        snData.putString("sn", sn);
        msg.setData(snData);
        this.poemHandler.sendMessage(msg);
    }

    // 从诗词第一个字重新开始生成
    void resetGeneration() {
        this.charIndex = 0;
        this.secondCharIndex = 1;
        this.thirdCharIndex = 2;
        this.tickCount = 0;
    }

    // 用好评列表刷新好评表格
    void updateResultsView() {
        // A fresh SimpleAdapter rebinds the whole list each time, so the cost grows with the list
        // size, up to 1000 rows.
        this.listHpGrid.setAdapter(new SimpleAdapter(this, this.hpItems, R.layout.activity_qm_gd_item_hp,
                new String[]{"qm_gd_item_name", "qm_gd_item_points"},
                new int[]{R.id.qm_gd_item_name, R.id.qm_gd_item_points}));
    }

    // 用姓名列表刷新姓名表格
    void updateNameView() {
        this.listGrid.setAdapter(new SimpleAdapter(this, this.qmItems, R.layout.activity_qm_gd_item,
                new String[]{"qm_gd_item_name", "qm_gd_item_points"},
                new int[]{R.id.qm_gd_item_name, R.id.qm_gd_item_points}));
    }

    @Override
    public void finish() {
        // Clearing running first lets the worker exit; the database is closed only once the worker
        // is gone, because run queries it when a poem runs out.
        runState = 0;
        running = false;
        try {
            // This spins without sleeping until the worker thread is null or dead; any exception
            // is swallowed so super.finish still runs.
            while (true) {
                if (worker == null || !worker.isAlive()) {
                    if (dbHelper != null) {
                        dbHelper.db.close();
                    }
                    break;
                }
            }
        } catch (Exception e) {
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        // requestWindowFeature must come before setContentView, or Android throws when the content
        // is set.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_scqm_s3);

        this.pointsInput = this.findViewById(R.id.edtQmPoints);
        this.autoXysCheck = this.findViewById(R.id.chkAutoXys);
        this.startButton = this.findViewById(R.id.btnQmStart);
        this.btnStart = this.findViewById(R.id.ibtnQmStart);

        this.stopButton = this.findViewById(R.id.btnQmStop);

        this.listGrid = this.findViewById(R.id.gv_qmlist);
        this.listHpGrid = this.findViewById(R.id.gv_qmlist_hp);
        this.lineButton = this.findViewById(R.id.ibtnLine);
        this.infoLayout = this.findViewById(R.id.lnyInfo);
        //顶部按钮****************************************************************************
        this.btnMain = this.findViewById(R.id.ibtnMain);
        this.btnBack = this.findViewById(R.id.ibtnBack);
        this.btnHome = this.findViewById(R.id.ibtnHome);
        this.btnCm = this.findViewById(R.id.ibtnCm);
        this.btnBz = this.findViewById(R.id.ibtnBz);
        this.btnXm = this.findViewById(R.id.ibtnXm);
        this.btnSetup = this.findViewById(R.id.ibtnSetup);
        this.btnLogin = this.findViewById(R.id.ibtnLogin);

        // No back button is passed here; back is wired separately to CloseListener below.
        new NavBarController(this, this.btnMain, null, this.btnHome, this.btnCm, this.btnBz, this.btnXm, this.btnSetup, this.btnLogin);
        this.menuHelper = new MenuHelper(this);
        //顶部按钮****************************************************************************
        this.bazi = new BaziAnalyzer(AppState.birthYear, AppState.birthMonth, AppState.birthDay, AppState.birthHour, AppState.birthMinute);
        this.qmItems = new ArrayList();
        this.hpItems = new ArrayList();
        this.runState = 0;
        this.running = false;
        // An expired membership drops VIP and resets scoreOffset to 60 before the score default is
        // chosen, so the expired user starts at 0 rather than 90.
        if (AppState.isVip) {//是否VIP用户
            if (new Date().after(AppState.memberExpiry)) {//当前时间已超过会员有效期
                AppState.isVip = false;//VIP用户
                AppState.userName = "";//登录账号
                AppState.scoreOffset = 60;
                Toast toast = Toast.makeText(getApplicationContext(), "当前时间已超过会员有效期，已自动退出登录！", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
        if (AppState.isVip) {//是否VIP用户
            this.pointsInput.setText(Integer.toString(90));
        } else {//非VIP用户
            this.pointsInput.setText(Integer.toString(0));
        }
        // Counts given chars (nameLengthType + 1) plus surname length. For example, a 1-char
        // surname in mode 1 gives 3, so 4 columns and a tickLimit of 4.
        int nameLength = AppState.nameLengthType + 1 + AppState.surname.trim().length();//姓名总字数
        // Two- and three-char full names get 4 columns and a tickLimit of 4; anything longer gets
        // 3, so a grid refresh lines up with a full row.
        if (nameLength == 2) {
            this.listGrid.setNumColumns(4);//指定列数
        } else if (nameLength == 3) {
            this.listGrid.setNumColumns(4);//指定列数
        } else {
            this.listGrid.setNumColumns(3);//指定列数
        }
        if (nameLength == 2) {
            tickLimit = 4;
        } else if (nameLength == 3) {
            tickLimit = 4;
        } else {
            tickLimit =3;
        }
        Intent intent = this.getIntent();
        this.poemId = intent.getStringExtra("poeid");
        this.fromCheck = intent.getBooleanExtra("ischeck", false);
        this.dbHelper = new DbHelper();
        this.dbHelper.open();
        if (this.fromCheck) {
            // The id must be numeric after trimming, or Long.parseLong throws a
            // NumberFormatException.
            long poetryId = Long.parseLong(this.poemId.trim());
            this.poemText = this.dbHelper.queryString("select d_poetry from tb_scPoetry where PoetryID=" + poetryId);
            this.poemText = ScqmS3Activity.filterChinese(this.poemText);
            // poemId is restored to the raw extra string, so stored rows carry it untrimmed.
            this.poemId = intent.getStringExtra("poeid");
        } else {
            // A random poem is picked when no poem was passed; column 0 is the id and column 1 the
            // text.
            Cursor c = this.dbHelper.query("select poetryID,d_poetry from tb_scPoetry order by random() limit 1");
            c.moveToFirst();
            this.poemId = c.getString(0);
            this.poemText = c.getString(1);
            c.close();
            this.poemText = ScqmS3Activity.filterChinese(this.poemText);
        }
        // The handler is created only after poemText is ready, since the worker reads both.
        this.poemHandler = new GenerateHandler(this);
        this.btnBack.setOnClickListener(new CloseListener(this));
        this.startButton.setOnClickListener(new ToggleGenerateListener(this));
        this.stopButton.setOnClickListener(new StopListener(this));
        this.btnStart.setOnClickListener(new TriggerButtonListener(this));
        this.listHpGrid.setOnItemClickListener(new ItemClickListener(this));
        this.listGrid.setOnItemClickListener(new ListItemClickListener(this));
        this.pointsInput.setOnFocusChangeListener(new FilterFocusListener(this));
        this.autoXysCheck.setOnClickListener(new AutoFavorableClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through btnBack so it closes the same way as the on-screen button, then still
        // reaches the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.btnBack.performClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Returning false stops the system menu from opening; MenuHelper shows its own menu
        // instead.
        this.menuHelper.show();
        return false;
    }

    @Override
    public void run() {
        while (this.running) {
            try {
                // AppState.speed is the delay in milliseconds between names; an interrupt is
                // ignored and the loop goes on.
                Thread.sleep(AppState.speed);
            } catch (Exception e) {
            }
            String sn = "";
            // Mode 0 emits each char of the poem in turn; when the end is reached a random poem
            // replaces it and charIndex restarts at 0.
            if (AppState.nameLengthType == 0) {//取一个字
                sn += this.poemText.charAt(this.charIndex);
                this.charIndex++;
                if (this.charIndex >= this.poemText.length()) {
                    // A poem chosen by the caller is not replaced. Its last name goes out, then
                    // message 200 reports it is used up and the worker exits; charIndex steps back
                    // so that 继续 reads the last char again instead of past the end.
                    if (this.fromCheck) {
                        sendName(sn);
                        this.charIndex--;
                        Message msg = new Message();
                        msg.what = 200;
                        this.poemHandler.sendMessage(msg);
                        break;
                    }
                    // The name just built from the old poem is still sent at the end of this pass,
                    // because sn was filled before the poem was swapped.
                    Cursor c = this.dbHelper.query("select poetryID,d_poetry from tb_scPoetry order by random() limit 1");
                    c.moveToFirst();
                    this.poemId = c.getString(0);
                    this.poemText = c.getString(1);
                    c.close();
                    this.poemText = ScqmS3Activity.filterChinese(this.poemText);
                    this.charIndex = 0;
                }
            }
            // Mode 1 walks all pairs i < j. For a 4-char poem this gives (0,1), (0,2), (0,3),
            // (1,2), (1,3), (2,3); the test charIndex + 1 < length - 1 leaves room for
            // secondCharIndex = charIndex + 1.
            if (AppState.nameLengthType == 1) {//取两个字
                sn += this.poemText.charAt(this.charIndex);
                sn += this.poemText.charAt(this.secondCharIndex);
                if (this.secondCharIndex + 1 < this.poemText.length()) {
                    this.secondCharIndex = this.secondCharIndex + 1;
                } else if (this.charIndex + 1 < this.poemText.length()-1){//还有下一位
                    this.charIndex = this.charIndex + 1;
                    this.secondCharIndex = this.charIndex + 1;
                }else{
                    // Unlike mode 0, the indices stay on the last pair here, so continuing with
                    // the same poem starts from that pair again.
                    if (this.fromCheck) {
                        sendName(sn);
                        Message msg = new Message();
                        msg.what = 200;
                        this.poemHandler.sendMessage(msg);
                        break;
                    }
                    Cursor c = this.dbHelper.query("select poetryID,d_poetry from tb_scPoetry order by random() limit 1");
                    c.moveToFirst();
                    this.poemId = c.getString(0);
                    this.poemText = c.getString(1);
                    c.close();
                    this.poemText = ScqmS3Activity.filterChinese(this.poemText);
                    this.charIndex = 0;
                    this.secondCharIndex = 1;
                }
            }
            // Mode 2 walks all triples i < j < k in order; a 4-char poem yields (0,1,2), (0,1,3),
            // (0,2,3), (1,2,3), then the poem is finished. Each outer index only advances while
            // enough chars remain after it for the inner ones.
            if (AppState.nameLengthType == 2) {//取三个字
                sn += this.poemText.charAt(this.charIndex);
                sn += this.poemText.charAt(this.secondCharIndex);
                sn += this.poemText.charAt(this.thirdCharIndex);
                if (this.thirdCharIndex + 1 < this.poemText.length()) {
                    this.thirdCharIndex = this.thirdCharIndex + 1;
                } else if (this.secondCharIndex + 1 < this.poemText.length()-1) {//还有下一位
                    this.secondCharIndex = this.secondCharIndex + 1;
                    this.thirdCharIndex = this.secondCharIndex + 1;
                }else{
                    if (this.charIndex + 1 < this.poemText.length()-2) {//还有下一位
                        this.charIndex = this.charIndex + 1;
                        this.secondCharIndex = this.charIndex + 1;
                        this.thirdCharIndex = this.secondCharIndex + 1;
                    }else{
                        if (this.fromCheck) {
                            sendName(sn);
                            Message msg = new Message();
                            msg.what = 200;
                            this.poemHandler.sendMessage(msg);
                            break;
                        }
                        // A new random poem restarts all three indices at 0, 1, 2.
                        Cursor c = this.dbHelper.query("select poetryID,d_poetry from tb_scPoetry order by random() limit 1");
                        c.moveToFirst();
                        this.poemId = c.getString(0);
                        this.poemText = c.getString(1);
                        c.close();
                        this.poemText = ScqmS3Activity.filterChinese(this.poemText);
                        this.charIndex = 0;
                        this.secondCharIndex = 1;
                        this.thirdCharIndex =2;
                    }
                }
            }
            // Only modes 0 to 2 build a name. Any other nameLengthType sends nothing, and the loop
            // just sleeps.
            if (sn.length() > 0) {
                sendName(sn);
            }
        }
    }
}
