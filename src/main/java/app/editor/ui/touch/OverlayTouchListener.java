package app.editor.ui.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the touched view with the finger.
 */
public class OverlayTouchListener implements View.OnTouchListener {

    /**
     * Raw screen coordinates are used, so the offset stays correct while the view itself moves.
     */
    private float offsetX;
    private float offsetY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The grab point is kept so the view does not jump under the finger.
                offsetX = view.getX() - event.getRawX();
                offsetY = view.getY() - event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                view.setX(event.getRawX() + offsetX);
                view.setY(event.getRawY() + offsetY);
                return true;
            // Every event is consumed; returning true on ACTION_DOWN is what makes the later moves
            // arrive here.
            default:
                return true;
        }
    }
}
