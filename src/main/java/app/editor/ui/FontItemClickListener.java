package app.editor.ui;

import android.view.View;

import com.beltetra.textonphoto.ActivityImageEditor;

public class FontItemClickListener implements View.OnClickListener {
    public final ActivityImageEditor.TextAdapter adapter;
    public final int position;

    public FontItemClickListener(ActivityImageEditor.TextAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Copies adapter.texts[position] into the editor's text view, then hides textList. The
        // position must index texts.
        adapter.editor.textView.setText(adapter.texts[position]);
        adapter.editor.textList.setVisibility(View.GONE);
    }
}
