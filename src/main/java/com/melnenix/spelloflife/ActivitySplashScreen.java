/*
 * Launcher screen that starts HomeActivity with "isfrompush" set to false and then finishes at
 * once, so it is never shown for long; a touch only clears the flag below.
 */
package com.melnenix.spelloflife;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.melnenix.spelloflife.activity.HomeActivity;

public class ActivitySplashScreen extends Activity {
	// Cleared once the user touches the screen
	protected boolean _active = true;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startMainScreen();
		// Finishing right after startActivity keeps this screen off the back stack, so Back from
		// the home screen does not return here.
		finish();

	}

	public void startMainScreen() {
		Intent intent = new Intent(ActivitySplashScreen.this, HomeActivity.class);
		intent.putExtra("isfrompush", false);
		startActivity(intent);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			_active = false;
		}
		return true;
	}

}
