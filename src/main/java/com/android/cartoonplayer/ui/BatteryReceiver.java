/*
 * Receiver bound to one Activity_Move that turns battery-changed broadcasts into one of ten
 * battery images on that activity's batteryView. The raw level extra is compared against bands of
 * ten, each with an inclusive upper bound. The scale extra is only logged, so the level is read as
 * a percentage.
 */
package com.android.cartoonplayer.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 用來更新電池信息的BroadcastReceiver
 */
final class BatteryReceiver extends BroadcastReceiver
{
	final Activity_Move activity;
	BatteryReceiver(Activity_Move activity)
	{
		super();
		this.activity=activity;
	}
	public final void onReceive(Context context,
			Intent intent) {
		String action;
		action = intent.getAction();

		// Any other action reaching this receiver is ignored.
		if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
			
			// A missing level extra reads as 0.
			int currentBattery = intent.getIntExtra("level", 0);
			int maxBattery = intent.getIntExtra("scale", 0);

			DrawUtil.printLine("currentBattery"+currentBattery);
			DrawUtil.printLine("maxBattery"+maxBattery);
			// Example: level 47 falls in (40, 50] and shows battery_50, while level 10 shows
			// battery_10. A level of 0 or less, or above 100, matches no branch and the previous
			// image stays.
			if(currentBattery>0 && currentBattery<=10)
			{
				activity.batteryView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.battery_10));
			}
			else if(currentBattery>10 && currentBattery<=20)
			{
				activity.batteryView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.battery_20));
				
			}
			else if(currentBattery>20 && currentBattery<=30)
			{
				activity.batteryView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.battery_30));

			}
			else if(currentBattery>30 && currentBattery<=40)
			{
				activity.batteryView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.battery_40));
			}

			else if(currentBattery>40 && currentBattery<=50)
			{
				activity.batteryView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.battery_50));
			}

			else if(currentBattery>50 && currentBattery<=60)
			{
				activity.batteryView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.battery_60));
			}
			else if(currentBattery>60 && currentBattery<=70)
			{
				activity.batteryView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.battery_70));
			}

			else if(currentBattery>70 && currentBattery<=80)
			{
				activity.batteryView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.battery_80));
			}

			else if(currentBattery>80 && currentBattery<=90)
			{
				activity.batteryView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.battery_90));
			}

			else if(currentBattery>90 && currentBattery<=100)
			{
				activity.batteryView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.battery_100));
			}

		}
	}
}
