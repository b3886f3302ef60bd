// A small working replacement written here for the sticker library (com.xiaopo.flying:sticker,
// obfuscated package c.i.a.a), with only the members this app calls.
package c.i.a.a;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

/**
 * Delete icon event: lifting the finger removes the current sticker.
 */
public class b_2 implements IconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.removeCurrentSticker();
    }
}
