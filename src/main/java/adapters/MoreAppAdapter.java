/*
 * Binds each MoreAppSplashItem of the caller's list to a cell inflated from home_item_more_app.
 * Glide loads the logo, the text views get the name, the formatted rating and the size, and a tap
 * runs openApp. openApp tries the package's launch intent first, then a market: view intent, then
 * the https store page. The constructor keeps the caller's list itself rather than a copy, so the
 * adapter must be notified after the caller changes that list.
 */
package adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ads.MoreAppSplashItem;

import com.bumptech.glide.Glide;
import com.sc.flashlight.callerscreen.discolight.R;

import java.util.ArrayList;

/**
 * One cell per app of the more-apps list: logo, name, rating and size. A tap opens the app when it
 * is installed, else its store page.
 */
public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.ViewHolder> {
    public Activity activity;
    public ArrayList<MoreAppSplashItem> items;

    public MoreAppAdapter(Activity activity, ArrayList<MoreAppSplashItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the cell the RecyclerView's
        // layout params, while the RecyclerView stays the one that adds it.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.home_item_more_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is final so the click listener captures the item of this bind. A recycled
        // holder gets a new listener on its next bind, which replaces the old one.
        final MoreAppSplashItem item = items.get(position);
        Glide.with(activity).load(item.logo).into(holder.logo);
        holder.name.setText(item.appName);
        // R.string.home_rating is used as a format string filled with the rating text, such as
        // "4.7".
        holder.rating.setText(activity.getString(R.string.home_rating, item.rating));
        holder.size.setText(item.size);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openApp(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An installed app is launched; otherwise (or when it has no launcher entry) its store page
     * opens, through the https store URL when no store app handles the market scheme.
     */
    public void openApp(MoreAppSplashItem item) {
        // Only an item marked installed asks for a launch intent. getLaunchIntentForPackage gives
        // null when the package has no launcher entry, and that case falls through to the store.
        Intent launch = item.installed ? activity.getPackageManager().getLaunchIntentForPackage(item.packageName) : null;
        if (launch != null) {
            activity.startActivity(launch);
            return;
        }
        try {
            // When no app handles the market: scheme, startActivity throws
            // ActivityNotFoundException and the https page is tried. An exception from that second
            // start is not caught here.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + item.packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + item.packageName)));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public TextView name, rating, size;

        public ViewHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.iv_app_logo);
            name = view.findViewById(R.id.tv_app_name);
            rating = view.findViewById(R.id.tv_app_rating);
            size = view.findViewById(R.id.tv_app_size);
        }
    }
}
