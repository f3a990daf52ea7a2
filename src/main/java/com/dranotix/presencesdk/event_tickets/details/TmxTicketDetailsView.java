/*
 * Shows one ticket's details in a RecyclerView built in code. newInstance stores the ticket and
 * column count as fragment arguments. onCreateView reads them back into a TicketDetailsModel,
 * gives that and the fragment to a TicketDetailsPresenter, and calls start before returning the
 * list. The two package-private methods fill the list and send the shown broadcast. Both need the
 * fields set in onCreateView and an attached fragment for requireContext.
 */
package com.dranotix.presencesdk.event_tickets.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranotix.presencesdk.event_tickets.TmxEventTicketsResponseBody.EventTicket;

/**
 * The ticket-details screen: a list of one ticket's details in the column count the host asks for.
 * When shown it sends the host app a local broadcast with ACTION_TICKET_DETAILS_SCREEN_SHOWN.
 */
public class TmxTicketDetailsView extends Fragment {
    public static final String ACTION_TICKET_DETAILS_SCREEN_SHOWN =
            "com.dranotix.presencesdk.action.TICKET_DETAILS_SCREEN_SHOWN";
    public static final String EXTRA_EVENT_ID = "com.dranotix.presencesdk.extra.EVENT_ID";
    /**
     * Fragment arguments are kept when the system recreates the fragment, so onCreateView can
     * always rebuild the model from these keys.
     */
    private static final String ARG_TICKET = "ticket";
    private static final String ARG_COLUMN_COUNT = "column-count";

    private RecyclerView recyclerView;
    private TicketDetailsPresenter presenter;

    public static TmxTicketDetailsView newInstance(EventTicket ticket, int columnCount) {
        TmxTicketDetailsView fragment = new TmxTicketDetailsView();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TICKET, ticket);
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        // Precondition: the fragment was made by newInstance. Otherwise getArguments() is null and
        // this line throws.
        TicketDetailsModel model = new TicketDetailsModel(
                (EventTicket) getArguments().getSerializable(ARG_TICKET), getArguments().getInt(ARG_COLUMN_COUNT));
        presenter = new TicketDetailsPresenter(this, model);
        // start is called only after recyclerView and presenter are assigned, because
        // displayTicketDetails reads both fields.
        presenter.start();
        return recyclerView;
    }

    void displayTicketDetails(EventTicket ticket) {
        int columnCount = presenter.getColumnCount();
        // A count of 1 or less, including 0, gets a vertical list, since GridLayoutManager rejects
        // a span count below 1. A count of 2 gives a two-span grid.
        recyclerView.setLayoutManager(columnCount <= 1 ? new LinearLayoutManager(requireContext())
                : new GridLayoutManager(requireContext(), columnCount));
        recyclerView.setAdapter(new TicketDetailsAdapter(requireContext(), ticket));
    }

    void sendTicketDetailsScreenShownAnalytics(String eventId) {
        // Only receivers registered through LocalBroadcastManager in this app process get this
        // intent. The event id extra may be null.
        LocalBroadcastManager.getInstance(requireContext())
                .sendBroadcast(new Intent(ACTION_TICKET_DETAILS_SCREEN_SHOWN).putExtra(EXTRA_EVENT_ID, eventId));
    }
}
