// A small working replacement written here for the sticker library (com.xiaopo.flying:sticker,
// obfuscated package c.i.a.a), with only the members this app calls.
package c.i.a.a;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

/**
 * What an icon does with a touch that starts on it; the view hands it down, move and up.
 */
public interface IconEvent {
    void onActionDown(StickerView view, MotionEvent event);

    void onActionMove(StickerView view, MotionEvent event);

    void onActionUp(StickerView view, MotionEvent event);
}
