/*
 * Shows a loading overlay with an animated GIF and an optional message, built on BaseDialog. The
 * constructor inflates the layout into the inherited view, passes it to initView, then looks up
 * the child views and has Glide load the GIF. setText depends on messageTextView, which initDialog
 * looks up, so setText is usable only after construction. show is skipped when the context
 * activity is finishing.
 */
package com.talriza.mo9.helper.customwidget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.common.base.BaseDialog;

public class LoadingDialog extends BaseDialog{

	private String text = "";
	RelativeLayout hudMain = null;
	ProgressBar progress = null;
	TextView messageTextView = null;

	/**
	 * Defaults to false, so initDialog always makes the hudMain background transparent.
	 */
	private boolean isFocusable = false;
	
	public LoadingDialog(Context context) {
		super(context);
		this.view = LayoutInflater.from(context).inflate(R.layout.dialog_gradient_blue_loading,null);
		initView(view);
		initDialog();
	}

	private void initDialog() {
		hudMain = view.findViewById(R.id.hudMain);
		hudMain.setVisibility(View.VISIBLE);
		progress = view.findViewById(R.id.progress);
		messageTextView = view.findViewById(R.id.messageTextView);
		ImageView iv_loading = view.findViewById(R.id.iv_loading);
		Glide.with(context).load(R.drawable.common_icon_loading_dia).asGif().into(iv_loading);
		setFocusable(isFocusable);
		dialog.getWindow();
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		// The text is cached for getText and pushed to the view at once.
		messageTextView.setText(text);
	}
 
	@Override
	public void show() {
		// context must be an Activity for this cast.
		if (!((Activity) context).isFinishing()){
			super.show();
		}

	}

	public boolean isFocusable() {
		return isFocusable;
	}

	public void setFocusable(boolean isFocusable) {
		this.isFocusable = isFocusable; 
		if (!isFocusable) {
			// #00ffffff has zero alpha, so the background becomes fully transparent. Setting true
			// later does not restore the earlier color.
			hudMain.setBackgroundColor(Color.parseColor("#00ffffff"));
		}		
	}
	
	
}
