package app.editor.ui.data;

import android.content.Context;
import android.content.SharedPreferences;

import app.editor.ui.model.Quote;

import java.util.ArrayList;

/**
 * Keeps the editor's quotes in SharedPreferences so they outlive the app. A quote holds no fields
 * yet, so the number of stored quotes is all there is to keep.
 */
public class QuoteStore {

    private static final String KEY = "quotes";

    /**
     * The stored quotes, or null when none were ever stored.
     */
    public ArrayList<Quote> getQuotes(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(KEY)) {
            return null;
        }
        ArrayList<Quote> quotes = new ArrayList<>();
        for (int i = prefs.getInt(KEY, 0); i > 0; i--) {
            quotes.add(new Quote());
        }
        return quotes;
    }

    /**
     * Appends one quote to the stored list.
     */
    public void addQuote(Context context, Quote quote) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt(KEY, prefs.getInt(KEY, 0) + 1).apply();
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
    }
}
