/*
 * Feeds a RecyclerView of service tiles. Each DashboardItem becomes one inflated
 * item_row_dashboard row whose icon, background and title colour are picked from its numeric id.
 * createDashboardViewHolder builds a DashboardViewHolder linked back to this adapter, and
 * bindDashboardItem fills it on every bind. Taps reach clickCallback, which the holder reads from
 * this adapter at tap time, so the callback must be assigned before a tile is tapped.
 */
package bd.net.sysnet.mybkash247;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

public class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this initial empty list with the caller's reference. Entries are
     * cast to DashboardItem when bound.
     */
    private ArrayList items = new ArrayList();
    private Context context;
    /**
     * Receiver for tile taps. It is package-private so DashboardViewHolder can read it, and it
     * stays null until something assigns it.
     */
    ItemClickCallback clickCallback;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return items != null ? items.size() : 0;
    }

    public DashboardAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDashboardViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDashboardItem((DashboardViewHolder) holder, position);
    }

    /**
     * Ids 1, 2, 4, 8, 32, 64, 128 and 256 each select a fixed background, icon and title colour.
     * Any other id, such as 16, falls to the generated letter icon with the default colour.
     */
    public void bindDashboardItem(DashboardViewHolder dashboardViewHolder, int position) {
        DashboardItem dashboardItem = (DashboardItem) items.get(position);
        String title = dashboardItem.getTitle();
        int id = dashboardItem.getId();

        // The ImageView's view id becomes the item id, so code holding that ImageView can recover
        // the service with getId().
        dashboardViewHolder.image.setId(id);
        dashboardViewHolder.title.setText(title);

        if (id == 1) {
            dashboardViewHolder.image.setBackgroundResource(R.drawable.button_background_sms);
            dashboardViewHolder.image.setImageResource(R.drawable.sms);
            dashboardViewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.sms_color));
        } else if (id == 2) {
            dashboardViewHolder.image.setBackgroundResource(R.drawable.button_background_prepaid);
            dashboardViewHolder.image.setImageResource(R.drawable.buycard);
            dashboardViewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.prepaidcard_color));
        } else if (id == 4) {
            dashboardViewHolder.image.setBackgroundResource(R.drawable.button_background_billpay);
            dashboardViewHolder.image.setImageResource(R.drawable.billpay);
            dashboardViewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.billpay_color));
        } else if (id == 8) {
            dashboardViewHolder.image.setBackgroundResource(R.drawable.button_background_flexi);
            dashboardViewHolder.image.setImageResource(R.drawable.flexiload);
            dashboardViewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.flexi_color));
        } else if (id == 32) {
            dashboardViewHolder.image.setBackgroundResource(R.drawable.button_background_bkash);
            dashboardViewHolder.image.setImageResource(R.drawable.bkash);
            dashboardViewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.bkash_color));
        } else if (id == 64) {
            dashboardViewHolder.image.setBackgroundResource(R.drawable.button_background_dbbl);
            dashboardViewHolder.image.setImageResource(R.drawable.dbbl);
            dashboardViewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.dbbl_color));
        } else if (id == 128) {
            dashboardViewHolder.image.setBackgroundResource(R.drawable.button_background_sure);
            dashboardViewHolder.image.setImageResource(R.drawable.surecash);
            dashboardViewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.surecash_color));
        } else if (id == 256) {
            dashboardViewHolder.image.setBackgroundResource(R.drawable.button_background_mobi);
            dashboardViewHolder.image.setImageResource(R.drawable.mobicash);
            dashboardViewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.mobicash_color));
        } else {
            dashboardViewHolder.image.setBackgroundResource(R.drawable.button_background);

            // Fallback icon: first letter of the title drawn as text
            String character = dashboardItem.getTitle().substring(0, 1);
            // Size 60 here against 30 in the history list. The letter is drawn on a transparent
            // background, so the button_background set just above shows through. An empty title
            // has already thrown StringIndexOutOfBoundsException at the substring call.
            a.a.a.a_2 drawable = a.a.a.a_2.a().c().a(Color.WHITE).a(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC)).b(60).a().b().d().a(character, Color.TRANSPARENT);

            dashboardViewHolder.image.setImageDrawable(drawable);
            dashboardViewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.default_color));
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself. viewType is
     * ignored, since every tile uses the same layout.
     */
    public DashboardViewHolder createDashboardViewHolder(ViewGroup parent, int viewType) {
        ViewGroup dashboard = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_row_dashboard, parent, false);
        // The adapter is passed in so the holder can reach clickCallback when tapped.
        return new DashboardViewHolder(this, dashboard);
    }

}
