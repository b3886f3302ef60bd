package app.editor.ui.util;

import app.editor.ui.touch.OverlayTouchListener;

/**
 * Drags the editor's shape label with the finger, the same way frames are dragged.
 */
public class ShapeTouchListener extends OverlayTouchListener {
}
