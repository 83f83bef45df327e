package com.welvovia.khmer.keyboard.customkeyboard;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.b;

import com.welvovia.khmer.keyboard.R;

/**
 * Settings screen that lays out its content view and then shows a single modal dialog with one
 * button that only closes it.
 */
public class ImePreferences extends Activity	{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_img_preferences);
		b.a build = new b.a(this);
		build.f(0);
		build.m("alert_title");
		build.h("alert_message");
		build.k("Ok", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
			}
		});
		b create = build.a();
		create.show();
	}
	
	

}
