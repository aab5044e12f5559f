/*
 * Shows four quote cards, each with its own background colour, a quote and an image, and replaces
 * a card's quote with a random one when it is tapped. onCreateView inflates the layout and keeps
 * the root view, context and a font. onResume rebuilds the four cards from scratch each time the
 * fragment comes back and reloads the full quote list through QuoteDAO. getRandomQuote reads that
 * list, so it relies on onResume having run first.
 */
package com.melnenix.spelloflife.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnenix.spelloflife.R;
import com.melnenix.spelloflife.handler.QuoteDAO;
import com.melnenix.spelloflife.vo.Quote;

import java.util.ArrayList;
import java.util.Random;

public class FragmentQuoteListReading extends Fragment {

    /**
     * Reloaded on every onResume and read later by the click handlers through getRandomQuote.
     */
    ArrayList<Quote> quoteList;
    private Typeface englishfont;
    private Context context;
    private View v;

    public static FragmentQuoteListReading newInstance(Bundle bundle) {
        FragmentQuoteListReading fragment = new FragmentQuoteListReading();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(
                R.layout.fragment_list_quote_reading, container, false);
        context = getActivity();
        // Kept so that onResume can find the card container.
        v = contentView;
        englishfont = Typeface.createFromAsset(getActivity().getAssets(),
                "Myriad Pro Regular.ttf");
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        LinearLayout main = (LinearLayout) v
                .findViewById(R.id.linearLayoutLevel);
        // Without this, each resume would add four more cards under the old ones.
        main.removeAllViews();
        // Starts at -1 so the first increment gives 0.
        int backcolorIndex = -1;
        quoteList = getQuoteList();

        // Fills exactly four cards from quoteList.get(i), so the quote table needs at least four
        // rows, otherwise get throws IndexOutOfBoundsException.
        for (int i = 0; i < 4; i++) {
            final View view = getActivity().getLayoutInflater().inflate(
                    R.layout.level_button, main, false);
            main.addView(view);
            backcolorIndex++;
            // With only four passes the index runs 0, 1, 2, 3 and this reset never fires.
            if (backcolorIndex >= 4) {
                backcolorIndex = 0;
            }

            int backgroundID = getBackgroundColor(backcolorIndex);
            view.setBackgroundResource(backgroundID);

            final TextView txtScore = (TextView) view
                    .findViewById(R.id.txtScore);


            // Each listener captures its own final txtScore, so a tap changes only the card that
            // was tapped.
            txtScore.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    txtScore.setText(getRandomQuote());

                }
            });

            // The cards start with the first four quotes in the order the query returned them.
            txtScore.setText(quoteList.get(i).getQuoteString());

            ImageView imgSwami = (ImageView) view.findViewById(R.id.imgSwami);

            switch (i) {
                case 0:
                    imgSwami.setImageDrawable(getResources().getDrawable(
                            R.drawable.ic_home_image1));
                    break;

                case 1:
                    imgSwami.setImageDrawable(getResources().getDrawable(
                            R.drawable.ic_home_image2));
                    break;

                case 2:
                    imgSwami.setImageDrawable(getResources().getDrawable(
                            R.drawable.ic_home_image3));
                    break;

                // The default branch covers i equal to 3, the last card.
                default:
                    imgSwami.setImageDrawable(getResources().getDrawable(
                            R.drawable.ic_home_image4));
                    break;
            }

        }

    }

    public String getRandomQuote() {
        Random r = new Random();
        // For a resource value n, nextInt(n - 1) + 1 gives an index from 1 to n - 1; with n = 100
        // that is 0..98 plus 1, so 1..99, and index 0 is never picked. n must be at least 2,
        // because nextInt throws for a bound of zero or less, and quoteList must hold at least n
        // entries.
        int randomIndex = r.nextInt(getResources().getInteger(R.integer.noofquote) - 1) + 1;
        return quoteList.get(randomIndex).getQuoteString();
    }

    /**
     * Maps card positions 0 to 3 to colour resource IDs, with positions 0 and 3 sharing pink; any
     * other index returns 0.
     */
    public int getBackgroundColor(int index) {
        int backgroundID = 0;
        switch (index) {
            case 0:
                backgroundID = R.color.pink_color;
                break;
            case 1:
                backgroundID = R.color.light_sky_color;
                break;
            case 2:
                backgroundID = R.color.orange_color;
                break;
            case 3:
                backgroundID = R.color.pink_color;
                break;
        }
        return backgroundID;
    }

    private ArrayList<Quote> getQuoteList() {
        // Uses the application context rather than the activity itself.
        QuoteDAO quoteDAO = new QuoteDAO(getActivity().getApplicationContext());
        return quoteDAO.getAllQuotes();
    }

}
