/*
 * Chapter list screen for the work named in Activity_Move.opusName. onCreate hides the reader's
 * task bar, wires the back, page and item listeners, shows a progress dialog, resets paging to
 * page 1 and starts ListLoadThread. The handler field holds a ListHandler bound to this activity.
 * Paging state lives in static fields, so every instance shares it and it outlives the activity.
 * updatePageInfo derives the page count from Activity_Move.chapterCount and sets the prev/next
 * backgrounds and the page label.
 */
package com.android.cartoonplayer.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.grid.adapter.CatalogueAdapter;

import java.util.List;

/**
 * 选集显示
 * 
 */
public class XuanJiActivity extends Activity {

	ListView listView = null;
	List items = null;
	CatalogueAdapter adapter = null;
	/**
	 * Static paging state shared by all instances; onCreate resets currentPage and pageCount to 1.
	 */
	static int currentPage=1;
	static int pageCount=1;
	static int pageSize=10;
	
	LinearLayout prevLayout,nextLayout;
	TextView pageIndexText;
	
	private TextView titleText;
	int wholeListSize = 1000;
	
	boolean wholeList = false;
	
	/**
	 * Replaced by each showProgress call; dismissProgress closes only the dialog currently
	 * referenced.
	 */
	ProgressDialog progressDialog;
	
	static void dismissProgress(XuanJiActivity activity){
		if(activity.progressDialog != null && activity.progressDialog.isShowing()){
			activity.progressDialog.dismiss();
		}
	}
	
	final void showProgress(String str){
		
		progressDialog = new ProgressDialog(this);  
		progressDialog.setMessage(str);  
		progressDialog.show();  
	}
	
	Handler handler=new ListHandler(this);
	
	static void returnToReader(XuanJiActivity activity){
		Activity_Move.messageHandler.obtainMessage(24).sendToTarget();
		activity.finishAndReset();
	}
	
	final void finishAndReset(){
		
		items = null;
		adapter=null;
		finish();
		System.gc();
	}
	
	//根据章节总数刷新翻页按钮和页码
	static void updatePageInfo(XuanJiActivity activity){
		DrawUtil.printLine("count=="+Activity_Move.chapterCount);
		// Fewer chapters than one page grey out both buttons and leave pageCount unchanged.
		if(Activity_Move.chapterCount < pageSize){
			activity.prevLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.hui_last_image));
			activity.nextLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.hui_next_image));
		}else{
			// Ceiling division: 25 chapters at 10 per page gives 25/10 + 1 = 3 pages, and 30 gives
			// 3. Exactly pageSize chapters skips this and keeps the current pageCount, which is 1
			// after onCreate.
			if(Activity_Move.chapterCount > pageSize){
				if(Activity_Move.chapterCount % pageSize == 0){
					pageCount = Activity_Move.chapterCount / pageSize;
				}else{
					pageCount = Activity_Move.chapterCount / pageSize + 1;
				}
			}
			// The checks run in order, so later ones override earlier ones: on page 1 of 3 next is
			// white and prev grey, on page 3 of 3 next is grey and prev white, and on 1 of 1 both
			// end grey.
			if(currentPage < pageCount){
				activity.nextLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bai_next_image));
				activity.prevLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bai_last_image));
			}
			if(currentPage == pageCount){
				activity.nextLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.hui_next_image));
				activity.prevLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bai_last_image));
			}
			if(currentPage == 1){
				activity.prevLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.hui_last_image));
			}
		}
		// The label reads currentPage/pageCount, e.g. 2/3页.
		activity.pageIndexText.setText(currentPage+"/"+pageCount+"页");
	}
	
	static void clearWholeList(XuanJiActivity activity){
		activity.wholeList = false;
	}
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_setzen);
		
		// Needs CartoonView.parentActivity to be set before this screen opens, since it is
		// dereferenced directly.
		CartoonView.parentActivity.taskBarLayout.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.xuanji_listView);
		prevLayout = (LinearLayout)findViewById(R.id.lineary_last_page);
		nextLayout = (LinearLayout)findViewById(R.id.linear_next_page);
		pageIndexText = (TextView)findViewById(R.id.textview_pagecount_number);
		titleText = (TextView)findViewById(R.id.textview_titile_textinfo);
		titleText.setText(Activity_Move.opusName);
		
		//绑定监听函数
		findViewById(R.id.xuanji_back).setOnClickListener(new FinishClickListener(XuanJiActivity.this));
		findViewById(R.id.xuanji_back_btn).setOnTouchListener(new FinishTouchListener(this));
		prevLayout.setOnClickListener(new PrevListPageClickListener(this));
		nextLayout.setOnClickListener(new NextListPageClickListener(this));
		
		// The wholeList flag is set before the thread starts; clearWholeList resets it.
		showProgress("数据列表加载中,请稍候...");  
		wholeList = true;
		currentPage = pageCount = 1; // the whole list is fetched as page 1, whatever page was shown last
		(new ListLoadThread(this)).start(); //开启加载线程
		
		listView
				.setOnItemClickListener(new ItemClickListener(XuanJiActivity.this));
		
	}
	
}
