/*
 * Turns one EventTicket into the ordered label/value pairs the ticket details list shows.
 * buildTicketDetails calls the create methods in a fixed order: seat, event, entry, info, barcode
 * and venue, then an order number for host tickets or an account number otherwise, then price,
 * ticket type and terms. A create method returns null to skip its row, and addIfNotNull drops it.
 * Values are Strings except the price row, which may hold a List of BreakdownPrice for the
 * adapter's price layout. The list is passed to every creator, but only createVenueItem appends to
 * it directly.
 */
package com.dranotix.presencesdk.event_tickets.details;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.core.util.Pair;

import com.dranotix.presencesdk.R;
import com.dranotix.presencesdk.event_tickets.TmxEventTicketsResponseBody.BreakdownPrice;
import com.dranotix.presencesdk.event_tickets.TmxEventTicketsResponseBody.EventTicket;
import com.dranotix.presencesdk.login.UserInfoManager;
import com.dranotix.presencesdk.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

@VisibleForTesting
final class TicketDetailsItems {
    static List<Pair<String, ?>> buildTicketDetails(@NonNull Context context, @NonNull EventTicket ticket) {
        List<Pair<String, ?>> items = new ArrayList<>();

        // The seat and event creators never return null, so the list always starts with those two
        // rows.
        addIfNotNull(items, createSeatItem(context, ticket, items));
        addIfNotNull(items, createEventItem(context, ticket, items));
        addIfNotNull(items, createEntryItem(context, ticket, items));
        addIfNotNull(items, createInfoItem(context, ticket, items));
        addIfNotNull(items, createBarcodeItem(context, ticket, items));
        addIfNotNull(items, createVenueItem(context, ticket, items));
        // Host tickets show an order number and other tickets show the signed-in member's account
        // number, never both.
        if (ticket.mIsHostTicket) {
            addIfNotNull(items, createOrderNumberItem(context, ticket, items));
        } else {
            addIfNotNull(items, createAccountItem(context, ticket, items));
        }
        addIfNotNull(items, createPriceItem(context, ticket, items));

        // Ticket type and terms come after the price row and are added only when non-empty.
        if (!TextUtils.isEmpty(ticket.mTicketType)) {
            items.add(new Pair<>(
                    context.getString(R.string.presence_sdk_ticket_details_page_ticket_type),
                    ticket.mTicketType));
        }

        if (!TextUtils.isEmpty(ticket.mTerms)) {
            items.add(new Pair<>(
                    context.getString(R.string.presence_sdk_ticket_details_page_terms_and_conditions),
                    ticket.mTerms));
        }

        return items;
    }

    @VisibleForTesting
    protected static Pair<String, ?> createPriceItem(Context context, EventTicket ticket,
                                                     List<Pair<String, ?>> items) {
        if (ticket.getTicketPriceBreakdown() != null && !ticket.getTicketPriceBreakdown().isEmpty()) {
            // The total is the plain sum of every breakdown amount, e.g. 50.0 and 7.5 give 57.5,
            // and it is appended as the last row under the total label.
            double total = 0.0;
            for (BreakdownPrice price : ticket.getTicketPriceBreakdown()) {
                total += price.getAmount();
            }

            // The list is copied so the appended total does not reach the ticket's own list, and
            // element 0 is replaced by its own face value BreakdownPrice so the ticket's first
            // BreakdownPrice keeps its description.
            List<BreakdownPrice> priceInfoList = new ArrayList<>(ticket.getTicketPriceBreakdown());
            priceInfoList.add(new BreakdownPrice(total,
                    context.getString(R.string.presence_sdk_ticket_details_page_ticket_price_total)));
            priceInfoList.set(0, new BreakdownPrice(priceInfoList.get(0).getAmount(),
                    context.getString(R.string.presence_sdk_ticket_details_price_face_value)));
            return new Pair<>(
                    context.getString(R.string.presence_sdk_ticket_details_page_ticket_price),
                    priceInfoList
            );
        } else {
            // Without a breakdown, a single text row is shown if the ticket is a host ticket or
            // its price is non-zero, so a host ticket priced 0 still shows one.
            if (ticket.mIsHostTicket || ticket.getTicketPrice() != 0.0f) {
                String currencySign = "$";

                // The currency sign is followed by the number's default string form, e.g. a price
                // of 25.5 becomes "$25.5".
                String ticketPrice = String.format("%s%s", currencySign, ticket.getTicketPrice());
                return new Pair<>(
                        context.getString(R.string.presence_sdk_ticket_details_page_ticket_price),
                        ticketPrice
                );
            }
        }
        return null;
    }

    @VisibleForTesting
    protected static Pair<String, String> createAccountItem(Context context, EventTicket ticket,
                                                            List<Pair<String, ?>> items) {
        // The account number comes from the member id held by UserInfoManager, not from the
        // ticket, and this row is always returned.
        String accountNumber =
                UserInfoManager.getArchticsAccountId(
                        UserInfoManager.getInstance(context).getMemberId());

        return new Pair<>(
                context.getString(R.string.presence_sdk_ticket_details_page_account_number),
                accountNumber
        );
    }

