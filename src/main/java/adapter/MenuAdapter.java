/*
 * Feeds a RecyclerView from two lists: items holds every entry given to setItems, and shownItems
 * holds the ones the current search leaves. Binding and the item count read only shownItems. The
 * filter scans items on a worker thread and publishes its matches on the main thread by replacing
 * shownItems and redrawing the whole grid, so a later setItems shows every item again until the
 * next filter pass.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.keysoft.psgamingmax.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import model.MenuItem;

/**
 * The menu grid: each cell shows an item's image and title, and a tap hands the item to the
 * listener. getFilter narrows the shown items to the titles that contain the search text.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> implements Filterable {

    public interface ItemClickListener {
        void onItemClick(MenuItem item, int position);
    }

    private final ItemClickListener listener;
    private List<MenuItem> items = new ArrayList<>();
    private List<MenuItem> shownItems = new ArrayList<>();

    public MenuAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<MenuItem> items) {
        this.items = items;
        // A separate list from items, so a filter result put here never shrinks the full list that
        // the next search scans.
        this.shownItems = new ArrayList<>(items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is fixed at bind time, but the click reports the holder's position at the
        // moment of the tap, which can differ once the list has changed.
        final MenuItem item = shownItems.get(position);
        holder.title.setText(item.getTitle());
        Picasso.get().load(item.getImage()).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint becomes the empty string, which every title contains, so
                // clearing the search shows all items again. Lowercasing both sides with
                // Locale.ROOT makes the match ignore case the same way in every device locale:
                // "puz" matches both "Puzzle" and "Puzzle Pro".
                String query = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
                List<MenuItem> matches = new ArrayList<>();
                for (MenuItem item : items) {
                    if (item.getTitle().toLowerCase(Locale.ROOT).contains(query)) {
                        matches.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The match list replaces the shown one as a whole, and notifyDataSetChanged
                // rebinds every cell because no per-item changes are tracked.
                shownItems = (List<MenuItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.menu_image);
            title = view.findViewById(R.id.menu_title);
        }
    }
}
