/*
 * Share screen. onCreate reads the text, image path and URL extras, supplies a default text when
 * it is missing, and gives the five target buttons one shared ShareButtonClickListener. Each
 * static share method takes the activity and builds an intent for its target. Three of them open
 * Activity_Sina, Activity_Tencent or Activity_Renren with a bundle holding the text, the picture
 * path and a title. SMS opens a message composer with the text as body, and MMS sends the picture
 * file along with the text. The SMS and MMS paths catch any failure to start and show a toast
 * instead.
 */
package com.android.cartoonplayer.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.renren.Activity_Renren;
import com.android.sina.Activity_Sina;
import com.android.tencent.Activity_Tencent;

import java.io.File;

public class Activity_Share  extends Activity {

	  private TextView titleView;
	  private Button backButton;
	  private ImageButton sinaButton;
	  private ImageButton tencentButton;
	  private ImageButton renrenButton;
	  private ImageButton msgButton;
	  private ImageButton mmsButton;

	  /**
	   * Replaced with a fixed greeting in onCreate when the SHARE extra is missing or empty.
	   */
	  public String shareText = "";

	  public String extraText = null;

	  private ShareButtonClickListener shareTargetListener;
	  
	  /**
	   * Set from the BMP extra; it becomes null when that extra is absent, and shareByMms then
	   * throws while building the file URI and shows its toast.
	   */
	  public String picPath ="";//用于传入图片分享的路径
	  public String url;//分享的url
	  
	  final void exitActivity()
	  {
	    finish();
	    overridePendingTransition(0, R.anim.setting_exit);
	    System.gc();
	  }

	  static void shareToSina(Activity_Share share)
	  {
	    Intent intent = new Intent();
	    intent.setClass(share, Activity_Sina.class);
	    Bundle bundle = new Bundle();
	    // Keys text, pic and title carry the share text, picture path and heading; the other two
	    // in-app share methods use the same keys.
	    bundle.putString("text", share.shareText);
	    bundle.putString("pic", share.picPath);
	    bundle.putString("title", "分享到新浪微博");
	    intent.putExtras(bundle);
	    share.startActivity(intent);
	  }

	  final void showToast(String message)
	  {
	    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	  }

	  static void shareToTencent(Activity_Share share)
	  {
	    Intent intent = new Intent();
	    intent.setClass(share, Activity_Tencent.class);
	    Bundle bundle = new Bundle();
	    bundle.putString("text", share.shareText);
	    bundle.putString("pic", share.picPath);
	    bundle.putString("title", "分享到腾讯微博");
	    intent.putExtras(bundle);
	    share.startActivity(intent);
	  }

	  static void shareToRenren(Activity_Share share)
	  {
	    Intent intent = new Intent();
	    intent.setClass(share, Activity_Renren.class);
	    Bundle bundle = new Bundle();
	    bundle.putString("text", share.shareText);
	    bundle.putString("pic", share.picPath);
	    bundle.putString("title", "分享到人人");
	    intent.putExtras(bundle);
	    share.startActivity(intent);
	  }

	  static void shareBySms(Activity_Share share)
	  {
	    try{
	      DrawUtil.printLine("SendSMS>>>>>>>>>>>>>>");
	      Uri uri = Uri.parse("smsto:123456");
	      Intent intent = new Intent("android.intent.action.VIEW", uri);
	      String defaultText = share.getString(R.string.smsString);
	      // A null or empty shareText falls back to the smsString resource.
	      if (share.shareText != null && !"".equals(share.shareText))
	        intent.putExtra("sms_body", share.shareText);
	      else
	        intent.putExtra("sms_body", defaultText);
	      // setType clears the data URI set in the constructor, so the intent is matched by the
	      // MIME type alone.
	      intent.setType("vnd.android-dir/mms-sms");
	      share.startActivity(intent);
	    }catch(Exception e){
	      DrawUtil.printError(e);
	      share.showToast("对不起，您的手机不支持分享到短信");
	    }
	  }

	  static void shareByMms(Activity_Share share)
	  {
	    try{
	      boolean useSystemMms = SettingsPrefs.isMmsAvailable(share);
	      Intent intent = new Intent("android.intent.action.SEND");
	      intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(share.picPath)));
	      // The text goes into both sms_body and EXTRA_TEXT, each with a trailing space, so
	      // receivers that read either key get it.
	      intent.putExtra("sms_body", share.shareText + " ");
	      intent.putExtra("android.intent.extra.TEXT", share.shareText + " ");
	      intent.setType("image/jpeg");
	      // When isMmsAvailable is true the stock MMS compose screen is targeted directly;
	      // otherwise the user picks an app from a chooser.
	      if (useSystemMms)
	      {
	        intent.setClassName("com.android.mms", "com.android.mms.ui.ComposeMessageActivity");
	        share.startActivity(intent);
	      }else{
	        share.startActivity(Intent.createChooser(intent, "Send Image To:"));
	      }
	    }catch(Exception e){
	      e.printStackTrace();
	      share.showToast("对不起，您的手机不支持分享到彩信");
	    }
	  }

	  protected void onCreate(Bundle savedInstanceState)
	  {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.share);
	    try{//获取分享语
	    	Bundle parame = this.getIntent().getExtras();
	    
		     shareText = parame.getString("SHARE");
		     picPath = parame.getString("BMP");
		     url = parame.getString("URL");
		     DrawUtil.printLine("bmp="+picPath+",url = "+url);
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
	    
	    if ((this.shareText == null) || (this.shareText.length() == 0))
	      this.shareText = "一起来看漫画吧！";
	    
	    DrawUtil.printLine("share message=" + this.shareText);
	    
	    this.titleView = ((TextView)findViewById(R.id.detailTitle));
	    this.backButton = ((Button)findViewById(R.id.backButton));

	    this.sinaButton = ((ImageButton)findViewById(R.id.sinabtn));
	    this.tencentButton = ((ImageButton)findViewById(R.id.tencentbtn));
	    this.renrenButton = ((ImageButton)findViewById(R.id.renrenbtn));
	    this.msgButton = ((ImageButton)findViewById(R.id.msgbtn));
	    this.mmsButton = ((ImageButton)findViewById(R.id.mmsbtn));

	    this.titleView.setText("分享");
	    this.backButton.setOnClickListener(new ShareExitClickListener(this));

	    // One listener instance serves all five target buttons.
	    this.shareTargetListener = new ShareButtonClickListener(this, (byte) 0);
	    
	    if (this.shareTargetListener != null)
	    {
	      this.sinaButton.setOnClickListener(this.shareTargetListener);
	      this.tencentButton.setOnClickListener(this.shareTargetListener);
	      this.renrenButton.setOnClickListener(this.shareTargetListener);
	      this.msgButton.setOnClickListener(this.shareTargetListener);
	      this.mmsButton.setOnClickListener(this.shareTargetListener);
	    }
	  }

	  public boolean onKeyDown(int keyCode, KeyEvent event)
	  {
		  boolean result = false;
		  DrawUtil.printLine("keyCode=" + keyCode);
	    // Back is consumed after exitActivity; every other key gets the default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK)
	    {
	      exitActivity();
	      result = true;
	    }else{
	    	result = super.onKeyDown(keyCode, event);
	    }
	    return result;
	  }

	  protected void onResume()
	  {
	    super.onResume();
	  }
}
