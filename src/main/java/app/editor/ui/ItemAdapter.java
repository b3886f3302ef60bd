package app.editor.ui;

/**
 * Holds the callback type that the editor declares for its item lists.
 */
public class ItemAdapter {

    /**
     * Implemented by the editor; no list calls it.
     */
    public interface ItemCallback {
    }
}
