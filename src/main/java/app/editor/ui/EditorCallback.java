package app.editor.ui;

/**
 * Marks the editor screen as the host of its tool adapters; it asks for nothing.
 */
public interface EditorCallback {
}
