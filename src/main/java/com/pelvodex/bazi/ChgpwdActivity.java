/*
 * Lets a logged-in member change the password. onCreate binds the form, the navigation bar and the
 * listeners. The submit path runs run() on a worker thread, which posts the member name with the
 * trimmed old and new passwords to the service's chgpwd address. The Message that post returns
 * goes to ChgpwdHandler. confirmPwdEdit is never part of the post.
 */
package com.pelvodex.bazi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Changes the logged-in member's password. ChgpwdSubmitListener checks the fields and runs this
 * activity on a worker thread; ChgpwdHandler shows the service's answer.
 */
public class ChgpwdActivity extends Activity implements Runnable {
    /**
     * Package-private, so other classes in the package can reach the fields and progressDialog
     * directly.
     */
    EditText oldPwdEdit, newPwdEdit, confirmPwdEdit;
    ProgressDialog progressDialog;
    Thread workThread;
    private Handler handler;
    private Button submitButton, cancelButton;
    private ImageButton mainButton, backButton, homeButton, cmButton, bzButton, xmButton,
            setupButton, loginButton;
    private MenuHelper menuHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature has to come before setContentView; Android refuses a feature
        // request once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chgpwd);
        oldPwdEdit = (EditText)findViewById(R.id.edtOldPwd);
        newPwdEdit = (EditText)findViewById(R.id.edtNewPwd);
        confirmPwdEdit = (EditText)findViewById(R.id.edtConfirmPwd);
        submitButton = (Button)findViewById(R.id.btnChgpwdSubmit);
        cancelButton = (Button)findViewById(R.id.btnChgpwdCancel);
        mainButton = (ImageButton)findViewById(R.id.ibtnMain);
        backButton = (ImageButton)findViewById(R.id.ibtnBack);
        homeButton = (ImageButton)findViewById(R.id.ibtnHome);
        cmButton = (ImageButton)findViewById(R.id.ibtnCm);
        bzButton = (ImageButton)findViewById(R.id.ibtnBz);
        xmButton = (ImageButton)findViewById(R.id.ibtnXm);
        setupButton = (ImageButton)findViewById(R.id.ibtnSetup);
        loginButton = (ImageButton)findViewById(R.id.ibtnLogin);
        menuHelper = new MenuHelper(this);
        // The back slot is passed as null, so the bar does not bind it; back is bound below to the
        // same cancel listener as the cancel button.
        new NavBarController(this, mainButton, null, homeButton, cmButton, bzButton, xmButton, setupButton, loginButton);
        handler = new ChgpwdHandler(this);
        submitButton.setOnClickListener(new ChgpwdSubmitListener(this));
        cancelButton.setOnClickListener(new ChgpwdCancelListener(this));
        backButton.setOnClickListener(new ChgpwdCancelListener(this));
    }

    // Runs on workThread: posts the logged-in account with the old and new password.
    public void run() {
        ArrayList params = new ArrayList();
        // AppState.userName is the account LoginActivity records on a successful login, not the
        // saved default AppState.username.
        params.add(new BasicNameValuePair("user", AppState.userName));
        // trim() drops outer spaces, so " abc " is posted as "abc"; the new password is trimmed
        // the same way.
        params.add(new BasicNameValuePair("oldpwd", oldPwdEdit.getText().toString().trim()));
        params.add(new BasicNameValuePair("newpwd", newPwdEdit.getText().toString().trim()));
        // The Message that post returns is handed on unchanged; the handler decides what the user
        // sees.
        handler.sendMessage(new NetworkHelper(this).post(AppState.serverUrl + "chgpwd", params));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK first clicks the back button, and the default key handling still runs because super
        // is called afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backButton.performClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Returning false keeps the system options panel from opening, so only MenuHelper's menu
        // appears.
        menuHelper.show();
        return false;
    }
}
