/*
 * Fills a horizontal RecyclerView with app cards, each half the screen wide, showing a name and a
 * Picasso-loaded icon, and opens the app's URL with an ACTION_VIEW intent when a card is tapped.
 * The three constructor lists are read by the same position, and appUrls sets the count. The
 * context must be an Activity, because onBindViewHolder casts it to read the display size; any
 * other context throws ClassCastException on the first bind.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import melvinex.lockscreen.emoji.R;

public final class HorizontalAppStoreAdapter extends RecyclerView.Adapter {
    public ArrayList<String> appUrls = new ArrayList();
    ArrayList<String> appNames = new ArrayList();
    ArrayList<String> iconUrls = new ArrayList();
    public Context context;
    SparseBooleanArray selection;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HorizontalViewHolder appViewHolder = (HorizontalViewHolder)holder;
        // The display metrics are read again on every bind and give the width of the default
        // display in pixels.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // each item takes half of the screen width
        int width = dm.widthPixels / 2;
        // This changes the existing params object in place; the row is bound before it is
        // measured, so the layout pass uses the new width.
        appViewHolder.container.getLayoutParams().width = width;
        appViewHolder.txtName.setText(this.appNames.get(position));
        // Selecting the TextView is what starts marquee scrolling when the layout gives it marquee
        // ellipsizing.
        appViewHolder.txtName.setSelected(true);
        Picasso.with(this.context).load(this.iconUrls.get(position)).into(appViewHolder.logo);
        // The listener captures the position of this bind, and each rebind of a recycled holder
        // replaces it, so a tap opens the URL of the card being shown.
        appViewHolder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public final void onClick(View view) {
                Uri uri = Uri.parse(HorizontalAppStoreAdapter.this.appUrls.get(position));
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
     * The lists are kept by reference, not copied; if appNames or iconUrls is shorter than
     * appUrls, binding the cards past its end throws IndexOutOfBoundsException.
     */
    public HorizontalAppStoreAdapter(Context context, ArrayList<String> appUrls, ArrayList<String> iconUrls, ArrayList<String> appNames) {
        this.context = context;
        this.appUrls = appUrls;
        this.appNames = appNames;
        this.iconUrls = iconUrls;
        this.selection = new SparseBooleanArray(this.appUrls.size());
    }
    @Override
    public final int getItemCount() {
        return this.appUrls.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the card the RecyclerView's layout
        // params without adding it; RecyclerView attaches the card itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_appstore_splash_hor, viewGroup, false);
        return new HorizontalViewHolder(view);
    }
    public final class HorizontalViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView logo;
        public TextView txtName;
        public LinearLayout container;
        public int position = this.getAdapterPosition();
        public HorizontalViewHolder(View v) {
            super(v);
            // The lin1 LinearLayout is the view whose width bind sets; a layout without it would
            // make bind throw NullPointerException.
            container = (LinearLayout) v.findViewById(R.id.lin1);
            logo = (ImageView)v.findViewById(R.id.imglogo);
            txtName = (TextView)v.findViewById(R.id.txtname);

        }
    }
}
