/*
 * Shows a full-screen black page with one centred white line of text taken from the launching
 * intent, then optionally closes itself after a delay. The text comes from the "beijing" extra and
 * the delay in milliseconds from the "knowledge" extra. Before building the view it copies the
 * "sketches" preference into "abdullah", the key that hairy.onResume inspects to decide whether it
 * stays open. When the delay runs out it returns RESULT_OK with a single empty extra and finishes.
 */
package com.elbelix.background.dubaiwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

public class digits extends Activity {

	SharedPreferences prefs;
	String messageText ;
	String resultExtraKey;
	/**
	 * Delay in milliseconds; zero or less means no timer, so the page stays until the user leaves
	 * it.
	 */
	long maxTimeDelay = 0;
	Bundle extras;
	
	@Override
	public void onCreate( Bundle b ) {
		super.onCreate(b);
    	
    	//get intent extras
    	extras = getIntent().getExtras();
    	// With no extras at all there is no timer and the text is empty.
    	if (extras == null) {
    		maxTimeDelay = 0;
    		messageText = "";
    	}
    	else{
    		// getLong yields 0 for a missing key, so an intent without "knowledge" also disables
    		// the timer.
    		maxTimeDelay = extras.getLong("knowledge");
    		messageText = extras.getString("beijing");
    	}
    	
    	prefs = this.getSharedPreferences("nischith", MODE_PRIVATE);
    	resultExtraKey = prefs.getString("venimadhav","");
    	String sketchesTag = prefs.getString("sketches","");
    	// hairy.onResume treats an "abdullah" value equal to its own "sketches" string as a reason
    	// to stay open, so coming back from this page keeps that screen alive.
    	prefs.edit().putString("abdullah",sketchesTag).apply();
    	
    	//hide title bar
    	requestWindowFeature( Window.FEATURE_NO_TITLE );
    	//hide notification bar
    	getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	
    	//create layout
    	RelativeLayout innerRelativeLayout = new RelativeLayout(this);
    	TextView innerMessage = new TextView(this);
    	
    	//set view properties
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		innerRelativeLayout.setLayoutParams(layoutParams);
		
		//create message and add to view
		LayoutParams messageLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		messageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		innerMessage.setText(messageText);
		innerMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		innerMessage.setTextColor(Color.WHITE);
		innerRelativeLayout.addView(innerMessage, messageLayoutParams);
		
		//set activity view
		setContentView(innerRelativeLayout);
		
		if(maxTimeDelay>0) {
		
			// The tick interval equals the total, so onTick does nothing useful and onFinish fires
			// once; with knowledge = 3000 the result is sent three seconds after creation.
			new CountDownTimer(maxTimeDelay,maxTimeDelay){
				public void onTick(long l) {}
				public void onFinish() {
					Intent mIntent = new Intent();
					// The extra's key is read from the "venimadhav" preference and its value is
					// empty, so only the key carries information.
					mIntent.putExtra(resultExtraKey,"");
					// setResult has to come before finish for the caller to receive the result.
					setResult(RESULT_OK,mIntent);
					finish();
				}
			}.start();
			
		}

	}
    
    @Override
    protected void onResume() {
    	super.onResume();
    }
	
	@Override
	protected void onDestroy(){
		
		super.onDestroy();
		
	}

}
