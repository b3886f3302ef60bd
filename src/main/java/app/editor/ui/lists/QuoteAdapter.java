/*
 * Lists quote strings in a RecyclerView, one TextView per row, and passes the tapped quote's text
 * to the host through QuoteClickListener. The stored context serves two purposes: it supplies the
 * LayoutInflater for each new row, and the listener casts it to the host activity.
 */
package app.editor.ui.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetra.textonphoto.R;

public class QuoteAdapter extends RecyclerView.Adapter {
    
    public Context context;
    public String[] texts;

    public QuoteAdapter(Context context, String[] texts) {
        this.context = context;
        this.texts = texts;

    }

    @Override
    public int getItemCount() {
        return texts.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {

        QuoteViewHolder viewHolder = (QuoteViewHolder) holder;
        viewHolder.text.setText(texts[pos]);
        // A new listener is made on every bind, so it carries the position that this recycled
        // holder now shows.
        viewHolder.itemView.setOnClickListener(new QuoteClickListener(this, pos));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The inflater is fetched from the system service each time a view is created.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Rows are inflated with attachToRoot false because RecyclerView adds each row itself.
        View itemView = mInflater.inflate(R.layout.quotelist, parent, false);
        return new QuoteViewHolder(itemView);
    }

    public class QuoteViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public QuoteViewHolder(View itemView) {
            super(itemView);
            this.text = itemView.findViewById(R.id.quotemaintxt);
        }
    }
}
