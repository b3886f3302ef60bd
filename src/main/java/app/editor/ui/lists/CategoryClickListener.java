package app.editor.ui.lists;

import android.view.View;

import com.beltetra.textonphoto.quotecatactivity;

/**
 * Passes a tapped category index to the hosting screen.
 */
public class CategoryClickListener implements View.OnClickListener {

    public final QuoteCategoryAdapter holder;
    public final int position;

    public CategoryClickListener(QuoteCategoryAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((quotecatactivity) holder.context).openQuoteList(position);
    }
}
