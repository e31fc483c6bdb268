/*
 * Keeps a single static loading dialog. createDialog and showLoading replace instance with a new
 * centred dialog built from the custom layout, dismissLoading dismisses whichever dialog is
 * current, and a focus change starts the frame animation set as the image's background.
 */
package com.android.cartoonplayer.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * 进入加载界面
 */
public final class LoadingDialog extends Dialog {

	public static LoadingDialog instance = null;

	private Context context = null;

	private LoadingDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
	}

	/**
	 * 创建对话框并加载布局, 居中显示
	 * @param context
	 * @return LoadingDialog
	 */
	public static LoadingDialog createDialog(Context context) {
		// Each call replaces the static instance, so dismissLoading reaches only the latest
		// dialog.
		instance = new LoadingDialog(context);
		instance.setContentView(R.layout.customprogressdialog);
		WindowManager.LayoutParams params = instance.getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		return instance;
	}

	/**
	 * dialog结束
	 */
	public static void dismissLoading() {
		if (instance != null) {
			instance.dismiss();
		}
	}

	/**
	 * Dialog显示加载界面
	 */
	public static void showLoading(Context context) {
		createDialog(context).show();
	}

	/**
	 * 界面加载图片
	 */
	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		if (instance == null) {
			return;
		}

		// 获取dialog中的ImageView控件
		ImageView imageView = (ImageView) instance
				.findViewById(R.id.loadingImageView);
		AnimationDrawable animation = (AnimationDrawable) imageView
				.getBackground();
		// Started here, once the window's focus changes, rather than in createDialog. This runs on
		// both gaining and losing focus. The cast requires the image's background to be an
		// AnimationDrawable.
		animation.start();
	}
}
