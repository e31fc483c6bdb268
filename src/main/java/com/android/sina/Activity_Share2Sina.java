/*
 * Shows a screen for writing a status, with an optional picture, and posts it through SinaApi. The
 * text, picture path and access token come from the launching intent's extras. onCreate reads the
 * extras and binds the views. It then attaches small listener objects that keep a reference to
 * this activity and read or write its package-visible fields directly. Each edit goes through
 * ShareTextWatcher to ShareHandler, which keeps text and the remaining-character counter in step.
 * A send goes through SendClickListener to sendText, and ShareHandler closes the screen when it
 * receives the success code.
 */
package com.android.sina;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.cartoonplayer.ui.CacheWriter;
import com.android.cartoonplayer.ui.DrawUtil;
import com.android.cartoonplayer.ui.R;

public class Activity_Share2Sina extends Activity {
	
	EditText editText;
	
	TextView limitText;
	
	ImageView imageView;
	
	ImageView deletePicView;
	
	private LinearLayout imageLayout;
	
	private LinearLayout limitUnitLayout;
	
	private RelativeLayout titleLayout;
	private Button closeButton;
	private Button sendButton;
	
	/**
	 * Shared limit for ShareTextWatcher and ShareHandler; the counter shows maxLength minus text
	 * length, e.g. 140 - 25 = 115.
	 */
	public final int maxLength = 140;
	private TextView infoText = null;
	
	/**
	 * Current status text; it is seeded from the extras and then replaced with the trimmed editor
	 * content by ShareTextWatcher and ShareHandler.
	 */
	String text = null;
	/**
	 * Picture path; a null or empty value means a text-only post, and DeletePicListener sets it to
	 * null.
	 */
	String pic = null;
	String accessToken = null;
	
	/**
	 * ShareHandler created in onCreate, so messages that listeners post to it are handled on the
	 * thread that created the activity.
	 */
	Handler handler;
	
	Bitmap defaultBitmap;
	
	/**
	 * Set by ConfirmDialogOpener and dismissed by the confirm listeners; it stays null until the
	 * dialog is first opened.
	 */
	Dialog dialog;
	View confirmDialogView;
	
	/**
	 * getCurrentFocus() returns null when no view has focus; the NullPointerException that follows
	 * is caught and logged rather than crashing the activity.
	 */
	final void hideKeyboard()
	{
		try{
			InputMethodManager inputMethodManager = 
				(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) 
            {
            	inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						  				InputMethodManager.HIDE_NOT_ALWAYS);
            }
		}catch(Exception e)
		{
			DrawUtil.printError(e);
		}
	}
	
	/**
	 * The keyboard is hidden before finish() so it does not stay on screen;
	 * overridePendingTransition must follow finish() to replace the default exit animation.
	 */
	public final void closeActivity()
	{
		hideKeyboard();
		finish();
		this.overridePendingTransition(0, R.anim.setting_exit);
		System.gc();
	}
	
	/**
	 * A non-empty pic selects the upload call, otherwise a text-only update is sent; both calls
	 * are given handler so they can report back to ShareHandler.
	 */
	public final void sendText(String accessToken)
	{
		if(pic != null && !"".equals(pic))
		{
			SinaApi.uploadStatus(handler, accessToken, text, pic);
		}
		else
		{
			SinaApi.updateStatus(handler, accessToken, text);
		}
	}
	
	public final void showToast(String msg)
	{
		android.widget.Toast.makeText(this, msg, android.widget.Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Called when the activity is first created.
	 * @see android.app.Activity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The window flags and the no-title feature must come before setContentView, because
		// requestWindowFeature fails once content is set.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.setContentView(R.layout.share_sina);
		
		handler = new ShareHandler(this);
		
		// With no extras, getExtras() returns null and the exception is caught, leaving text, pic
		// and accessToken null.
		try
		{
			Intent intent = this.getIntent();
			Bundle bundle  = intent.getExtras();
			text = bundle.getString("text");
			pic = bundle.getString("pic");
			accessToken = bundle.getString("access");
			DrawUtil.printLine("Activity_Share2Sina pic==="+pic+",message==="+text);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		titleLayout = (RelativeLayout)findViewById(R.id.rlTitle);
		
//		头的部分两个按钮
		closeButton = (Button)this.findViewById(R.id.btnClose);
		sendButton = (Button)this.findViewById(R.id.btnSend);
		
		editText = (EditText)this.findViewById(R.id.etEdit);
		limitText = (TextView)findViewById(R.id.tv_text_limit);
		
		imageView = (ImageView)this.findViewById(R.id.ivImage);
		
		deletePicView = (ImageView)this.findViewById(R.id.ivDelPic);
		
		imageLayout = (LinearLayout)findViewById(R.id.llImage);
		
		limitUnitLayout = (LinearLayout)findViewById(R.id.ll_text_limit_unit);
		
		infoText = (TextView)this.findViewById(R.id.info);
		
		// Placeholder image used when there is no picture or the picture is deleted.
		if(defaultBitmap == null)
		{
			defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image_background);
		}
		
//		关闭按钮
		closeButton.setOnClickListener(new ShareCloseListener(this));
		
//		发送按钮
		sendButton.setOnClickListener(new SendClickListener(this));
		
		editText.addTextChangedListener(new ShareTextWatcher(this));
		
		//限制框
		if(text != null && !"".equals(text))
		{
			editText.setText(text);
			limitText.setText(String.valueOf(maxLength - text.length()));
		}
		
		if(pic != null && !"".equals(pic))
		{
			Bitmap bitmap = CacheWriter.loadBitmap(pic);
			imageView.setImageBitmap(bitmap);
		}
		else if(defaultBitmap != null)
		{
			imageView.setImageBitmap(defaultBitmap);
		}
		
		deletePicView.setOnClickListener(new DeletePicListener(this));
		
		// Tapping the counter area opens the dialog that offers to clear the text.
		limitUnitLayout.setOnClickListener(new ConfirmDialogOpener(this));
		
	}
	
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		return super.onCreateDialog(id);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		DrawUtil.printLine("keyCode="+keyCode);
		
		// Back is consumed so the custom exit animation is used.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			closeActivity();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
	}
	
}
