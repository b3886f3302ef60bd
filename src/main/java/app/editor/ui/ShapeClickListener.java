/*
 * Forwards a tap on a shape item to the adapter's callback, passing the position captured at bind
 * time.
 */
package app.editor.ui;

import android.view.View;

public class ShapeClickListener implements View.OnClickListener {

    public final ShapeAdapter adapter;
    public final int position;

    public ShapeClickListener(ShapeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            adapter.callback.onShapeSelected(position);
        } catch (ClassCastException ignored) {
        }
    }
}
