/*
 * Sends a tap on a quote category to the host's openQuoteList with that category's position. The
 * adapter's context is cast to quotecatactivity on each click, so a host of any other type throws
 * a ClassCastException.
 */
package app.editor.ui.lists;

import android.view.View;

import com.beltetra.textonphoto.quotecatactivity;

public class CategoryClickListener implements View.OnClickListener {

    public final QuoteCategoryAdapter adapter;
    public final int position;

    public CategoryClickListener(QuoteCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((quotecatactivity) adapter.context).openQuoteList(position);
    }
}
