/*
 * Drives a screen with two action buttons, a close button and a rating bar, all labelled from the
 * "nischith" preferences, and decides from stored counters which message and buttons to show.
 * onCreate caches preference strings and counters, then runs two independent limit checks from the
 * "atlas" JSON: one for a display under donationKey (locator3Key) and one under parimalKey
 * (locator3Value). Other screens write the shared "abdullah" key; onResume reads it on every return
 * after the first to decide whether to stay open or finish, and always rewrites it to this
 * screen's tag. The install button first opens this app's own store page and raises "scsi", which
 * switches off every later limit check that requires "scsi" below 1. After that it opens a store
 * URL or the enroll screen.
 */
package com.elbelix.background.dubaiwallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class hairy extends Activity {
	
	/**
	 * Flags added to the store intent, parsed from "sept", or from the "violate" string when
	 * "sept" is missing; parseInt throws if the string chosen is not an integer.
	 */
	int intentFlags;
	/**
	 * Counters copied from preferences in onCreate; scsiCount and zhangCount are also raised in
	 * memory when their stored values are raised, so later checks in the same instance see the
	 * change.
	 */
	long owedCount;
	long slopesCount;
	long prenticeCount;
	long scalableCount;
	long ludwigCount;
	long scsiCount;
	SharedPreferences prefs;
	String screenTag;
	Button milapButton;
	Button bloodButton;
	String marketUriPrefix,webUrlPrefix,sequencingTag,storeUrlPrefix,exportedTag,sketchesTag,parimalKey,bizarreValue,illinoisValue,donationKey,prohibitValue,marketPackage,sleepyValue,contestsValue,toxinsValue,talkValue,welshValue,emptyText,dwightValue,litigationKey,needlessValue,consumerValue,violateValue;
	SharedPreferences.Editor editor;
	/**
	 * Counts onResume calls for this instance only; the first call, which follows onCreate, is
	 * skipped by the stay-or-finish logic.
	 */
	long resumeCount;
	private InterstitialAd interstitialAd;
	AdConfig defaultConfig;
	long zhangCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loads the shipped settings once; values already stored stay.
		PreferenceManager.setDefaultValues(this, "nischith", MODE_PRIVATE, R.xml.nischith, false);
		
		resumeCount = 0;
		defaultConfig = new AdConfig();
		
		prefs=this.getSharedPreferences("nischith", MODE_PRIVATE);
		screenTag = prefs.getString("carpets","");
		donationKey = prefs.getString("donation","");
		parimalKey = prefs.getString("parimal","");
		sketchesTag = prefs.getString("sketches","");
		exportedTag = prefs.getString("exported","");
		sequencingTag = prefs.getString("sequencing","");
		litigationKey = prefs.getString("litigation","");
		needlessValue = prefs.getString("needless","");
		consumerValue = prefs.getString("consumer","");
		marketPackage = prefs.getString("worse","");
		emptyText = "";
		contestsValue = prefs.getString("contests","");
		bizarreValue = prefs.getString("bizarre","");
		toxinsValue = prefs.getString("toxins","");
		talkValue = prefs.getString("talk","");
		welshValue = prefs.getString("welsh","");
		prohibitValue = prefs.getString("prohibit","");
		sleepyValue = prefs.getString("sleepy","");
		marketUriPrefix = prefs.getString("chaarudatt","");
		webUrlPrefix = prefs.getString("firms","");
		storeUrlPrefix = prefs.getString("madrid","");
		illinoisValue = prefs.getString("illinois","");
		violateValue = prefs.getString("violate","");
		dwightValue = prefs.getString("dwight","");
		// The fallback is the "violate" preference's string, not a number, so both keys must hold
		// integers for this line to succeed.
		intentFlags = Integer.parseInt(prefs.getString("sept",violateValue));
		SharedPreferences settings = this.getSharedPreferences("nischith",MODE_PRIVATE);
		// Marks this screen as the last writer of "abdullah", so a resume without another screen
		// in between keeps it open.
		settings.edit().putString("abdullah", screenTag).apply();
		AdConfig config = new Gson().fromJson(prefs.getString("atlas",""),AdConfig.class);
		scalableCount = prefs.getLong("scalable",0);
		slopesCount = prefs.getLong("slopes",0);
		owedCount = prefs.getLong("owed",0);
		prenticeCount  = prefs.getLong("prentice",0);
		ludwigCount  = prefs.getLong("ludwig",0);
		scsiCount  = prefs.getLong("scsi",0);
		zhangCount = prefs.getLong("zhang",0);
		setContentView(R.layout.stretched);

		milapButton = (Button)findViewById(R.id.milap);
		milapButton.setText(prefs.getString("cdna",""));

		bloodButton = (Button)findViewById(R.id.blood);

		bloodButton.setText(prefs.getString("russell",""));
		milapButton.setOnClickListener(new InstallListener(this));
		bloodButton.setOnClickListener(new ProceedListener(this));
		Button closeButton = (Button)findViewById(R.id.parrot);
		RatingBar ratingBar = (RatingBar)findViewById(R.id.lied);
		// The rating bar starts hidden and is shown only in the prompt branch below.
		ratingBar.setVisibility(View.GONE);
		closeButton.setOnClickListener( new FinishListener(this) );

		if(config.locator3Key == null) config.locator3Key = "";
		AdManager.init(this);
		known mainLimits = new known(config.locator3Key);
		boolean showMainAd = false;
		// Same checks as enroll's early return, inverted: all five must pass for showMainAd to be
		// true.
		if (AdManager.getDivisionCount(this,donationKey) < mainLimits.maxShows
				&& AdManager.getDesignedCount(this,donationKey) < mainLimits.maxClicks
				&& prefs.getLong("scsi", 0) < 1
				&& prefs.getBoolean("geographic", false)
				&& AdManager.shouldShowAd(this,
				donationKey,
				mainLimits.startAt,
				mainLimits.interval,
				mainLimits.maxTotal)) {
			showMainAd = true;
		}
		
		// The prompt branch needs a getDivisionCount of 0 for litigationKey, no main display, no
		// install yet and fewer than five prompts; with zhang already at 5 the "punishment" text
		// is shown instead.
		if(AdManager.getDivisionCount(this,litigationKey)==0&&showMainAd==false&&scsiCount<1&&zhangCount<5){
			TextView messageBox = (TextView)findViewById(R.id.loan);
			String boxMessage = prefs.getString("pratul","");
			messageBox.setText(boxMessage);
			ratingBar.setVisibility(View.VISIBLE);

			// config is parsed again from "atlas" and its locator3Value set to "" if absent, so the
			// check below reads a fresh object.
			config = new Gson().fromJson(prefs.getString("atlas",""),AdConfig.class);
			if(config.locator3Value == null) config.locator3Value = "";
			// && binds tighter than ||, so this is (store flag or zero count) and sum above
			// fictional and neal matching dwightValue, or else owed+prentice above 15 and sum
			// above 1. Example: owed 10, prentice 6, scalable 1, slopes 1 gives 16 > 15 and 2 > 1,
			// so it is true whatever the first group yields.
			if((prefs.getBoolean("geographic",false)==false||AdManager.getDivisionCount(this,litigationKey)==0)&&scalableCount+slopesCount>config.fictional&&config.neal.equals(dwightValue)||owedCount+prenticeCount>15&&(scalableCount+slopesCount>1)) {
				// hide the second button and center the first one
				bloodButton.setVisibility(View.GONE);
				LayoutParams alignParameters = (LayoutParams) milapButton.getLayoutParams();
				alignParameters.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				alignParameters.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				milapButton.setLayoutParams(alignParameters);
				// The stored and in-memory "zhang" are both raised by one, so after five such
				// prompts the prompt branch is no longer taken.
				editor = prefs.edit();
				editor.putLong("zhang", prefs.getLong("zhang", 0) + 1);
				editor.apply();
				prefs=this.getSharedPreferences("nischith", MODE_PRIVATE);
				zhangCount += 1;
			}
		} else {
			TextView messageBox = (TextView)findViewById(R.id.loan);
			String boxMessage = prefs.getString("punishment","");
			messageBox.setText(boxMessage);
		}
		
		TextView descr1 = (TextView)findViewById(R.id.answer);
		String text1 = prefs.getString("yoga","");
		descr1.setText(text1);
		
		TextView descr2 = (TextView)findViewById(R.id.declares);
		String text2 = prefs.getString("cleveland","");
		descr2.setText(text2);
		
		
		// The main display runs only after all texts are set, using the locator3Key limits computed
		// earlier.
		if (showMainAd) {
			AdManager.setAdType(mainLimits.type);
			AdManager.loadAd(mainLimits.id,
					this,
					mainLimits.delay,donationKey);
		}
		
		// Needed when the prompt branch was skipped, because config is then the first parse and
		// its locator3Value was never defaulted.
		if ( config.locator3Value == null ) {
			config.locator3Value = "";
		}
		known exitLimits = new known(config.locator3Value);
		// Unlike the main display, this check does not call shouldShowAd.
		if (AdManager.getDivisionCount(this,parimalKey) < exitLimits.maxShows
				&& AdManager.getDesignedCount(this,parimalKey) < exitLimits.maxClicks
				&& prefs.getLong("scsi", 0) < 1
				&& prefs.getBoolean("geographic", false)) {
			AdManager.setAdType(exitLimits.type);
			AdManager.loadAdByKey(exitLimits.id,
					this,parimalKey);
		}

	}
	
	@Override
	protected void onDestroy(){
		
		// Resets "abdullah" to this screen's tag when it is destroyed.
		SharedPreferences settings = this.getSharedPreferences("nischith",MODE_PRIVATE);
		settings.edit().putString("abdullah", screenTag).apply();
		super.onDestroy();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		resumeCount ++;
		boolean shouldStay = false;
		// Skips the resume that directly follows onCreate; only returns from another screen or app
		// reach the decision below.
		if(resumeCount>1){
			if (resumeCount > 1) {
				// Decision by the last writer of "abdullah": the "sketches" string (written by
				// digits) stays; the "exported" string stays only if AdManager.shownKeyName equals
				// donationKey; this screen's own tag stays; any other value finishes. After the
				// store branch of InstallListener writes sequencingTag, a resume finishes this
				// screen whenever that string differs from the three compared here.
				if (getSharedPreferences("nischith", MODE_PRIVATE).getString("abdullah", "").equals(sketchesTag)) {
					shouldStay = true;
				} else {
					if(getSharedPreferences("nischith", MODE_PRIVATE).getString("abdullah", "").equals(exportedTag)) {
						if(AdManager.shownKeyName.equals(donationKey) == false) {
							shouldStay = false;
						} else {
							shouldStay = true;
						}
					} else {
						if(getSharedPreferences("nischith", MODE_PRIVATE).getString("abdullah", "").equals(screenTag)) {
							shouldStay = true;
						} else {
							shouldStay = false;
						}
					}
				} 
			} else {
				shouldStay = false;
			}
			// When staying, the exit display gets the same four checks as in onCreate.
			if(shouldStay) {
				AdConfig config = new Gson().fromJson(prefs.getString("atlas",""),AdConfig.class);
				if(config.locator3Value == null) config.locator3Value = "";
				known exitLimits = new known(config.locator3Value);
				if (AdManager.getDivisionCount(this,parimalKey) < exitLimits.maxShows
						&& AdManager.getDesignedCount(this,parimalKey) < exitLimits.maxClicks
						&& prefs.getLong("scsi", 0) < 1
						&& prefs.getBoolean("geographic", false)) {
					// If AdManager.isAdReady is true, the display runs only when AdManager.currentAdKeyLoaded differs
					// from parimalKey, and AdManager.destroyAd is called first.
					if(AdManager.isAdReady(this)) {
						if (AdManager.currentAdKeyLoaded.equals(parimalKey) == false) {				
							AdManager.destroyAd(this);
							AdManager.setAdType(exitLimits.type);
							AdManager.loadAdByKey(exitLimits.id,
									this,parimalKey);
						}
					} else {
						AdManager.setAdType(exitLimits.type);
						AdManager.loadAdByKey(exitLimits.id,
								this,parimalKey);
					}
				}
			}
	

			// Both branches restore this screen's tag, so the next resume stays open unless
			// another screen writes "abdullah" first.
			if ( shouldStay == false) {
				getSharedPreferences("nischith", MODE_PRIVATE).edit().putString("abdullah", screenTag).apply();
				finish();
			} else {
				getSharedPreferences("nischith", MODE_PRIVATE).edit().putString("abdullah", screenTag).apply();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
    	AdManager.onActivityResult(requestCode, resultCode,data);
    }
	
	/**
	 * config is parsed when the listener is constructed in onCreate, so changes to "atlas" made
	 * later are not seen on click.
	 */
	class InstallListener implements View.OnClickListener {
		AdConfig config = new Gson().fromJson(prefs.getString("atlas",""),AdConfig.class);
		final hairy activity;
		InstallListener(hairy activity){
			this.activity = activity;
		}

	@SuppressLint("NewApi")
	public void onClick(View v) {
			
        // First-use path: the same conditions as the prompt branch, apart from the display check.
        if ( AdManager.getDivisionCount(activity,
				        litigationKey) == 0
				  && activity.scsiCount < 1
				  && activity.zhangCount < 5 ) {

	        try {
									// Opens this app's own package through openPackage, then raises
									// "scsi" in preferences and in memory; from then on every
									// check requiring "scsi" below 1 fails, on this screen and in
									// enroll.
									openPackage(activity, activity.getPackageName());
									activity.editor = activity.prefs.edit();
									activity.editor.putLong("scsi", activity.prefs.getLong("scsi", 0) + 1);
									activity.editor.apply();
									prefs = hairy.this.getSharedPreferences("nischith", MODE_PRIVATE);
									activity.scsiCount = activity.scsiCount + 1;
							}
							catch (ActivityNotFoundException anfe) {
									activity.finish();
							}
						} else {
							// Opens the store when the counter sum is even and the lowercased ayog
							// equals needlessValue, or when it equals consumerValue. Example:
							// scalable 2 and slopes 1 sum to 3, which is odd, so only the
							// consumerValue match applies. Only ayog is lowercased; the stored
							// strings are compared as they are.
							if(((activity.scalableCount + activity.slopesCount)%2==0&&config.ayog.toLowerCase().equals(needlessValue))||config.ayog.toLowerCase().equals(consumerValue)){
 Intent market = new Intent(Intent.ACTION_VIEW,Uri.parse(storeUrlPrefix + activity.prefs.getString("however","")));
		market.addFlags(intentFlags);
		try {
			SharedPreferences settings = getSharedPreferences("nischith",MODE_PRIVATE);
			// Writing sequencingTag before leaving is what makes onResume finish this screen on
			// return, unless that tag equals one it accepts.
			settings.edit().putString("abdullah", sequencingTag).apply();
			activity.startActivity(market);
		}
		catch (ActivityNotFoundException anfe) {
			activity.finish();
		}
							} else {
// Neither store condition held, so the enroll list is opened instead.
activity.startActivity(new Intent(activity,enroll.class));
							}
						}						

		
		
	}
	
	}
	
	class FinishListener implements View.OnClickListener {
		
		final hairy activity;
		FinishListener(hairy activity){
			this.activity = activity;
		}
	
		public void onClick(View v) {
			
			activity.finish();
			
		}
	
	}
	
	/**
	 * Re-reads "atlas" on every click, so each press sees the current limits.
	 */
	class ProceedListener implements View.OnClickListener {
		
		final hairy activity;
		ProceedListener(hairy activity){
			this.activity = activity;
		}
	
		public void onClick(View v) {
			
			AdConfig config = new Gson().fromJson(prefs.getString("atlas",""),AdConfig.class);
			if ( config.locator3Value == null ) {
				config.locator3Value = "";
			}
			known exitLimits = new known(config.locator3Value);
			
			if (AdManager.getDivisionCount(activity,
					       parimalKey) < exitLimits.maxShows
					 && AdManager.getDesignedCount(activity,
							 		 		parimalKey) < exitLimits.maxClicks
					 && prefs.getLong("scsi", 0) < 1
					 && prefs.getBoolean("geographic", false)
					 && AdManager.shouldShowAd(activity,
								 		   parimalKey,
								 		   exitLimits.startAt,
								 		   exitLimits.interval,
								 		   exitLimits.maxTotal)) {
				
				// When all five checks pass, AdManager.showAd runs only if isAdReady is true; in every
				// other case the screen simply finishes.
				if ( AdManager.isAdReady(activity) == true ) {
					AdManager.showAd(activity,
					            		 exitLimits.delay,
								 		 parimalKey);
				} else {
					activity.finish();
				}
			} else {
				activity.finish();
			}
		}
		
	}
	
	// opens the link in the app with package marketPackage if it can handle it, otherwise through the web prefix
	public void openPackage(Context context, String packageToOpen) {

	List<ResolveInfo> otherApps;
	// Same lookup as enroll.openPackage, using this activity's own prefix and package fields: prefer an
	// activity from marketPackage, otherwise use the web prefix.
	Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUriPrefix+packageToOpen));
	PackageManager manager = context.getPackageManager();
	otherApps = manager.queryIntentActivities(launchIntent, 0);
	boolean check = false;
	for (ResolveInfo resolveInfo : otherApps) {
	if (resolveInfo.activityInfo.applicationInfo.packageName.equals(marketPackage) == true ) {
	check = true;

	ActivityInfo activity = resolveInfo.activityInfo;
	ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
	// The new-task flag lets a non-Activity context start it, and the pinned component avoids a
	// chooser.
	launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	launchIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	launchIntent.setComponent(name);
	context.startActivity(launchIntent);


	break;


	}
	}
	// No activity from marketPackage matched, so the web URL is opened instead.
	if(check == false) {
	launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrlPrefix+packageToOpen));
	context.startActivity(launchIntent);
	}
	}
	
}
