/*
 * Sets its layout and, on creation, shows an alert with fixed title and message strings and no
 * icon; its Ok button only dismisses the dialog.
 */
package com.welvovia.khmer.keyboard.customkeyboard;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.welvovia.khmer.keyboard.R;

public class ImePreferences extends Activity	{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_img_preferences);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(0);
		builder.setTitle("alert_title");
		builder.setMessage("alert_message");
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
			}
		});
		builder.create().show();
	}
	
	

}
