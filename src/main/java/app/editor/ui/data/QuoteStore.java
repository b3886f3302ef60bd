package app.editor.ui.data;

import android.content.Context;
import android.content.SharedPreferences;

import app.editor.ui.model.Quote;

import java.util.ArrayList;

/**
 * Keeps the editor's quotes in SharedPreferences so they outlive the app: their number, and each
 * one's text under its index.
 */
public class QuoteStore {

    /**
     * One name serves as the preferences file, the count key and the entry prefix: entries are
     * "quotes0", "quotes1", and so on.
     */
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
        int count = prefs.getInt(KEY, 0);
        for (int i = 0; i < count; i++) {
            Quote quote = new Quote();
            // An entry missing under its index reads back as null text.
            quote.text = prefs.getString(KEY + i, null);
            quotes.add(quote);
        }
        return quotes;
    }

    /**
     * Appends one quote to the stored list.
     */
    public void addQuote(Context context, Quote quote) {
        SharedPreferences prefs = prefs(context);
        int count = prefs.getInt(KEY, 0);
        // Index and new count are written in one edit; with 2 stored, this writes "quotes2" and
        // the count 3.
        prefs.edit().putString(KEY + count, quote.text).putInt(KEY, count + 1).apply();
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
    }
}
