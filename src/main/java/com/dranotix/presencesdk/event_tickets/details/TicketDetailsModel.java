/*
 * Holds the ticket shown on the details screen together with a column count, and derives the event
 * id that the presenter reports.
 */
package com.dranotix.presencesdk.event_tickets.details;

import androidx.annotation.NonNull;

import com.dranotix.presencesdk.event_tickets.TmxEventTicketsResponseBody.EventTicket;

class TicketDetailsModel {
    private final EventTicket ticket;
    private final int columnCount;

    TicketDetailsModel(@NonNull EventTicket ticket, int columnCount) {
        this.ticket = ticket;
        this.columnCount = columnCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    String getEventId() {
        // Host tickets report their getDiscoEventId value, and other tickets report their plain
        // event id.
        return ticket.isHostTicket() ? ticket.getDiscoEventId() : ticket.getEventId();
    }

    EventTicket getTicket() {
        return ticket;
    }
}
