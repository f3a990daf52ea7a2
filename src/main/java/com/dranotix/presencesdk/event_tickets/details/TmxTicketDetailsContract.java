/*
 * Declares a presenter's two calls: the details list's column count, and start.
 */
package com.dranotix.presencesdk.event_tickets.details;

interface TmxTicketDetailsContract {
    interface Presenter {
        int getColumnCount();

        void start();
    }
}