    protected static Pair<String, String> createOrderNumberItem(Context context, EventTicket ticket, List<Pair<String, ?>> items) {
        // Falls back to the event id when there is no order id; otherwise every "cop-order-"
        // occurrence is removed, e.g. "cop-order-12345" becomes "12345".
        String orderNumber = TextUtils.isEmpty(ticket.mOrderId) ? ticket.mEventId :
                ticket.mOrderId.replace("cop-order-", "");
        if (!TextUtils.isEmpty(orderNumber)) {
            return new Pair<>(
                    context.getString(R.string.presence_sdk_ticket_details_page_order_number),
                    orderNumber);
        }
        return null;
    }

    @VisibleForTesting
    protected static Pair<String, String> createVenueItem(Context context, EventTicket ticket, List<Pair<String, ?>> items) {

        String venue = ticket.mVenue;
        String venueDetails = ticket.mVenueDetails;

        // With both name and details, the row is added straight to items with the venue name as
        // its label, and null is returned so addIfNotNull adds nothing; since the creators run in
        // sequence, the row still lands in the venue slot.
        if (!TextUtils.isEmpty(venue) && !TextUtils.isEmpty(venueDetails)) {
            items.add(new Pair<>(venue, venueDetails));
        } else if (!TextUtils.isEmpty(venue)) {
            return new Pair<>(
                    context.getString(R.string.presence_sdk_ticket_details_page_venue_name),
                    venue
            );
        }
        return null;
    }

    @VisibleForTesting
    protected static Pair<String, String> createBarcodeItem(Context context, EventTicket ticket, List<Pair<String, ?>> items) {

        // A ticket counts as a future release when it has a delivery date and the duration to that
        // date is positive.
        boolean isFutureRelease = ticket.getDelivery() != null &&
                !TextUtils.isEmpty(ticket.getDelivery().getDeliveryDate()) &&
                ticket.getDurationToDeliveryDate() > 0;

        // The barcode is blanked for future releases and for credit card delivery (compared
        // ignoring case), so the empty check below drops the row.
        String barcode = isFutureRelease || "CREDITCARD".equalsIgnoreCase(ticket.mDeliveryServiceType)
                ? "" : ticket.getBarcode();

        if (!TextUtils.isEmpty(barcode)) {
            return new Pair<>(
                    context.getString(R.string.presence_sdk_ticket_details_page_barcode_number),
                    barcode);
        }
        return null;
    }

    @VisibleForTesting
    protected static Pair<String, String> createInfoItem(Context context, EventTicket ticket, List<Pair<String, ?>> items) {
        String description = "";
        // Precedence is VIP text, then host ticket lines, then ticket description, then event
        // description; each later source is tried only while the result is still empty.
        if (!TextUtils.isEmpty(ticket.getVipText())) {
            description = ticket.getVipText();
        } else {
            if (ticket.mIsHostTicket && ticket.getTicketLines() != null) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String line : ticket.getTicketLines()) {
                    if (stringBuilder.length() > 0) {
                        // Lines are joined with CRLF, e.g. "Gate A" and "Row 3" give "Gate
                        // A\r\nRow 3".
                        stringBuilder.append("\r\n");
                    }
                    stringBuilder.append(line);
                }
                description = stringBuilder.toString();
            }
            if (TextUtils.isEmpty(description)) {
                description = ticket.getTicketDescription();
            }
            if (TextUtils.isEmpty(description)) {
                description = ticket.mEventDescription;
            }
        }

        if (!TextUtils.isEmpty(description)) {
            return new Pair<>(
                    context.getString(R.string.presence_sdk_ticket_info),
                    description);
        }
        return null;
    }

    @VisibleForTesting
    protected static Pair<String, String> createEntryItem(Context context, EventTicket ticket, List<Pair<String, ?>> items) {
        String entry = ticket.getEntryGate();

        if (!TextUtils.isEmpty(entry)) {
            return new Pair<>(
                    context.getString(R.string.presence_sdk_entry_info),
                    entry
            );
        }
        return null;
    }

    @VisibleForTesting
    protected static Pair<String, String> createEventItem(Context context, EventTicket ticket, List<Pair<String, ?>> items) {
        String eventName = ticket.mEventName;
        // Unlike the other rows, the label is the event name and the value is the formatted event
        // date, and this row is never skipped.
        String eventDate = DateUtil.getFormattedDate(context, ticket.mEventDate);

        // Handle empty Event Name
        if (TextUtils.isEmpty(eventName)) {
            eventName = context.getString(R.string.title_event_default);
        }
        return new Pair<>(eventName, eventDate);
    }

    @VisibleForTesting
    protected static Pair<String, String> createSeatItem(Context context, EventTicket ticket, List<Pair<String, ?>> items) {
        // Each missing part shows as "-", e.g. section "101", no row and seat "7" give "101/-/7".
        String sectionText = TextUtils.isEmpty(ticket.mSectionLabel) ? "-" : ticket.mSectionLabel;
        String rowText = TextUtils.isEmpty(ticket.mRowLabel) ? "-" : ticket.mRowLabel;
        String seatText = TextUtils.isEmpty(ticket.mSeatLabel) ? "-" : ticket.mSeatLabel;
        String seat = String.format("%s/%s/%s", sectionText, rowText, seatText);
        String seating = context.getString(R.string.presence_sdk_ticket_details_page_seat_location);
        return new Pair<>(seating, seat);
    }

    @VisibleForTesting
    protected static void addIfNotNull(List<Pair<String, ?>> items, Pair<String, ?> pair) {
        if (pair != null)
            items.add(pair);
    }
}
