package com.beltetra.textonphoto;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.ui.lists.QuoteCategoryAdapter;

/**
 * Lists the quote categories; a tap opens that category's quotes.
 */
public class quotecatactivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new QuoteCategoryAdapter(this, getResources().getStringArray(R.array.quotecategories)));
    }

    /**
     * Called with the tapped row. The position indexes R.array.quotecategories here and
     * R.array.quotelists in quotelistactivity, so both arrays must keep the same order.
     */
    public void openQuoteList(int position) {
        Intent intent = new Intent(this, quotelistactivity.class);
        intent.putExtra("category", position);
        // The picked quote goes straight back to the editor, which asked this screen for it.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        // Finished so that Back from the quote list goes to the editor, not to this list.
        finish();
    }
}
