/*
 * Settings screen for the reader, with four on/off options shown as checkbox images and a seek bar
 * for screen brightness. onCreate switches the system out of automatic brightness if needed,
 * remembers the system level, then pushes the saved level to the system setting, the window and
 * the seek bar. Leaving by Back runs exitSetting, which writes the seek bar value to both the
 * system setting and the preferences before finishing. The onPause that follows puts the system
 * level back to the remembered one and restores automatic mode, so only the preference keeps the
 * chosen value.
 */
package com.android.cartoonplayer.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.android.cartoonplayer.brightness.BrightnessHelper;

/**
 * 设置
 * 
 * 
 */
public class Activity_Setting extends Activity {
	
	  private LinearLayout backLayout;
	  private Button backButton;
	  private RelativeLayout fanyeLayout;
	  private RelativeLayout radioLayout;
	  private RelativeLayout leftLayout;
	  private RelativeLayout gonePageLayout;
	  private RelativeLayout lightLayout;
	  ImageView fanyeCheckbox;
	  ImageView radioCheckbox;
	  ImageView leftCheckbox;
	  ImageView gonePageCheckbox;
	  SeekBar brightnessSeekBar;
	  
	  /**
	   * Scratch holder reused for each option's stored state in turn while onCreate sets up the
	   * checkboxes.
	   */
	  Boolean checkState;
	 
	  
	  /**
	   * True while this screen owns a switch from automatic to manual mode; onPause clears it
	   * after restoring automatic mode, so a later pause leaves the mode alone.
	   */
	  boolean brightnessChanged = false;
	  
	  /**
	   * System level read in onCreate before the saved level is applied; every onPause writes it
	   * back.
	   */
	  private int originalBrightness = 0;
	  
	  
	  final void exitSetting()
	  {
		  	// The seek bar progress is used as the brightness level for both the system setting
		  	// and the saved preference.
		  	BrightnessHelper.setSystemBrightness(getContentResolver(), brightnessSeekBar.getProgress());
		  	BrightnessHelper.saveBrightnessPref(this, brightnessSeekBar.getProgress());
		    // finish leads to onPause, which resets the system level just written back to
		    // originalBrightness.
		    finish();
		    overridePendingTransition(0, R.anim.setting_exit);
		    System.gc();
	  }
	  
	  private static void setCheckboxState (ImageView check, boolean on)
	  {
		  if (on)
			  check.setImageResource (android.R.drawable.checkbox_on_background);
		  else
			  check.setImageResource(android.R.drawable.checkbox_off_background);
	  }
	  
	  /**
	   * Notes that this screen switched automatic brightness to manual, so onPause turns it back on.
	   */
	  static void markBrightnessChanged(Activity_Setting setting)
	  {
		  setting.brightnessChanged = true;
	  }

	  protected void onCreate(Bundle savedInstanceState)
	  {
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.setting);
		  Activity_Move.settingOpened = true;
		  backLayout = ((LinearLayout)findViewById(R.id.setting_back));
		  
		  backButton  = ((Button)findViewById(R.id.setting_back_btn));
		  
		  fanyeLayout = (RelativeLayout)findViewById(R.id.fanyelayout);
		  radioLayout = (RelativeLayout)findViewById(R.id.radiolayout);
		  leftLayout = (RelativeLayout)findViewById(R.id.leftlayout);
		  gonePageLayout = (RelativeLayout)findViewById(R.id.gonepagelayout);
		  lightLayout = (RelativeLayout)findViewById(R.id.lightlayout);

		  fanyeCheckbox = (ImageView)findViewById(R.id.fanye_checkbox);
		  radioCheckbox = (ImageView)findViewById(R.id.radio_checkbox);
		  leftCheckbox = (ImageView)findViewById(R.id.left_checkbox);
		  gonePageCheckbox = (ImageView)findViewById(R.id.gonepage_checkbox);
		  brightnessSeekBar = (SeekBar)findViewById(R.id.seekBar_setBrightness);
		  if(BrightnessHelper.isAutoBrightness(getContentResolver())){
			  BrightnessHelper.setManualBrightnessMode(this);
			  brightnessChanged = true;
		  }
		  // Read after the switch to manual mode but before the saved level is written, so it
		  // holds the level in use when the screen opened; moving it below the next two lines
		  // would capture the saved level instead.
		  originalBrightness = BrightnessHelper.getBrightness(this);
		  int brightness = BrightnessHelper.getSavedBrightness(this);
		  BrightnessHelper.setSystemBrightness(getContentResolver(), brightness);
		  backLayout.setOnClickListener(new SettingBackClickListener (this));
		  backButton.setOnClickListener(new SettingBackClickListener (this));
		  
