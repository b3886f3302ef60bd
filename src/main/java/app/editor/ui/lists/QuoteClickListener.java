/*
 * On a tap, reads the quote text from the adapter's array at the stored position and passes it to
 * onQuoteSelected, after casting the adapter's context to quotelistactivity.
 */
package app.editor.ui.lists;

import android.view.View;

import com.beltetra.textonphoto.quotelistactivity;

public class QuoteClickListener implements View.OnClickListener {

    public final QuoteAdapter adapter;
    public final int position;

    public QuoteClickListener(QuoteAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((quotelistactivity) adapter.context).onQuoteSelected(adapter.texts[position]);
    }
}
