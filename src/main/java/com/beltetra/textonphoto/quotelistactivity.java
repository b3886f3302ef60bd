/*
 * Shows the quotes of the category whose index arrives as the "category" extra, and ends with the
 * chosen quote as this screen's result. onCreate turns that index into a string-array resource
 * through the quotelists typed array and hands its strings to QuoteAdapter; onQuoteSelected sets
 * the result and closes the screen.
 */
package com.beltetra.textonphoto;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.ui.lists.QuoteAdapter;

/**
 * Lists the quotes of one category; a tap returns that quote as the "quote" extra.
 */
public class quotelistactivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        TypedArray lists = getResources().obtainTypedArray(R.array.quotelists);
        // The extra defaults to 0, so a start without it shows the first category's quotes.
        int quotes = lists.getResourceId(getIntent().getIntExtra("category", 0), 0);
        // Only the resource id is needed from the typed array, so it is recycled at once; the id
        // stays usable after.
        lists.recycle();
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new QuoteAdapter(this, getResources().getStringArray(quotes)));
    }

    public void onQuoteSelected(String quote) {
        // When this screen is started by quotecatactivity with FLAG_ACTIVITY_FORWARD_RESULT, this
        // result reaches the screen that started the category list.
        setResult(RESULT_OK, new Intent().putExtra("quote", quote));
        finish();
    }
}
