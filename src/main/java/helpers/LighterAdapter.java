/*
 * Shows a list of drawable resource ids as grid cells from one layout, one image per cell. A tap
 * goes through ItemListener with the cell's position at tap time. The listener's default opens the
 * lighter activity with that index as the "position" extra. The adapter stores the list it was
 * given, not a copy, so later changes to that list show only once the adapter is notified.
 */
package helpers;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sc.flashlight.callerscreen.discolight.Lighter.WNTRPSPLORANWS_LighterActivity;
import com.sc.flashlight.callerscreen.discolight.R;

import java.util.ArrayList;

/**
 * Grid of lighter thumbnails. A tap on cell i goes to the listener, which opens the lighter
 * screen for lighter i.
 */
public class LighterAdapter extends RecyclerView.Adapter<LighterAdapter.Holder> {

    /**
     * Receives a tap on a lighter. Screens take the default, which opens the lighter screen with
     * the tapped index as the "position" extra.
     */
    public interface ItemListener {
        /**
         * Starts the activity from the context the adapter was built with, so that context must be
         * able to start activities.
         */
        default void onItemClick(Context context, int position) {
            Intent intent = new Intent(context, WNTRPSPLORANWS_LighterActivity.class);
            intent.putExtra("position", position);
            context.startActivity(intent);
        }
    }

    public Context context;
    public ArrayList<Integer> lighterIds;
    public ItemListener listener;

    public LighterAdapter(Context context, ArrayList<Integer> lighterIds, ItemListener listener) {
        this.context = context;
        this.lighterIds = lighterIds;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every cell is a lighter, so every cell takes one grid column.
        return 0;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.lighter_item_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // Each entry is a drawable resource id, so position 0 shows the drawable
        // lighterIds.get(0); getItemCount keeps bound positions inside the list.
        holder.image.setImageResource(lighterIds.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens rather than captured at bind time, so
                // a reused or moved holder reports where it is now; during a list update it can be
                // NO_POSITION (-1).
                listener.onItemClick(context, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return lighterIds.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView image;

        public Holder(View itemView) {
            super(itemView);
            // The image view is looked up once per holder, so each bind only swaps the drawable.
            image = itemView.findViewById(R.id.lighter_item_img);
        }
    }
}
