/*
 * Builds a full-width popup menu from R.layout.menu_main and wires each of its eight image buttons
 * to a listener that receives this menu. Those listeners dismiss the popup and use the activity
 * field to start screens; MenuKeyListener also dismisses it on MENU or BACK. show() places the
 * popup at the bottom of the host activity's root view.
 */
package com.pelvodex.bazi;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

public final class MenuHelper extends PopupWindow {

	public ImageButton scqmButton, zxqmButton, scjButton, regButton, qmxzButton;// 起名类功能
	public ImageButton szButton, gyButton, tcButton;// 通用类功能

	private View anchorView;

	/**
	 * Read by the menu's click listeners to start activities from, and sometimes finish, the host
	 * screen.
	 */
	Activity activity;

	public MenuHelper(Activity activity) {
		super(activity);
		this.activity = activity;
		// The anchor is the first child of the content frame, so the host must have set its layout
		// before this constructor runs, or the anchor is null.
		anchorView = ((ViewGroup) (this.activity
				.findViewById(android.R.id.content))).getChildAt(0);
		View menuView = LayoutInflater.from(activity).inflate(R.layout.menu_main, null);
		setContentView(menuView);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Focus lets the popup receive key events, which MenuKeyListener needs to see MENU and
		// BACK.
		setFocusable(true);
		menuView.setFocusable(true);
		menuView.setFocusableInTouchMode(true);
		menuView.setOnKeyListener(new MenuKeyListener(this));
		setAnimationStyle(R.style.MainMenuStyle);
		update();

		scqmButton = (ImageButton) menuView.findViewById(R.id.ibtnScqm);
		zxqmButton = (ImageButton) menuView.findViewById(R.id.ibtnZxqm);
		scjButton = (ImageButton) menuView.findViewById(R.id.ibtnScj);
		regButton = (ImageButton) menuView.findViewById(R.id.ibtnReg);
		qmxzButton = (ImageButton) menuView.findViewById(R.id.ibtnQmxz);

		szButton = (ImageButton) menuView.findViewById(R.id.ibtnSz);
		gyButton = (ImageButton) menuView.findViewById(R.id.ibtnGy);
		tcButton = (ImageButton) menuView.findViewById(R.id.ibtnTc);

		scqmButton.setOnClickListener(new ScqmS1ClickListener(this));
		zxqmButton.setOnClickListener(new ZxqmS1ClickListener(this));
		scjButton.setOnClickListener(new ScClickListener(this));
		regButton.setOnClickListener(new RegClickListener(this));
		qmxzButton.setOnClickListener(new HelpMenuListener(this));
		szButton.setOnClickListener(new SetupMenuListener(this));
		gyButton.setOnClickListener(new AboutMenuListener(this));
		tcButton.setOnClickListener(new ExitConfirmListener(this));
	}

	public void show() {
		// The guard keeps a second call from showing the popup again while it is already visible.
		if (!isShowing()) {
			showAtLocation(anchorView, Gravity.BOTTOM, 0,
					AppState.dpToPx(activity));
		}
	}

}
