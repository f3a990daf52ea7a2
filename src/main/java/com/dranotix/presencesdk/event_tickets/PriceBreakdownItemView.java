/*
 * Draws one horizontal row of a price breakdown: the description takes the spare width and the
 * amount follows it. bind sets both texts, and setTotalStyle bolds them for a total row.
 */
package com.dranotix.presencesdk.event_tickets;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One line of a price breakdown: its description, then its amount.
 */
public class PriceBreakdownItemView extends LinearLayout {
    private final AppCompatTextView descriptionView;
    private final AppCompatTextView amountView;

    public PriceBreakdownItemView(Context context) {
        super(context);
        descriptionView = new AppCompatTextView(context);
        amountView = new AppCompatTextView(context);
        // With zero width and weight 1, the description gets all the leftover space, which pushes
        // the amount to the row's end.
        addView(descriptionView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(amountView);
    }

    public void bind(String description, double amount) {
        descriptionView.setText(description);
        // This is plain double-to-string with no rounding or currency formatting, so 57.5 shows as
        // $57.5 and 50 shows as $50.0.
        amountView.setText("$" + amount);
    }

    public void setTotalStyle() {
        descriptionView.setTypeface(descriptionView.getTypeface(), Typeface.BOLD);
        amountView.setTypeface(amountView.getTypeface(), Typeface.BOLD);
    }
}
