package com.melnenix.spelloflife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melnenix.spelloflife.activity.HomeActivity;
import com.melnenix.spelloflife.beans.DrawerItem;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helpers: start the app as the launcher does, pick from its drawer, idle the main looper. */
public final class AppStart {

	private AppStart() {
	}

	/** Starts ActivitySplashScreen and then the HomeActivity that it asks for. */
	public static HomeActivity home() {
		ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
		Intent started = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started).setup().get();
		idle();
		return home;
	}

	/** Taps the drawer row with this label and returns the fragment then shown on top. */
	public static Fragment pick(HomeActivity home, String label) {
		ListView drawer = (ListView) home.findViewById(R.id.ha_lvDrawableListView);
		ListAdapter adapter = drawer.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (((DrawerItem) adapter.getItem(i)).getCategoryName().equals(label)) {
				drawer.performItemClick(adapter.getView(i, null, drawer), i, i);
				idle();
				return home.getSupportFragmentManager().findFragmentById(R.id.ha_flContentContainer);
			}
		}
		throw new AssertionError("no drawer item " + label);
	}

	/** Drags across the reader's quote area from one x to another. */
	public static void swipe(View reader, float fromX, float toX) {
		View area = reader.findViewById(R.id.linearLayout6);
		area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	/** Types the number into the reader's go-to dialog and presses Go. */
	public static void jump(View reader, String number) {
		reader.findViewById(R.id.btn_jump).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(number);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Runs what the main looper has due within the next second, animations included. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Idles the main looper until the condition holds, as background work finishes. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(condition.getAsBoolean());
	}
}
