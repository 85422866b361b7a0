/*
 * Lists eight entries whose titles, shared link label and target package names all come from the
 * "nischith" preferences file. Tapping an entry's image opens that package either in the app named
 * by the "worse" preference or through a web URL prefix. On creation it writes its own tag into
 * "abdullah" for hairy.onResume. It then parses the "atlas" JSON and calls AdManager's display steps
 * only when every limit check passes. An options menu shares a link built from the stored web
 * prefix and this app's package name.
 */
package com.elbelix.background.dubaiwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class enroll extends Activity {
	
	SharedPreferences prefs;
	String screenTag;
	/**
	 * Key passed to every AdManager limit call and display call on this screen.
	 */
	String placementKey;
	/**
	 * URL prefixes, target package and MIME type, all read once in onCreate; openPackage and the share
	 * action append a package name to the prefixes.
	 */
	String marketUriPrefix,webUrlPrefix,storeUrlPrefix,illinoisValue,marketPackage,shareMimeType,phonesValue;
	SharedPreferences.Editor editor;

	public void exits(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.postposted);
		
		// The pamela button only closes this screen, the same as exits.
		Button b = (Button)findViewById(R.id.pamela);
		b.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				return;
			}
		});
		
		// Every read defaults to "", so a missing key leaves a prefix empty and openPackage then builds
		// its URI from the package name alone.
		prefs=this.getSharedPreferences("nischith", MODE_PRIVATE);
		screenTag = prefs.getString("randomized","");
		placementKey = prefs.getString("brokeback","");
		marketUriPrefix = prefs.getString("chaarudatt","");
		webUrlPrefix = prefs.getString("firms","");
		storeUrlPrefix = prefs.getString("madrid","");
		illinoisValue = prefs.getString("illinois","");
		marketPackage = prefs.getString("worse","");
		shareMimeType = prefs.getString("emulation","");
		phonesValue = prefs.getString("phones","");
		
		SharedPreferences settings = this.getSharedPreferences("nischith",MODE_PRIVATE);
		// hairy.onResume reads "abdullah" when it comes back to the front, so the value written
		// here decides whether that screen stays open after this one closes.
		settings.edit().putString("abdullah", screenTag).apply();
		
		TextView t1 = (TextView)findViewById(R.id.holy);
		String xStr1 = prefs.getString("erase","");
		t1.setText(xStr1);
		
		TextView t2 = (TextView)findViewById(R.id.instinct);
		String xStr2 = prefs.getString("omkar","");
		t2.setText(xStr2);
		
		// Each of the eight rows follows this pattern: a title from its own key, a link label from
		// the shared "dominated" key, and an image whose click opens the package stored under a
		// further key.
		ImageView l1 = (ImageView)findViewById(R.id.newark);
		TextView lt1 = (TextView)findViewById(R.id.height);
		String xStr3 = prefs.getString("dominated","");
		lt1.setText(xStr3);
		l1.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				
				// The package is read when the image is clicked, not in onCreate, so a value
				// changed in the meantime is the one that is used.
				String up1 = prefs.getString("wonders","");
				openPackage(enroll.this,up1);
			}
		} );
		
		TextView t3 = (TextView)findViewById(R.id.dakshesh);
		String xStr4 = prefs.getString("mandin","");
		t3.setText(xStr4);
		
		// Second row: title from "mandin", package from "astros".
		ImageView l2 = (ImageView)findViewById(R.id.pioneer);
		TextView lt2 = (TextView)findViewById(R.id.wellbutrin);
		String xStr5 = prefs.getString("dominated","");
		lt2.setText(xStr5);
		l2.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				
				String up2 = prefs.getString("astros","");
				openPackage(enroll.this,up2);
			}
		} );
		
		TextView t4 = (TextView)findViewById(R.id.optimal);
		String xStr6 = prefs.getString("dragon","");
		t4.setText(xStr6);
		
		// Third row: title from "dragon", package from "omeshwar".
		ImageView l3 = (ImageView)findViewById(R.id.rajendra);
		TextView lt3 = (TextView)findViewById(R.id.forwarding);
		String xStr7 = prefs.getString("dominated","");
		lt3.setText(xStr7);
		l3.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				
				String up3 = prefs.getString("omeshwar","");
				openPackage(enroll.this,up3);
			}
		} );
		
		TextView t5 = (TextView)findViewById(R.id.crude);
		String xStr8 = prefs.getString("kayak","");
		t5.setText(xStr8);
		
		// Fourth row: title from "kayak", package from "painter".
		ImageView l4 = (ImageView)findViewById(R.id.wadee);
		TextView lt4 = (TextView)findViewById(R.id.trembl);
		String xStr9 = prefs.getString("dominated","");
		lt4.setText(xStr9);
		l4.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				
				String up4 = prefs.getString("painter","");
				openPackage(enroll.this,up4);
			}
		} );
		
		TextView t6 = (TextView)findViewById(R.id.simulation);
		String xStr10 = prefs.getString("cautious","");
		t6.setText(xStr10);
		
		// Fifth row: title from "cautious", package from "clothing".
		ImageView l5 = (ImageView)findViewById(R.id.vikings);
		TextView lt5 = (TextView)findViewById(R.id.visionary);
		String xStr11 = prefs.getString("dominated","");
		lt5.setText(xStr11);
		l5.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				
				String up5 = prefs.getString("clothing","");
				openPackage(enroll.this,up5);
			}
		} );
		
		TextView t7 = (TextView)findViewById(R.id.hoped);
		String xStr12 = prefs.getString("fulfill","");
		t7.setText(xStr12);
		// Sixth row: title from "fulfill", package from "jayawant".
		ImageView l6 = (ImageView)findViewById(R.id.crews);
		TextView lt6 = (TextView)findViewById(R.id.manipulate);
		String xStr13 = prefs.getString("dominated","");
		lt6.setText(xStr13);
		l6.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				
				String up6 = prefs.getString("jayawant","");
				openPackage(enroll.this,up6);
			}
		} );
		
		TextView t8 = (TextView)findViewById(R.id.shoulders);
		String xStr14 = prefs.getString("beau","");
		t8.setText(xStr14);
		// Seventh row: title from "beau", package from "shifted".
		ImageView l7 = (ImageView)findViewById(R.id.donna);
		TextView lt7 = (TextView)findViewById(R.id.tier);
		String xStr15 = prefs.getString("dominated","");
		lt7.setText(xStr15);
		l7.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				
				String up7 = prefs.getString("shifted","");
				openPackage(enroll.this,up7);
			}
		} );
		
		TextView t9 = (TextView)findViewById(R.id.highs);
		String xStr16 = prefs.getString("allegra","");
		t9.setText(xStr16);
		
		// Eighth row: title from "allegra", package from "baptism".
		ImageView l8 = (ImageView)findViewById(R.id.macos);
		TextView lt8 = (TextView)findViewById(R.id.kennedy);
		String xStr17 = prefs.getString("dominated","");
		lt8.setText(xStr17);
		l8.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				
				String up8 = prefs.getString("baptism","");
				openPackage(enroll.this,up8);
			}
		} );
		
        RelativeLayout a = (RelativeLayout)findViewById(R.id.mainLL);
        // The background is forced to black in code, whatever the layout sets.
        a.setBackgroundColor(Color.rgb(0,0,0));
        
        // show the ad only while the stored limits allow it
        AdConfig config = new Gson().fromJson(prefs.getString("atlas","{}"),AdConfig.class);
        if(config.locator4Key == null) config.locator4Key = "";
        // AdManager.init runs before any of the limit checks below.
        AdManager.init(this);
    	known limits = new known(config.locator4Key);
    	// Any one condition ends onCreate without displaying anything: either counter at or above
    	// its limit, a stored "scsi" of 1 or more (hairy's InstallListener raises it),
    	// "geographic" missing or false, or shouldShowAd returning false. For example, with
    	// limits.maxShows = 3 and getDivisionCount returning 3, the method returns here.
    	if(AdManager.getDivisionCount(this,placementKey)>=limits.maxShows||AdManager.getDesignedCount(this,placementKey)>=limits.maxClicks||prefs.getLong("scsi",0)>=1||prefs.getBoolean("geographic",false)==false||AdManager.shouldShowAd(this,placementKey,limits.startAt,limits.interval,limits.maxTotal)==false){return;}
    	// setAdType is given the limit's type before loadAd is called, and this order is kept
    	// on every screen.
    	AdManager.setAdType(limits.type);
    	AdManager.loadAd(limits.id,this,limits.delay,placementKey);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.satyanarayan, menu);
		return super.onCreateOptionsMenu(menu);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The shared text is webUrlPrefix followed by this app's package name, and the MIME type
		// comes from the "emulation" preference; the intent goes straight to startActivity without
		// a chooser.
		if (id == R.id.action_share) {
			Intent sharingIntent = new Intent();
		    sharingIntent.setAction(Intent.ACTION_SEND);
			sharingIntent.putExtra(Intent.EXTRA_TEXT, webUrlPrefix + getPackageName());
		    sharingIntent.setType(shareMimeType);
		    startActivity(sharingIntent);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
		
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
	}
	
	// opens the link in the app with package marketPackage if it can handle it, otherwise through the web prefix
	public void openPackage(Context context, String packageToOpen) {
	    List<ResolveInfo> otherApps;
	    // The market URI is marketUriPrefix followed by the requested package name.
	    Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUriPrefix+packageToOpen));
	    PackageManager manager = context.getPackageManager();
	    // Lists every activity that can view the market URI; the loop keeps only one belonging to
	    // marketPackage.
	    otherApps = manager.queryIntentActivities(launchIntent, 0);
	    boolean check = false;
	    for (ResolveInfo resolveInfo : otherApps) {
	        if (resolveInfo.activityInfo.applicationInfo.packageName.equals(marketPackage) == true ) {
	            check = true;

	            ActivityInfo activity = resolveInfo.activityInfo;
	            ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
	            // The new-task flag lets the launch work from any Context, and setComponent pins
	            // the exact activity so no chooser is shown.
	            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            launchIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            launchIntent.setComponent(name);
	            context.startActivity(launchIntent);


	            // Stops at the first match so the URI is launched only once.
	            break;

	        }
	    }

	    // No matching app was found, so the same package is opened under the web prefix, which any
	    // browser can handle.
	    if(check == false) {
	        launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrlPrefix+packageToOpen));
	        context.startActivity(launchIntent);
	    }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
    	// Activity results are handed to AdManager.onActivityResult unchanged.
    	AdManager.onActivityResult(requestCode, resultCode,data);
    }
	
}