		  checkState = SettingsPrefs.isPageTurn (this);
		  setCheckboxState (fanyeCheckbox, checkState.booleanValue());
		  // Row and checkbox each get a listener of the same type, so a tap on either toggles the
		  // same option.
		  fanyeLayout.setOnClickListener(new PageTurnToggleListener (this, (byte) 0));
		  fanyeCheckbox.setOnClickListener(new PageTurnToggleListener (this, (byte) 0));
		  
		  checkState = SettingsPrefs.isRadio (this);
		  setCheckboxState (radioCheckbox, checkState.booleanValue());
		  radioLayout.setOnClickListener(new RadioToggleListener (this, (byte) 0));
		  radioCheckbox.setOnClickListener(new RadioToggleListener (this, (byte) 0));
		  
		  checkState = SettingsPrefs.isLeft (this);
		  setCheckboxState (leftCheckbox, checkState.booleanValue());
		  leftLayout.setOnClickListener(new LeftPageToggleListener (this, (byte) 0));
		  leftCheckbox.setOnClickListener(new LeftPageToggleListener (this, (byte) 0));
		  
		  checkState = SettingsPrefs.isPager (this);
		  setCheckboxState (gonePageCheckbox, checkState.booleanValue());
		  gonePageLayout.setOnClickListener(new GonePageToggleListener (this, (byte) 0));
		  gonePageCheckbox.setOnClickListener(new GonePageToggleListener (this, (byte) 0));
		  
		  int brightnessInt = BrightnessHelper.getBrightness(this);
			// A stored level overrides the system one for the window and the seek bar; otherwise
			// the current system level is shown.
			if(SettingsPrefs.getBrightness(this) != null && !"".equals(SettingsPrefs.getBrightness(this))){
				brightnessInt = Integer.parseInt(SettingsPrefs.getBrightness(this));
				//把保存的亮度也设置到系统亮度中
				BrightnessHelper.setSystemBrightness(getContentResolver(), brightnessInt);
			}
			DrawUtil.printLine("systemBrightness  lightInt=="+brightnessInt);
			// Sets this window's own brightness, which takes precedence over the system level
			// while the window is in front.
			BrightnessHelper.applyWindowBrightness(this,brightnessInt);
			brightnessSeekBar.setProgress(brightnessInt);
			brightnessSeekBar.setOnSeekBarChangeListener(new SettingBrightnessSeekBarListener(this));
		  
		  
	  }
	  



	  public boolean onKeyDown(int keyCode, KeyEvent event)
	  {
		  boolean result = false;
		  DrawUtil.printLine("11111keyCode="+keyCode);
	    // Back saves and leaves through exitSetting; every other key gets the default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK)
	    {
		    exitSetting();
	    }else{
	    	result = super.onKeyDown(keyCode, event);
	    }
	    
	    return result;
	  }



	  protected void onPause()
	  {
		  super.onPause();
		  try{
		  DrawUtil.printLine("systemBrightness resetLight=="+this.originalBrightness);
		// Runs on every pause, not only on exit, so leaving the app from this screen also restores
		// the system level.
		BrightnessHelper.setSystemBrightness(getContentResolver(), originalBrightness);
		// Automatic mode is put back when this screen switched it off (onCreate or the seek bar).
		if(brightnessChanged){
			BrightnessHelper.setAutoBrightnessMode(this);
			brightnessChanged = false;
		}
		  }catch(Exception e){
			  DrawUtil.printError(e);
		  }
	  }

	  protected void onResume()
	  {
		  super.onResume();
	  }

}
