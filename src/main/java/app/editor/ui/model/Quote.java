package app.editor.ui.model;

/**
 * One stored quote entry: the text that was in the editor's text box. QuoteStore keeps them.
 */
public class Quote {

    /**
     * May be null when QuoteStore finds no entry under the index.
     */
    public String text;
}
