/*
 * RecyclerView adapter that shows each font file name as a sample label drawn in that font. The
 * hosting Context must implement FontCallback, and each bound label gets a FontClickListener that
 * reports its position back through that callback.
 */
package app.editor.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetra.textonphoto.R;

public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface FontCallback {
        void onFontSelected(int index);
    }

    public LayoutInflater inflater;
    public Context context;

    public String[] fonts;

    public FontCallback callback;

    public FontAdapter(Context context, String[] fonts) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.fonts = fonts;
        try {
            // The cast fails fast in the constructor, so a Context that does not implement
            // FontCallback cannot build this adapter.
            callback = (FontCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.fontlistitem, viewGroup, false);
        // No listener is passed here; the click listener is attached per position in
        // onBindViewHolder, since a holder is reused across positions.
        return new FontViewHolder(view, null);
    }


    /**
     * Loads the typeface from the assets folder on every bind, e.g. a fonts entry "a.ttf" loads
     * "fonts/a.ttf".
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FontViewHolder) holder).label.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fonts[position]));
        ((FontViewHolder) holder).label.setVisibility(View.VISIBLE);

        // Position 1 alone is drawn at size 13 instead of 25.
        if (position == 1) {
            ((FontViewHolder) holder).label.setTextSize(13);
        } else {
            ((FontViewHolder) holder).label.setTextSize(25);
        }
        ((FontViewHolder) holder).label.setOnClickListener(new FontClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // A null fonts array gives an empty list rather than a crash.
        if (fonts == null) {
            return 0;
        }
        return fonts.length;
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public FontViewHolder(View v, FontClickListener listener) {
            super(v);
            label = v.findViewById(R.id.app_name);
        }
    }
}
