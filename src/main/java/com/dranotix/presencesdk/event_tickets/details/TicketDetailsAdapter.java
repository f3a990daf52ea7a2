/*
 * Feeds a RecyclerView with the label/value rows that TicketDetailsItems builds for one ticket.
 * The constructor builds the row list once. getItemViewType inspects each row's value to pick a
 * plain text layout or a price breakdown layout, onCreateViewHolder inflates the matching holder,
 * and onBindViewHolder fills it. A String value becomes a key/value text row, while a list of
 * BreakdownPrice becomes a titled block with one PriceBreakdownItemView per entry and the last
 * entry styled as the total.
 */
package com.dranotix.presencesdk.event_tickets.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.dranotix.presencesdk.R;
import com.dranotix.presencesdk.event_tickets.PriceBreakdownItemView;
import com.dranotix.presencesdk.event_tickets.TmxEventTicketsResponseBody.BreakdownPrice;
import com.dranotix.presencesdk.event_tickets.TmxEventTicketsResponseBody.EventTicket;

import java.util.List;

class TicketDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order: first is the label, and second is either a String or a List of
     * BreakdownPrice; the adapter never changes this list after the constructor, so getItemCount
     * stays stable.
     */
    private final List<Pair<String, ?>> items;
    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder; any other
     * code, INVALID_TYPE included, falls to the text layout.
     */
    private final int viewTypeText = 0, viewTypePrice = 1;

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        final AppCompatTextView keyView;
        final AppCompatTextView valueView;

        ItemViewHolder(View view) {
            super(view);
            itemView = view;
            keyView = itemView.findViewById(R.id.presence_sdk_ticket_detail_attribute_key);
            valueView = itemView.findViewById(R.id.presence_sdk_ticket_detail_attribute_value);
        }

        @NonNull
        @Override
        public String toString() {
            return super.toString() + "'" + keyView + "' '" + valueView + "'";
        }
    }

    static class PriceViewHolder extends RecyclerView.ViewHolder {
        final AppCompatTextView titleView;
        final LinearLayout priceLayout;

        PriceViewHolder(View view) {
            super(view);
            // Looks up the title through the same key id as ItemViewHolder, so the price layout
            // needs a view with that id for setText in onBindViewHolder to work.
            titleView = itemView.findViewById(R.id.presence_sdk_ticket_detail_attribute_key);
            priceLayout = itemView.findViewById(R.id.presence_sdk_price_layout);
        }
    }

    TicketDetailsAdapter(@NonNull Context context, @NonNull EventTicket ticket) {
        // Labels and text values are resolved from the context's strings here, once, rather than
        // on each bind.
        items = TicketDetailsItems.buildTicketDetails(context, ticket);
    }

    @Override
    public int getItemViewType(int position) {
        Object value = items.get(position).second;
        if (value instanceof String)
            return viewTypeText;
        // Only the first element is checked. An empty list or any other value type yields INVALID_TYPE.
        if (value instanceof List && !((List) value).isEmpty() && ((List) value).get(0) instanceof BreakdownPrice)
            return viewTypePrice;
        return RecyclerView.INVALID_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the price code gets the price layout; every other view type gets the text layout.
        if (viewType == viewTypePrice) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.presence_sdk_fragment_ticketdetailsitem_price, parent, false);
            return new PriceViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.presence_sdk_fragment_ticketdetailsitem, parent, false);
            return new ItemViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Pair<String, ?> item = items.get(position);
        // Dispatch is by holder class, which onCreateViewHolder chose from getItemViewType for the
        // same position, so the cast of item.second matches the holder.
        if (viewHolder != null && viewHolder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            itemViewHolder.keyView.setText(item.first);
            itemViewHolder.valueView.setText((String) item.second);
        } else if (viewHolder != null && viewHolder instanceof PriceViewHolder) {
            PriceViewHolder priceViewHolder = (PriceViewHolder) viewHolder;
            priceViewHolder.titleView.setText(item.first);
            List<BreakdownPrice> breakdownPrices = (List<BreakdownPrice>) item.second;
            // A recycled holder still carries the rows of its previous binding
            priceViewHolder.priceLayout.removeAllViews();
            for (int i = 0; i < breakdownPrices.size(); i++) {
                BreakdownPrice breakdownPrice = breakdownPrices.get(i);
                PriceBreakdownItemView itemView = new PriceBreakdownItemView(priceViewHolder.itemView.getContext());
                priceViewHolder.priceLayout.addView(itemView);
                itemView.bind(breakdownPrice.getDescription(), breakdownPrice.getAmount());
                // The last entry is the total that createPriceItem appends, e.g. for breakdown
                // amounts 50.0 and 7.5 the third row, 57.5, gets the total style.
                if (i == breakdownPrices.size() - 1) {
                    itemView.setTotalStyle();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
