/*
 * Shows a fixed English passage as justified, hyphenated text in a DocumentView placed inside the
 * fragment's layout. onCreateView only inflates the layout. onActivityCreated then looks up the
 * views, builds the DocumentView through addDocumentView and swaps it into a RelativeLayout
 * container. addDocumentView also sets the heading TextView's text and gravity, so txtName must
 * already be looked up before it is called.
 */
package com.melnenix.spelloflife.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnenix.spelloflife.R;
import com.bluejamesbond.text.DocumentView;
import com.bluejamesbond.text.style.TextAlignment;

public class FragmentAboutApp extends Fragment {


    private Typeface gujfont;
    private TextView txtName, txtAbout;
    private String text1;
    View view;
    DocumentView documentView;

    /**
     * Attaches the given bundle as the fragment's arguments; nothing in this class reads them
     * back.
     */
    public static FragmentAboutApp newInstance(Bundle bundle) {
        FragmentAboutApp fragment = new FragmentAboutApp();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves it to the fragment manager to add the returned
        // view to the container.
        View contentView = inflater.inflate(R.layout.fragment_about, container, false);

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView returns the view produced by onCreateView, so the lookups happen here, after
        // that view exists.
        view = getView();
        txtName = (TextView) view.findViewById(R.id.txtName);
        gujfont = Typeface.createFromAsset(getActivity().getAssets(), "BGOT.TTF");
        txtAbout = (TextView) view.findViewById(R.id.txtAbout);
        txtAbout.setGravity(Gravity.LEFT);


        // The passage opens with four spaces as an indent and ends with two newlines, leaving a
        // blank line after it.
        text1 = "    This life-inspiring quotes enhance ability and strength of each reader, drive away the ignorance of life. This holy collection contains the divine SPELL to ever grow God’s strength in his heart, to give inspiration for the whole life. These quotes are such that would give youthfulness in life of everyone, bright light as that of the sun and to give courage to obey the modesty of God by surrendering himself to Pious feet of Lord Swaminaryana.\n" + "\n";


        // The two-argument overload sets the reverse flag to false: the text reads left to right.
        documentView = addDocumentView(text1, 0);
        // Alignment repeats what addDocumentView already set; hyphenation is only switched on
        // here.
        documentView.getDocumentLayoutParams().setTextAlignment(TextAlignment.JUSTIFIED);
        documentView.getDocumentLayoutParams().setHyphenated(true);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout6);
        // Clearing the container first makes the new DocumentView its only child, dropping
        // whatever the inflated layout put there.
        relativeLayout.removeAllViews();
        relativeLayout.addView(documentView);
    }


    /**
     * Builds a DocumentView of the given type with the default typeface, a colour from resources,
     * insets of 30 on every side, 1.3 times line height and the reverse flag taken from rtl. It
     * also writes the heading TextView, so txtName must be non-null here; calling this before
     * onActivityCreated assigns it raises a NullPointerException.
     */
    public DocumentView addDocumentView(CharSequence article, int type, boolean rtl) {
        DocumentView documentView = new DocumentView(getActivity(), type);
        documentView.getDocumentLayoutParams().setTextColor(getResources().getColor(R.color.beforeread));
        documentView.getDocumentLayoutParams().setTextTypeface(Typeface.DEFAULT);
        documentView.getDocumentLayoutParams().setTextAlignment(TextAlignment.JUSTIFIED);
        documentView.getDocumentLayoutParams().setInsetPaddingLeft(30);
        documentView.getDocumentLayoutParams().setInsetPaddingRight(30);
        documentView.getDocumentLayoutParams().setInsetPaddingTop(30);
        documentView.getDocumentLayoutParams().setInsetPaddingBottom(30);
        documentView.getDocumentLayoutParams().setLineHeightMultiplier(1.3f);
        documentView.getDocumentLayoutParams().setReverse(rtl);
        documentView.setText(article);
        txtName.setText(R.string.engshastriname);
        txtName.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // getDimension already returns a size scaled to pixels for the display, so the unit is
        // given as PX to avoid scaling it a second time.
        documentView.getDocumentLayoutParams().setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.text_15sp));
        return documentView;
    }

    /**
     * Always passes rtl = false.
     */
    public DocumentView addDocumentView(CharSequence article, int type) {
        return addDocumentView(article, type, false);
    }
}
