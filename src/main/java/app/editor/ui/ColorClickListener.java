/*
 * Click handler bound to one color slot: it keeps the adapter and that slot's position, and on
 * each click reports the position to the adapter's callback.
 */
package app.editor.ui;

import android.view.View;

public class ColorClickListener implements View.OnClickListener {

    public final ColorAdapter owner;
    public final int position;

    public ColorClickListener(ColorAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            owner.callback.onColorSelected(position);
        } catch (ClassCastException e) {
        }
    }
}
