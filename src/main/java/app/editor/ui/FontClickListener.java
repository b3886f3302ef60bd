/*
 * Click handler for one font row: it stores the adapter and the row position and passes that
 * position to the adapter's FontCallback when the label is tapped.
 */
package app.editor.ui;

import android.view.View;

public class FontClickListener implements View.OnClickListener {

    public final FontAdapter adapter;
    public final int position;

    public FontClickListener(FontAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            adapter.callback.onFontSelected(position);
        } catch (ClassCastException e) {

        }
    }
}
