// A small working replacement written here for the sticker library (com.xiaopo.flying:sticker),
// with only the members this app calls.
package com.xiaopo.flying.sticker;

/**
 * Resize icon event: dragging scales the current sticker and turns it around its centre.
 */
public class ZoomIconEvent extends ScaleIconEvent {
    public ZoomIconEvent() {
        super(true);
    }
}
