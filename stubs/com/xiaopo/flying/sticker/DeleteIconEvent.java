// A small working replacement written here for the sticker library (com.xiaopo.flying:sticker),
// with only the members this app calls.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * Delete icon event: lifting the finger removes the current sticker.
 */
public class DeleteIconEvent implements IconEvent {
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
