/*
 * Shows one quote at a time from a list loaded through QuoteDAO: all quotes, or only bookmarked
 * ones when the "isBookmark" argument is set. The reader moves through them with buttons,
 * horizontal swipes or a jump-to-number dialog. Every move ends in setSelectedQuoteText, which
 * rebuilds a justified DocumentView in the chosen language, refreshes the counter, bookmark icon
 * and button states, and stores the position in activity preferences. The field selectedQuote is
 * the shared zero-based cursor, and several lookup helpers pull it back when it runs past the end
 * of the list. Bookmark and read flags are written to the database and copied into the in-memory
 * Quote objects, and sharing draws the quote onto a bitmap that is saved as a PNG.
 */
package com.melnenix.spelloflife.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melnenix.spelloflife.R;
import com.melnenix.spelloflife.application.QuoteApplication;
import com.melnenix.spelloflife.facebook.AsyncFacebookRunner;
import com.melnenix.spelloflife.facebook.Facebook;
import com.melnenix.spelloflife.handler.QuoteDAO;
import com.melnenix.spelloflife.vo.Quote;
import com.bluejamesbond.text.DocumentView;
import com.bluejamesbond.text.style.TextAlignment;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

public class FragmentQuoteRending extends Fragment implements
		android.view.View.OnClickListener, View.OnTouchListener {


	private String TAG = FragmentQuoteRending.class.getSimpleName();

	private TextView txtQuoteRend, txtCount, txtName;

	private RelativeLayout rl;
	
	private ToggleButton btn_eng_guj;
	
	private ImageView btnNext, btnPrev, btnJump, btnBookmark, btnShare;

	/**
	 * Fade-in and fade-out animations for the name label, built once by setAnimation before any
	 * quote is shown.
	 */
	Animation in, out;

	/**
	 * Touch coordinates from touchChangeQuote: x1/y1 on press, x2/y2 on move, x3/y3 on release.
	 * moveCount holds the horizontal distance of the last release.
	 */
	private float x1 = 0, y1 = 0, x2 = 0, y2 = 0, x3 = 0, y3 = 0, moveCount;

	/**
	 * Chooses the data set (all quotes or bookmarks), the preference key for the last position,
	 * and whether quotes get marked as read.
	 */
	private boolean isBookMarkScreen = false;

	/**
	 * Zero-based index into quoteList. The counter shows it plus one, so index 4 reads as "5 of
	 * N".
	 */
	public int selectedQuote = 0;

	private Tracker mTracker;

	private Facebook mFacebook = null;
	private AsyncFacebookRunner mAsyncRunner = null;

	private View activityView;
	
	/**
	 * Loaded from QuoteDAO in onActivityCreated. On the bookmark screen it is reloaded after every
	 * bookmark toggle, so quotes that lose their bookmark drop out.
	 */
	List<Quote> quoteList;

	/**
	 * The bundle should carry a boolean "isBookmark". Bundle.getBoolean returns false when the key
	 * is absent, which gives the all-quotes screen.
	 */
	public static FragmentQuoteRending newInstance(Bundle paras) {
		FragmentQuoteRending f = new FragmentQuoteRending();
		f.setArguments(paras);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_quote_reading, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Order matters below: isBookMarkScreen must be read before the list and saved position
		// are fetched, because both depend on it. quoteList must be loaded before
		// getLastReadQuoteInPreferences, which reads its size. setViews needs the typefaces, list
		// and cursor, because it renders the first quote at once.
		View view = getView();
		
		gujTypeface = Typeface.createFromAsset(getActivity().getAssets(),"BGOT.TTF");
		engTypeface=Typeface.createFromAsset(getActivity().getAssets(),"Myriad Pro Regular.ttf");

		getBundleArguments();

		setAnimation();

		setSound = getSoundStatus();

		quoteList = getQuoteList(isBookMarkScreen);

		selectedQuote = getLastReadQuoteInPreferences(getActivity());

		setViews(view);

		// The interstitial exists before any tap can reach setNextQuote, which checks isLoaded on
		// it. setViews runs earlier, but it only renders text and never calls setNextQuote.
		mInterstitialAd = new InterstitialAd(getActivity());
		mInterstitialAd
				.setAdUnitId(getResources().getString(R.string.intersitial_ads));
		requestNewInterstitial();
		// A shown interstitial is spent, so the next one is asked for when it closes.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});

		// Obtain the shared Tracker instance.
		QuoteApplication application = (QuoteApplication) getActivity().getApplication();
		mTracker = application.getDefaultTracker();
	}

	@Override
	public void onResume() {
		super.onResume();

		Log.i(TAG, "Spell of Life Quote Reading");
		// Sends a screen-view hit each time the fragment resumes, not only when it is first
		// created.
		mTracker.setScreenName(" Spell of life Quote Reading");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	private void setViews(View view) {
		
		// Kept so setSelectedQuoteText can find the quote container again on every redraw.
		activityView = view;

		txtQuoteRend = (TextView) view.findViewById(R.id.txtQuote);
		txtQuoteRend.setOnTouchListener(this);
		txtCount = (TextView) view.findViewById(R.id.txtConunt);
		txtName = (TextView) view.findViewById(R.id.txtName);

		btn_eng_guj = (ToggleButton) view.findViewById(R.id.btn_eng_guj);
		btn_eng_guj.setOnClickListener(this);
		
		btnNext = (ImageView) view.findViewById(R.id.btn_next);
		btnPrev = (ImageView) view.findViewById(R.id.btn_prev);
		btnJump = (ImageView) view.findViewById(R.id.btn_jump);
		btnShare = (ImageView) view.findViewById(R.id.btn_share);
		btnBookmark = (ImageView) view.findViewById(R.id.img_bookmark);

		// Renders the current quote before the container's touch listener is attached. That render
		// also sets the bookmark icon and disables Prev or Next at the ends.
		setSelectedQuoteText();

		rl = (RelativeLayout) view.findViewById(R.id.linearLayout6);

		rl.setOnTouchListener(this);

		btnNext.setOnClickListener(this);
		btnPrev.setOnClickListener(this);
		btnJump.setOnClickListener(this);
		btnBookmark.setOnClickListener(this);
		btnShare.setOnClickListener(this);

		// On the bookmark screen every listed quote is bookmarked, so the icon is forced on here
		// after the first render.
		if (isBookMarkScreen) {
			btnBookmark
					.setImageResource(R.drawable.ic_bookmark_on_orange);
		}

		setFacebookLoginCredential();
	}

	private void setFacebookLoginCredential() {
		// Overwrites the public static APP_ID with the resource value, so every instance shares
		// the last value set.
		APP_ID = getResources().getString(R.string.facebook_id);

		mFacebook = new Facebook(APP_ID);
		mAsyncRunner = new AsyncFacebookRunner(mFacebook);
	}

	/**
	 * Returns whatever the DAO returns; no null or empty check is made here. The callers test for
	 * both.
	 */
	private List<Quote> getQuoteList(boolean isBookMarkScreen) {

		QuoteDAO quoteDAO = new QuoteDAO(getActivity());
		List<Quote> quotes = null;

		if (!isBookMarkScreen) {
			quotes = quoteDAO.getAllQuotes();
		} else {
			quotes = quoteDAO.getAllBookMarkQuotes();
		}

		return quotes;
	}

	/**
	 * Has a side effect: when currentPosition is at or past the end, it moves selectedQuote to the
	 * last index. An empty or null list instead hides the bookmark, share, jump and name views and
	 * returns a placeholder message chosen by screen type and language toggle.
	 */
	private String getSelectedQuote(int currentPosition) {

		String quoteText = "";

		if (quoteList != null && quoteList.size() > 0) {
			if (quoteList.size() > currentPosition) {
				// A checked toggle means the alternate-language text and font; unchecked means the
				// English text.
				if(btn_eng_guj.isChecked())
					quoteText = quoteList.get(currentPosition)
							.getQuoteStringGuj();
				else
					quoteText = quoteList.get(currentPosition)
							.getQuoteString();
			} else {
				// Position is past the end of the list: move to the last quote.
				selectedQuote = quoteList.size() - 1;
				
				if(btn_eng_guj.isChecked())
					quoteText = quoteList.get(selectedQuote).getQuoteStringGuj();
				else
					quoteText = quoteList.get(selectedQuote).getQuoteString();
			}
		} else

		{
			btnBookmark.setVisibility(View.INVISIBLE);
			btnShare.setVisibility(View.INVISIBLE);
			btnJump.setVisibility(View.INVISIBLE);
			txtName.setVisibility(View.INVISIBLE);

			if (isBookMarkScreen) {
				if(btn_eng_guj.isChecked())
					quoteText = "fkuE \u0192wf{kfo  \u00f5\u00f0kux \u2122\u00dake.";
				else
					quoteText = "No Bookmark Quote.";
			} else {
				if(btn_eng_guj.isChecked())
					quoteText = "fkuE  \u00f5\u00f0kux \u2122\u00dake.";
				else
					quoteText = "No Quote.";
			}
		}

		return quoteText;
	}

	/**
	 * The quote counts as read only when its flag equals "1" (case ignored). The index is not
	 * bounds-checked here, so callers pass selectedQuote only after getSelectedQuote has pulled it
	 * back into range.
	 */
	private boolean getSelectedQuoteIsRead(int currentPosition) {
		if(quoteList!=null && quoteList.size()>0)
		return quoteList.get(currentPosition).getIsRead()
				.equalsIgnoreCase("1");
		else return false;
	}

	/**
	 * Returns -1 for an empty or null list. The bookmark click passes that value straight to
	 * updateBookmark.
	 */
	private int getSelectedQuoteId(int currentPosition) {
		if(quoteList!=null && quoteList.size()>0)
		return quoteList.get(currentPosition).getId();
		else return -1;
	}

	/**
	 * Any bookmark flag other than "0" counts as bookmarked. Like getSelectedQuote, it moves
	 * selectedQuote to the last index when the position has run past the end.
	 */
	private boolean isQuoteBookMark(int currentPosition) {
		boolean isBookmark = false;
		
		if(quoteList!=null && quoteList.size()>0)
		{
			if(quoteList.size()>currentPosition)
			{
				isBookmark = !quoteList.get(currentPosition).isBookmark()
						.equalsIgnoreCase("0");
			}
			else
			{
				selectedQuote = quoteList.size() - 1;
				isBookmark = !quoteList.get(selectedQuote).isBookmark()
						.equalsIgnoreCase("0");
			}
					
		}

		return isBookmark;
	}

	private void getBundleArguments() {
		isBookMarkScreen = getArguments().getBoolean("isBookmark");
	}

	/**
	 * The preference defaults to true, so sound plays until the user turns it off. It is read
	 * again on every Next/Prev, so a change takes effect without reopening the screen.
	 */
	private boolean getSoundStatus() {

		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(getActivity().getBaseContext());
		System.out.println("Sound: "
				+ sp.getBoolean("next_previous_sound", true));
		return sp.getBoolean("next_previous_sound", true);
	}

	/**
	 * Defaults to true, so read quotes get the read colour unless the setting is turned off.
	 */
	private boolean isColorChangeReadQuote() {


		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(getActivity().getBaseContext());
		System.out.println("Sound: "
				+ sp.getBoolean("change_quote_color_when_quote_read", true));
		return sp.getBoolean("change_quote_color_when_quote_read", true);
	}

	/**
	 * Static, so the value is shared by every instance of this fragment. It is refreshed from
	 * preferences in onActivityCreated.
	 */
	public static boolean setSound = true;

	private void setAnimation() {
		in = new AlphaAnimation(0.0f, 1.0f);
		in.setDuration(1000);
		out = new AlphaAnimation(1.0f, 0.0f);
		out.setDuration(1000);
	}

	@Override
	public void onClick(View v) {

		Log.v("click", "");
		switch (v.getId()) {
		case R.id.img_bookmark:
			
			// The toggled value is written first. Both icon checks below still see the old
			// in-memory flag, because the Quote object is changed only afterwards. So a quote that
			// was bookmarked gets the "off" icon, and the in-memory flag flips to match the
			// database.
			QuoteDAO quoteDAO = new QuoteDAO(getActivity());
			
			boolean result = quoteDAO.updateBookmark(
					getSelectedQuoteId(selectedQuote),
					isQuoteBookMark(selectedQuote) ? "0" : "1");
			
			if (result) {
				if (isQuoteBookMark(selectedQuote)) {
					btnBookmark
							.setImageResource(R.drawable.ic_bookmark_off_orange);
				} else {
					btnBookmark
							.setImageResource(R.drawable.ic_bookmark_on_orange);
				}
				
				if(quoteList.size()>0)
				quoteList.get(selectedQuote).setBookmark(isQuoteBookMark(selectedQuote) ? "0" : "1");
			}
			
			// Reloading drops a quote whose bookmark was just removed. If the cursor now points
			// past the new end, setSelectedQuoteText moves it back to the last quote, or shows the
			// empty message.
			if(isBookMarkScreen)
			{
				quoteList = getQuoteList(isBookMarkScreen);
				setSelectedQuoteText();
			}
			
			break;

		case R.id.btn_share:

			// The image holds the text currently shown in txtQuoteRend, so it matches the language
			// the reader has selected.
			Uri uriToImage = Uri.fromFile(createFileFromQuote());

			Intent shareIntent = new Intent();

			shareIntent.setAction(Intent.ACTION_SEND);

			 shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);

			shareIntent.setType("image/jpeg");
			startActivity(Intent.createChooser(shareIntent, getResources()
					.getText(R.string.app_name_final)));

			break;

		case R.id.btn_jump:

			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			final EditText input = new EditText(getActivity());

			// Limits input to digits, so only a missing value or an int overflow can make parsing
			// fail.
			input.setKeyListener(new DigitsKeyListener());
			alert.setView(input);

			alert.setTitle(R.string.go_to)
					.setMessage(R.string.enter_quote_no)
					.setPositiveButton("Go",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									Editable go = input.getText();

									if (go.toString() != null
											&& go.toString().trim().length() >= 1) {
										int goTOQuote;
										try {
											goTOQuote = Integer.parseInt(go
													.toString().trim());
										} catch (NumberFormatException e) {
											// Too many digits for an int, so past every quote.
											return;
										}

										Log.v(TAG, "===goTOQuote===="
												+ goTOQuote);

										// The dialog takes 1-based numbers. With 10 quotes,
										// entering 5 sets selectedQuote to 4, while 0 or 11 does
										// nothing. Both buttons are enabled first, then the ends
										// disable one again.
										if (goTOQuote > 0
												&& goTOQuote <= getQuoteListCount()) {
											selectedQuote = goTOQuote - 1;
											btnPrev.setEnabled(true);
											btnNext.setEnabled(true);

											setSelectedQuoteText();

											if (goTOQuote == getQuoteListCount()) {
												btnNext.setEnabled(false);
												btnPrev.setEnabled(true);
											}

											if (goTOQuote == 1) {
												btnPrev.setEnabled(false);
												btnNext.setEnabled(true);
											}

											Log.v(TAG, "===selectedQuote===="
													+ selectedQuote);
										}
									}
								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							}).show();

			break;
		case R.id.btn_prev:

			setPrevQuote();

			break;
			
		case R.id.btn_eng_guj:

			setSelectedQuoteText();

			break;

		case R.id.btn_next:

			Log.v("Cick n next", "");
			setNextQuote();

			break;
		default:
			break;
		}

	}

	InterstitialAd mInterstitialAd;

	/**
	 * A new MediaPlayer is created on every call. If sound is off it is stopped and released at
	 * once; otherwise it is released when playback completes.
	 */
	private void setNextQuote() {
		MediaPlayer mp = MediaPlayer.create(getActivity().getBaseContext(),
				R.raw.beep1);
		if (getSoundStatus()) {
			mp.start();

			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
		} else {
			System.out.println("stopped");
			mp.stop();
			mp.release();
		}


		// Show an interstitial ad every 20 quotes.
		if ((selectedQuote + 1) % 20 == 0) {

			Log.i(TAG, "Ads Going to display");

			if (mInterstitialAd.isLoaded()) {
				Log.i(TAG, "Ads load success fully");
				mInterstitialAd.show();
			}
		}

		Log.v(TAG, "===selectedQuote====" + selectedQuote);
		Log.v(TAG, "===getQuoteListCount()====" + getQuoteListCount());


		// Stops at the last quote: with 10 quotes, index 9 gives 9+1 < 10 false and nothing moves.
		// The quote being left is marked read before the cursor advances.
		if (selectedQuote + 1 < getQuoteListCount()) {

			setQuoteIsRead();

			selectedQuote++;
			setSelectedQuoteText();
			btnPrev.setEnabled(true);
			txtName.startAnimation(out);
			txtName.startAnimation(in);
		}
	}

	private void setQuoteIsRead() {

		// Only the all-quotes screen records reads. A quote already at "1" causes no database
		// write, so moving back and forth over it costs nothing.
		if (isColorChangeReadQuote() && !isBookMarkScreen) {
			if (quoteList.get(selectedQuote).getIsRead()
					.equalsIgnoreCase("0")) {
				QuoteDAO quoteDAO = new QuoteDAO(getActivity());

				quoteDAO.updateIsRead(quoteList.get(selectedQuote)
						.getId(), "1");

				// Keeps the in-memory copy equal to the database, so addDocumentView picks the
				// read colour without a reload.
				quoteList.get(selectedQuote).setIsRead("1");
			}
		}

	}

	private void setBookMarkIcon() {
		// Driven by the in-memory flag of the current quote, so it must run after any change to
		// quoteList or selectedQuote.
		if (isQuoteBookMark(selectedQuote)) {
			btnBookmark.setImageResource(R.drawable.ic_bookmark_on_orange);
		} else {
			btnBookmark
					.setImageResource(R.drawable.ic_bookmark_off_orange);
		}
	}

	private void setPrevQuote() {
		MediaPlayer mp = MediaPlayer.create(getActivity().getBaseContext(),
				R.raw.beep1);
		if (getSoundStatus()) {
			mp.start();

			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
		} else {
			System.out.println("stopped");
			mp.stop();
			mp.release();
		}

		Log.v(TAG, "===selectedQuote====" + selectedQuote);
		Log.v(TAG, "===getQuoteListCount()====" + getQuoteListCount());

		// Stops at index 0. Like setNextQuote, it marks the quote being left as read before moving
		// the cursor.
		if (selectedQuote - 1 > -1) {

			setQuoteIsRead();

			selectedQuote--;
			setSelectedQuoteText();

			txtName.startAnimation(out);

			txtName.startAnimation(in);

			btnNext.setEnabled(true);
		}
	}

	private void setSelectedQuoteText() {
		
		// getSelectedQuote runs twice in this method. The first call may pull selectedQuote back
		// into range, so the second call and everything after it see a valid index.
		txtQuoteRend.setText(getSelectedQuote(selectedQuote));
		if(btn_eng_guj.isChecked()) {
			txtQuoteRend.setTypeface(gujTypeface);
		} else {
			txtQuoteRend.setTypeface(engTypeface);
		}
		
		// A new DocumentView is built for each quote and replaces all children of the container.
		// The alignment and hyphenation set here apply on top of the settings made in
		// addDocumentView.
		documentView = addDocumentView(getSelectedQuote(selectedQuote),0);
		documentView.getDocumentLayoutParams().setTextAlignment(TextAlignment.JUSTIFIED);
		documentView.getDocumentLayoutParams().setHyphenated(true);
		
		RelativeLayout linearLayout = (RelativeLayout) activityView.findViewById(R.id.linearLayout6);
		linearLayout.removeAllViews();
		linearLayout.addView(documentView);
		
		
		YoYo.with(Techniques.Landing).duration(900).playOn(documentView);
		
		if(quoteList!=null && quoteList.size()>0){
			// Shown 1-based: index 0 of 12 quotes displays "1 of 12".
			txtCount.setText((selectedQuote + 1) + " of " + getQuoteListCount());
		}else{
			txtCount.setVisibility(View.INVISIBLE);
		}

		setBookMarkIcon();

		// Saved on every redraw, so reopening the screen returns to the last quote displayed.
		putLastReadQuoteInPreferences(getActivity(), selectedQuote);

		// These only disable. setNextQuote and setPrevQuote re-enable the opposite button, and the
		// jump dialog enables both first.
		if (selectedQuote < 1) {
			btnPrev.setEnabled(false);
		}

		// With an empty list the count minus one is -1, so Next stays enabled. setNextQuote's
		// guard then keeps it from moving.
		if (selectedQuote == getQuoteListCount() - 1) {
			btnNext.setEnabled(false);
		}
	}

	private int getQuoteListCount() {
		if (quoteList != null)
			return quoteList.size();
		else
			return 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean isTouched = true;
		switch (v.getId()) {
		case R.id.linearLayout6:

			touchChangeQuote(v, event);

			break;
		case R.id.txtQuote:

			touchChangeQuote(v, event);

			break;
		default:
			isTouched = false;
			break;
		}

		return isTouched;

	}

	/**
	 * Only the press and release x positions decide the result. A finger that moves right by more
	 * than 150 px (for example 100 to 300) goes to the previous quote, and one that moves left by
	 * more than 150 px goes to the next. Shorter moves do nothing.
	 */
	public boolean touchChangeQuote(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x1 = event.getX();
			y1 = event.getY();

			break;
		case MotionEvent.ACTION_MOVE:
			x2 = event.getX();
			y2 = event.getY();

			break;
		case MotionEvent.ACTION_UP:
			x3 = event.getX();
			y3 = event.getY();

			// A horizontal swipe of more than 150px changes the quote.
			if (x1 < x3) {
				moveCount = x3 - x1;

				if (moveCount > 150) {
					setPrevQuote();
				}
			} else if (x1 > x3) {
				moveCount = x1 - x3;

				if (moveCount > 150) {
					setNextQuote();
				}
			}

			break;
		}

		return false;

	}

	private boolean putLastReadQuoteInPreferences(Activity activity,
			int lastReadQuoteIndex) {

		// Uses the hosting activity's own preferences file, so the saved index is tied to that
		// activity.
		SharedPreferences settings = activity.getPreferences(Activity.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();

		// The screen type picks one of two keys. getLastReadQuoteInPreferences reads with the same
		// pairing, so each screen restores its own value.
		if (isBookMarkScreen) {
			editor.putInt("lastreadquote", lastReadQuoteIndex);
		} else {
			editor.putInt("lastbookmarkreadquote", lastReadQuoteIndex);
		}

		editor.commit();

		return true;

	}

	private int getLastReadQuoteInPreferences(Activity activity) {

		int temp;

		// Restore preferences
		SharedPreferences settings = activity.getPreferences(Activity.MODE_PRIVATE);

		if (isBookMarkScreen) {
			temp = settings.getInt("lastreadquote", 0);
		} else {
			temp = settings.getInt("lastbookmarkreadquote", 0);
		}

		// An index above the size becomes size minus one. An index equal to the size is left as it
		// is, and getSelectedQuote later moves it to the last quote. An empty list gives -1, which
		// the next check raises to 0.
		if (temp > quoteList.size()) {
			temp = quoteList.size() - 1;
		}
		if (temp < 0) {
			temp = 0;
		}

		return temp;
	}


	// Facebook login component

	public static String APP_ID = "YOUR_FACEBOOK_APP_ID";

	private void requestNewInterstitial() {

		// for emulator
		String deviceId = AdRequest.DEVICE_ID_EMULATOR;

		AdRequest adRequest;

		// A resource flag chooses the request. In test mode the emulator and the listed devices
		// are registered as test devices; otherwise a plain request is built.
		if (getResources().getBoolean(R.bool.isTestMode)) {
			adRequest = new AdRequest.Builder().addTestDevice(deviceId)// testMode
					.addTestDevice("0CEE4577BCAEEA06A3F1D15184BAD4C5")
					.addTestDevice("B4D6381F233F9C1ACE2BFE7D485755DE")
					.addTestDevice("49A8A1884F53CDBA75A4DD9C91BC19C6")
					.addTestDevice("44877D0E4DC2CD86C5FF40B6617F2F06").build();
		} else {
			adRequest = new AdRequest.Builder().build();
		}

		// Runs once at setup and again each time a shown ad is closed, so a loaded ad is usually
		// ready for the next twentieth quote.
		mInterstitialAd.loadAd(adRequest);
	}

	DocumentView documentView;
	Typeface gujTypeface,engTypeface;
	
	public File createFileFromQuote() {
		 // Draws a 480×800 share card layer by layer: background, side curtains, top panel with
		 // title, a centred image flanked by two small images, then the quote, author lines and
		 // footer text. The result is written to external storage.
		 int w = 480,     h = 800;
	        Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types
	        Bitmap bmp = Bitmap.createBitmap(w, h, conf);
	        Canvas canvas = new Canvas(bmp);
	        canvas.drawColor(Color.parseColor("#ffffff"));
	     
	        Paint mPaint = new Paint();
	        
	        mPaint.setColor(Color.BLACK);
	        mPaint.setStrokeWidth(1);
	        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
	        mPaint.setShader(new RadialGradient(240, 400, 266, Color.parseColor("#9b181d"),
	                Color.parseColor("#5e1111"), Shader.TileMode.MIRROR));
	        
	        // The background is drawn at 600×900 from the origin, so it fills the 480×800 canvas
	        // and the overflow is cut off.
	        Bitmap bmpBack = convertToBitmap(getResources().getDrawable(R.drawable.background), 600,900);
	        Matrix backMatrix = new Matrix();
	        // The identity matrix leaves the bitmap's size and orientation unchanged; the other
	        // layers below use the same pattern.
	        Bitmap bmpBack1 = Bitmap.createBitmap(bmpBack, 0, 0,
	        		bmpBack.getWidth(), bmpBack.getHeight(), backMatrix, true); 
	           canvas.drawBitmap(bmpBack1, 0,0, null);
	        
	     // Add left curtain
	        Bitmap bmptLeft = convertToBitmap(getResources().getDrawable(R.drawable.share_left_curtain),
	        		18,730);
	        Matrix leftMatrix = new Matrix();
	        Bitmap dstbmpLeft = Bitmap.createBitmap(bmptLeft, 0, 0,
	        		bmptLeft.getWidth(), bmptLeft.getHeight(), leftMatrix, true); 
	           canvas.drawBitmap(dstbmpLeft, 0,50, null);
	        
	        // Add right curtain
	        Bitmap bmptRight = convertToBitmap(getResources().getDrawable(R.drawable.share_right_curtain),
	        		18,730);
	        Matrix rightMatrix = new Matrix();
	        Bitmap dstbmpRight = Bitmap.createBitmap(bmptRight, 0, 0,
	        		bmptRight.getWidth(), bmptRight.getHeight(), rightMatrix, true); 
	           // Placed at x = 480 - 18, so the right curtain sits flush with the right edge,
	           // mirroring the left one at x = 0.
	           canvas.drawBitmap(dstbmpRight, 462,50, null);
	        
	        Bitmap bmptop = convertToBitmap(getResources().getDrawable(R.drawable.top_panel), 600,80);
	        Matrix topMatrix = new Matrix();
	        Bitmap bmptop1 = Bitmap.createBitmap(bmptop, 0, 0,
	        		bmptop.getWidth(), bmptop.getHeight(), topMatrix, true); 
	           canvas.drawBitmap(bmptop1, 0,0, null);   
	     
	        Bitmap bmpSectop = convertToBitmap(getResources().getDrawable(R.drawable.ic_home_image3), 200,200);
	        Matrix secTopMatrix = new Matrix();
	        Bitmap bmpSectop1 = Bitmap.createBitmap(bmpSectop, 0, 0,
	        		bmpSectop.getWidth(), bmpSectop.getHeight(), secTopMatrix, true); 
	           // Centred horizontally just under the 80 px top panel: x = 240 - 100 = 140, y = 80.
	           canvas.drawBitmap(bmpSectop1, (canvas.getWidth()/2)-(bmpSectop1.getWidth()/2) ,bmptop.getHeight(), null);
	           
	           
	           Bitmap bmpSecLeft = convertToBitmap(getResources().getDrawable(R.drawable.chin1), 50,62);
	           Matrix secLeftMatrix = new Matrix();
			   Bitmap bmpSecLeft1 = Bitmap.createBitmap(bmpSecLeft, 0, 0,
			   bmpSecLeft.getWidth(), bmpSecLeft.getHeight(), secLeftMatrix, true); 
				   // Both small images sit 50 px below the top panel, at y = 130. This one is at x
				   // = 80, the other at x = 355.
				   canvas.drawBitmap(bmpSecLeft1, 80,bmptop.getHeight()+50, null);
					   
					   
					   Bitmap bmpSecRight = convertToBitmap(getResources().getDrawable(R.drawable.chin1), 50,62);
			           Matrix secRightMatrix = new Matrix();
					   Bitmap bmpSecRight1 = Bitmap.createBitmap(bmpSecRight, 0, 0,
					   bmpSecRight.getWidth(), bmpSecRight.getHeight(), secRightMatrix, true); 
						   canvas.drawBitmap(bmpSecRight1, (355),bmptop.getHeight()+50, null);
							   
	           
	        
	        Paint topPaint  = new Paint();
	        topPaint.setColor(Color.parseColor("#ffffff"));
	        topPaint.setStrokeWidth(4);
	        topPaint.setDither(true);
	        topPaint.setStyle(Paint.Style.FILL);
	        topPaint.setStrokeJoin(Paint.Join.ROUND);
	        topPaint.setStrokeCap(Paint.Cap.ROUND);
	        topPaint.setAntiAlias(true);
	        topPaint.setTextSize(30);
	        topPaint.setTypeface(Typeface.create(Typeface.SERIF,Typeface.BOLD));
	        topPaint.setTextAlign(Paint.Align.CENTER);
	        // Vertically center the title within the top panel.
	        int yPos = (int) (bmptop1.getHeight() / 2 - ((topPaint.descent() + topPaint.ascent()) / 2)) ;
	        int xPos =  (canvas.getWidth() / 2);
	        canvas.drawText(getResources().getString(R.string.app_name_final),xPos ,yPos,topPaint);
	              
	        Paint paint = new Paint();
	        paint.setColor(Color.parseColor("#ef6c00"));
	        paint.setStrokeWidth(3);
	        paint.setDither(true);
	        paint.setStyle(Paint.Style.FILL);
	        paint.setStrokeJoin(Paint.Join.ROUND);
	        paint.setStrokeCap(Paint.Cap.ROUND);
	        paint.setAntiAlias(true);
	        paint.setTextSize(28);
	        if(btn_eng_guj.isChecked()) {
				paint.setTypeface(gujTypeface);
			} else {
				paint.setTypeface(engTypeface);
			}
	        paint.setTextAlign(Paint.Align.CENTER);
	        xPos =  (canvas.getWidth() / 2);
	       
	     
	        TextPaint mTextPaint = new TextPaint();
	        mTextPaint.setColor(Color.parseColor("#ef6c00"));
	        mTextPaint.setStrokeWidth(3);
	        mTextPaint.setDither(true);
	        mTextPaint.setStyle(Paint.Style.FILL);
	        mTextPaint.setStrokeJoin(Paint.Join.ROUND);
	        mTextPaint.setStrokeCap(Paint.Cap.ROUND);
	        mTextPaint.setAntiAlias(true);
	        mTextPaint.setTextSize(28);
	        if(btn_eng_guj.isChecked()) {
				mTextPaint.setTypeface(gujTypeface);
			} else {
				mTextPaint.setTypeface(engTypeface);
			}
	        mTextPaint.setTextAlign(Paint.Align.CENTER);
	        
	        
	        // Wraps the displayed quote to 430 px (canvas width minus 50) so long quotes break
	        // into several lines.
	        StaticLayout mTextLayout = new StaticLayout(txtQuoteRend.getText().toString(), 
	        		mTextPaint, (canvas.getWidth()-50), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
	        
	        
	        // The quote starts 100 px below the centred image: 80 + 200 + 100 = 380.
	        yPos =  (bmptop1.getHeight()+bmpSectop1.getHeight()+100);
	        
	         // save and the later restore enclose both translations below, so the footer is drawn
	         // in unshifted canvas coordinates.
	         canvas.save();
	        canvas.translate(xPos, yPos);
	        mTextLayout.draw(canvas);
	        
	        mTextPaint.setTextAlign(Paint.Align.LEFT);
	        mTextPaint.setTextSize(23);
	        if(btn_eng_guj.isChecked()) {
	        	 StaticLayout mTextLayoutAuther = new StaticLayout("- \u00fekM\u00bake \u201aq\u00deo\u00abfk\u00fe \u00cbk\u201aS \n\u00a9e M\u00f0kr{\u2122khk\u00de\u00fd {tr\u00cbh \u00bcws-f\u00e5A", 
	 	        		mTextPaint, (canvas.getWidth()), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
	 	        	 // Translations add up. The author layout is 480 wide, so x moves by 300 - 480
	 	        	 // = -180 from 240 to 60, and y moves by the quote's height plus 20.
	 	        	 canvas.translate(300-mTextLayoutAuther.getWidth(),(mTextLayout.getHeight()+20));
	 	           mTextLayoutAuther.draw(canvas);
			} else {
				 StaticLayout mTextLayoutAuther = new StaticLayout("-Jane Example\nExample Temple, Example City", 
		 	        		mTextPaint, (canvas.getWidth()), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
		 	        	 // Same cumulative shift with a different base: 270 - 480 = -210 moves x
		 	        	 // from 240 to 30.
		 	        	 canvas.translate(270-mTextLayoutAuther.getWidth(),(mTextLayout.getHeight()+20));
		 	           mTextLayoutAuther.draw(canvas);
			}
	       
	        canvas.restore();
	       
	        mTextPaint.setTextSize(16);
	        mTextPaint.setTypeface(Typeface.create(Typeface.SERIF,Typeface.NORMAL));
	        mTextPaint.setColor(Color.parseColor("#ef6c00"));
	        yPos = (int) (bmptop1.getHeight() / 2 - ((topPaint.descent() + topPaint.ascent()) / 2)) ;
	        System.out.println("YPoint: "+yPos);
	        // The footer is drawn at a fixed x = 35, 20 px above the bottom edge of the 800 px
	        // canvas.
	        canvas.drawText("www.quotesapp.example",35 ,780,mTextPaint);
	      
	        String extr = Environment.getExternalStorageDirectory().toString();
	         File mFolder = new File(extr + "/spelloflife");
	         
	         

	         // mkdir creates only this one folder level under the external storage root.
	         if (!mFolder.exists()) {
	             mFolder.mkdir();
	         }

	         String s = "spelloflife.png"; 

	        
	         // The file name is fixed, so each share overwrites the previous image.
	         File f = new File(mFolder.getAbsolutePath(), s);
	         try {
	 			FileOutputStream fos = new FileOutputStream(f);
	 			// PNG is lossless, so the quality value of 70 has no effect on the output.
	 			bmp.compress(Bitmap.CompressFormat.PNG, 70, fos);
	 			fos.flush();
	 			fos.close();

	 		}

	 		catch (FileNotFoundException e) {
	 			// On a write failure the stack trace is printed and the same File is still
	 			// returned to the share intent.
	 			e.printStackTrace();
	 		}

	 		catch (Exception e) {
	 			e.printStackTrace();
	 		}

	         return f;
	         
	         
	}
	
	public Bitmap convertToBitmap(Drawable drawable, int widthPixels, int heightPixels) {
	    // The drawable is stretched to fill exactly the given width and height, whatever its
	    // natural size.
	    Bitmap mutableBitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(mutableBitmap);
	    drawable.setBounds(0, 0, widthPixels, heightPixels);
	    drawable.draw(canvas);

	    return mutableBitmap;
	}
	
	public DocumentView addDocumentView(final CharSequence article, final int type, boolean rtl) {
	    DocumentView documentView = new DocumentView(getActivity(), type);
	    // The read colour is used only on the all-quotes screen, for a quote whose flag is "1". It
	    // also recolours the counter and name labels, so all three always match.
	    if (!isBookMarkScreen && getSelectedQuoteIsRead(selectedQuote)) {
	    	txtCount.setTextColor(getResources().getColor(R.color.splash_screen_backgroun_color));
	    	documentView.getDocumentLayoutParams().setTextColor(getResources().getColor(R.color.splash_screen_backgroun_color));
	    	txtName.setTextColor(getResources().getColor(R.color.splash_screen_backgroun_color));
		} else {
			txtCount.setTextColor(getResources().getColor(R.color.beforeread));
			documentView.getDocumentLayoutParams().setTextColor(getResources().getColor(R.color.beforeread));
	    	txtName.setTextColor(getResources().getColor(R.color.beforeread));
		}
	    
	    // The default typeface is replaced below by the font for the chosen language.
	    documentView.getDocumentLayoutParams().setTextTypeface(Typeface.DEFAULT);
	    documentView.getDocumentLayoutParams().setTextAlignment(TextAlignment.JUSTIFIED);
	    
	    documentView.getDocumentLayoutParams().setInsetPaddingLeft(30);
	    documentView.getDocumentLayoutParams().setInsetPaddingRight(30);
	    documentView.getDocumentLayoutParams().setInsetPaddingTop(30);
	    documentView.getDocumentLayoutParams().setInsetPaddingBottom(30);
	    
	    documentView.getDocumentLayoutParams().setReverse(rtl);
	    documentView.setText(article);
	    
	    // The two languages use different line spacing: 1.0 for the alternate-language font and
	    // 1.3 for English.
	    if(btn_eng_guj.isChecked()) {
	    	txtName.setTypeface(gujTypeface);
	    	txtName.setGravity(Gravity.CENTER);
	    	txtName.setText(getResources().getText(R.string.gujshastriname));
	    	
	    	documentView.getDocumentLayoutParams().setLineHeightMultiplier(1f);
	    	documentView.getDocumentLayoutParams().setTextTypeface(gujTypeface);
		} else {
			txtName.setTypeface(engTypeface);
			txtName.setGravity(Gravity.CENTER);
			txtName.setText(getResources().getText(R.string.engshastriname));
			
	    	
	    	documentView.getDocumentLayoutParams().setTextTypeface(engTypeface);
			documentView.getDocumentLayoutParams().setLineHeightMultiplier(1.3f);
		}
	    
	   
	    // getDimension already returns pixels, so the size is passed in pixel units to avoid
	    // scaling it twice.
	    documentView.getDocumentLayoutParams().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_23sp));
	    
	    return documentView;
	}

	/**
	 * Passes rtl as false, which reaches setReverse: the quotes read left to right.
	 */
	public DocumentView addDocumentView(final CharSequence article, final int type) {
	    return addDocumentView(article, type, false);
	}
}
