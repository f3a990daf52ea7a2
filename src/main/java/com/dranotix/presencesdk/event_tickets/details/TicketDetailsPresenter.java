/*
 * Connects the details view to its model: start pushes the model's ticket to the view and then
 * reports the screen as shown with the model's event id, while getColumnCount passes the model's
 * value through.
 */
package com.dranotix.presencesdk.event_tickets.details;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class TicketDetailsPresenter implements TmxTicketDetailsContract.Presenter {
    @Nullable
    private TmxTicketDetailsView view;
    private TicketDetailsModel model;

    TicketDetailsPresenter(@NonNull TmxTicketDetailsView view,
                           @NonNull TicketDetailsModel model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public int getColumnCount() {
        return model.getColumnCount();
    }

    @Override
    public void start() {
        view.displayTicketDetails(model.getTicket());
        view.sendTicketDetailsScreenShownAnalytics(model.getEventId());
    }
}
