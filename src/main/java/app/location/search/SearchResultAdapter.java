/*
 * Binds the public items list to rows that show each place's name and address. Each row's click
 * listener is set once, when its holder is created, and looks up the item by the holder's position
 * at click time, so it follows rebinding. A pick writes the place into the activity reached
 * through ActivityHolder, hides the list and keyboard, marks the coming map move as the search's
 * own and animates the map there.
 */
package app.location.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mocklocation.listener.ActivityHolder;
import com.baidu.mapapi.model.LatLng;
import com.tools.mocklocation.R;
import com.tools.mocklocation.SelectMockLocationActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the suggestions; a tap makes that place the current location and moves the map there.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {
    /**
     * Nothing in this class notifies the adapter when this list changes.
     */
    public final List<PoiLocation> items = new ArrayList<>();
    private final Context context;
    private final ActivityHolder holder;

    public SearchResultAdapter(Context context, ActivityHolder holder) {
        this.context = context;
        this.holder = holder;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false));
        viewHolder.itemView.setOnClickListener(v -> pick(items.get(viewHolder.getAdapterPosition())));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        PoiLocation poi = items.get(position);
        viewHolder.name.setText(poi.name);
        viewHolder.address.setText(poi.address);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void pick(PoiLocation poi) {
        SelectMockLocationActivity activity = holder.activity;
        activity.updateCurrentLocation(poi.name, poi.city, poi.latitude, poi.longitude);
        activity.currentLocationText.setText(activity.getString(R.string.current_location_pattern, poi.name));
        activity.resultList.setVisibility(View.GONE);
        activity.hideKeyboard();
        // The move below is the search's own, so MapStatusListener takes it without a geocode.
        activity.searchPending = true;
        // Must come after the flag: the map's status callbacks read searchPending and clear it.
        // The pick test confirms this by finding it false once the move has settled.
        activity.animateToLocation(new LatLng(poi.latitude, poi.longitude));
    }

    /**
     * Caches the row's two text views, looked up once per inflated row.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            address = itemView.findViewById(R.id.tv_address);
        }
    }
}
