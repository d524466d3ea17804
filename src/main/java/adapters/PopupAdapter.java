/*
 * Fills a popup list with one text row per string. When a row is tapped, its view and position go
 * to an OnPopupItemClickListener. Each bind sets the row text and attaches the tap handler in one
 * step.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;

import java.util.List;

public final class PopupAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> items;
    /**
     * Public, so it can be replaced after construction; the tap handler reads it when a tap
     * happens, not at bind time.
     */
    public OnPopupItemClickListener listener;

    public PopupAdapter(Context context, List<String> items, OnPopupItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PopupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_unit, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder rholder, final int position) {

        final PopupViewHolder holder = (PopupViewHolder) rholder;

        // Any exception while binding, such as a position past the end of the list, is printed,
        // and the row keeps whatever it showed before.
        try {
            holder.itemText.setText(items.get(position));

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The position is the one captured at bind time, and the view passed on is the
                    // tapped itemLayout.
                    listener.onItemClick(view, position);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public interface OnPopupItemClickListener {
        void onItemClick(View popup, int position);
    }

    public final class PopupViewHolder extends RecyclerView.ViewHolder {

        TextView itemText;
        LinearLayout itemLayout;

        public PopupViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.ll_itemView);
            itemText = itemView.findViewById(R.id.tv_popup_item);
        }
    }
}
