/*
 * Fills a RecyclerView with app rows, each showing a name and an icon that Picasso loads from a
 * URL, and opens that app's URL with an ACTION_VIEW intent when the row is tapped. The three lists
 * given to the constructor are read by the same position, so they must be in the same order.
 * appUrls alone sets the item count. onCreateViewHolder inflates the row layout into an
 * AppViewHolder, and onBindViewHolder fills that holder and installs a new click listener on every
 * bind.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import melvinex.lockscreen.emoji.R;

public final class AppStoreAdapter extends RecyclerView.Adapter {
    private static LayoutInflater inflater = null;
    public ArrayList<String> appUrls = new ArrayList();
    ArrayList<String> appNames = new ArrayList();
    ArrayList<String> iconUrls = new ArrayList();
    private Context context;
    SparseBooleanArray selection;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AppViewHolder appViewHolder = (AppViewHolder)holder;
        appViewHolder.txtName.setText(this.appNames.get(position));
        // Selecting the TextView is what starts marquee scrolling when the layout gives it marquee
        // ellipsizing.
        appViewHolder.txtName.setSelected(true);
        Picasso.with(this.context).load(this.iconUrls.get(position)).into(appViewHolder.logo);
        // The listener captures the position of this bind, and each rebind of a recycled holder
        // replaces it, so a tap opens the URL of the row being shown.
        appViewHolder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public final void onClick(View view) {
                    Uri uri = Uri.parse(AppStoreAdapter.this.appUrls.get(position));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // With no app able to handle the URI, startActivity throws
                    // ActivityNotFoundException, and a toast is shown instead of a crash.
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }

            }
        });
        System.gc();
    }


    /**
     * The lists are stored as given, not copied, so the caller and the adapter share them.
     */
    public AppStoreAdapter(Context context, ArrayList<String> appUrls, ArrayList<String> iconUrls, ArrayList<String> appNames) {
        this.context = context;
        this.appUrls = appUrls;
        this.appNames = appNames;
        this.iconUrls = iconUrls;
        this.selection = new SparseBooleanArray(this.appUrls.size());
    }
    @Override
    public final int getItemCount() {
        // If appNames or iconUrls is shorter than appUrls, binding the rows past its end throws
        // IndexOutOfBoundsException.
        return this.appUrls.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params without adding it; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_appstore_splash, viewGroup, false);
        return new AppViewHolder(view);
    }
    public final class AppViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView logo;
        public TextView txtName;
        public int position = this.getAdapterPosition();

        public AppViewHolder(View v) {
            super(v);
            logo = (ImageView)v.findViewById(R.id.imglogo);
            txtName = (TextView)v.findViewById(R.id.txtname);
        }
    }
}
