/*
 * Lists quote category names in a RecyclerView and reports the tapped row's position through
 * CategoryClickListener, which expects the context to be a quotecatactivity. Only the index leaves
 * the adapter, not the category text.
 */
package app.editor.ui.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetra.textonphoto.R;

public class QuoteCategoryAdapter extends RecyclerView.Adapter {

    public Context context;
    public String[] texts;

    public QuoteCategoryAdapter(Context context, String[] texts) {
        this.context = context;
        this.texts = texts;
    }

    @Override
    public int getItemCount() {
        return texts.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        QuoteCategoryViewHolder viewHolder = (QuoteCategoryViewHolder) holder;
        viewHolder.text.setText(texts[pos]);
        // A new listener on each bind ties the click to the position this recycled row now shows.
        viewHolder.itemView.setOnClickListener(new CategoryClickListener(this, pos));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Rows are inflated with attachToRoot false since RecyclerView attaches each row itself.
        View itemView = mInflater.inflate(R.layout.quotecatlay, parent, false);
        return new QuoteCategoryViewHolder(itemView);
    }

    public class QuoteCategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView text;

        public QuoteCategoryViewHolder(View itemView) {
            super(itemView);
            this.text = itemView.findViewById(R.id.quotecattxt);
        }
    }
}
