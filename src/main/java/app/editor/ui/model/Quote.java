package app.editor.ui.model;

/**
 * One stored quote entry. The editor creates them empty and QuoteStore keeps them.
 */
public class Quote {
}
