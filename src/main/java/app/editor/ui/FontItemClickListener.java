package app.editor.ui;

import android.view.View;

import com.beltetra.textonphoto.ActivityImageEditor;

public class FontItemClickListener implements View.OnClickListener {
    public final ActivityImageEditor.TextAdapter state;
    public final int position;

    public FontItemClickListener(ActivityImageEditor.TextAdapter state, int position) {
        this.state = state;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Copies state.texts[position] into the editor's text view, then hides textList. The
        // position must index texts.
        state.editor.textView.setText(state.texts[position]);
        state.editor.textList.setVisibility(View.GONE);
    }
}
