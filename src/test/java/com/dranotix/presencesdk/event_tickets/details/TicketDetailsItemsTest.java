/*
 * Checks, one rule per test, how TicketDetailsItems turns an EventTicket into the label/value
 * pairs of the details list. It covers which rows a host ticket gets, how missing seat and date
 * values are filled, and how the order, account, price, barcode, info and venue rows are chosen.
 * Each create call takes the items list and returns its pair, or null to leave the row out. The
 * venue builder can add its pair to items itself. Robolectric supplies a real application context
 * for string lookups.
 */
package com.dranotix.presencesdk.event_tickets.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.text.format.DateUtils;

import androidx.core.util.Pair;

import com.dranotix.presencesdk.event_tickets.TmxEventTicketsResponseBody.BreakdownPrice;
import com.dranotix.presencesdk.event_tickets.TmxEventTicketsResponseBody.Delivery;
import com.dranotix.presencesdk.event_tickets.TmxEventTicketsResponseBody.EventTicket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TicketDetailsItemsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a fresh instance for each test, so this list starts empty in every test.
     */
    private final List<Pair<String, ?>> items = new ArrayList<>();

    /**
     * Keeps only the labels, so the order of rows can be compared without their values.
     */
    private static List<String> keys(List<Pair<String, ?>> items) {
        List<String> keys = new ArrayList<>();
        for (Pair<String, ?> item : items) {
            keys.add(item.first);
        }
        return keys;
    }

    @Test
    public void hostTicketListsOrderNumberInsteadOfAccountAndAlwaysAPrice() {
        EventTicket ticket = new EventTicket();
        ticket.mIsHostTicket = true;
        ticket.mEventId = "event-1";
        ticket.mTicketType = "Adult";
        ticket.mTerms = "No refunds";

        List<Pair<String, ?>> rows = TicketDetailsItems.buildTicketDetails(context, ticket);

        // A host ticket gets Order Number where other tickets get Account Number. Barcode, venue
        // and info rows are absent because their fields are unset.
        assertEquals(Arrays.asList("Section/Row/Seat", "Event", "Order Number", "Ticket Price",
                "Ticket Type", "Terms and Conditions"), keys(rows));
        assertEquals("event-1", rows.get(2).second);
        // The price is an unset float, so 0. A host ticket still shows it as $0.0, unlike the
        // non-host case in plainPriceIsLeftOutWhenZeroForOtherTickets.
        assertEquals("$0.0", rows.get(3).second);
    }

    @Test
    public void seatAndEventRowsFillInMissingValues() {
        EventTicket ticket = new EventTicket();
        ticket.mSectionLabel = "101";
        ticket.mSeatLabel = "5";
        ticket.mEventDate = "next Friday";

        // The unset row label becomes "-", so section 101 and seat 5 give 101/-/5.
        assertEquals("101/-/5", TicketDetailsItems.createSeatItem(context, ticket, items).second);
        Pair<String, String> event = TicketDetailsItems.createEventItem(context, ticket, items);
        assertEquals("Event", event.first);
        // With no event name the label is the word Event. "next Friday" is not ISO-8601, so the
        // value is empty, the same as DateUtil.getFormattedDate's result for an unreadable date.
        assertEquals("", event.second);
    }

    @Test
    public void orderNumberStripsThePrefixAndFallsBackToTheEventId() {
        EventTicket ticket = new EventTicket();
        // With neither an order id nor an event id, the row is left out.
        assertNull(TicketDetailsItems.createOrderNumberItem(context, ticket, items));
        ticket.mEventId = "event-1";
        assertEquals("event-1", TicketDetailsItems.createOrderNumberItem(context, ticket, items).second);
        ticket.mOrderId = "cop-order-123";
        // The order id takes precedence over the event id, and its cop-order- prefix is dropped:
        // cop-order-123 becomes 123.
        assertEquals("123", TicketDetailsItems.createOrderNumberItem(context, ticket, items).second);
    }

    @Test
    public void accountRowIsEmptyWhenNobodyIsSignedIn() {
        // No member id is stored in this test, yet the row keeps its label with an empty value.
        Pair<String, String> account = TicketDetailsItems.createAccountItem(context, new EventTicket(), items);
        assertEquals("Account Number", account.first);
        assertEquals("", account.second);
    }

    @Test
    public void priceBreakdownGetsFaceValueAndTotalRowsAndLeavesTheTicketAsItWas() {
        EventTicket ticket = new EventTicket();
        ticket.mTicketPriceBreakdown = new ArrayList<>(Arrays.asList(
                new BreakdownPrice(50.0, "Ticket"), new BreakdownPrice(7.5, "Fees")));

        // When a breakdown exists, the price pair's value is the list of rows itself; otherwise it
        // is a String. Hence this unchecked cast.
        List<BreakdownPrice> prices = (List<BreakdownPrice>) TicketDetailsItems.createPriceItem(context, ticket, items).second;

        // Two input rows give three. The first is relabelled Face Value at 50.0, Fees stays, and
        // Total is 50.0 + 7.5 = 57.5.
        assertEquals(3, prices.size());
        assertEquals("Face Value", prices.get(0).getDescription());
        assertEquals(50.0, prices.get(0).getAmount(), 0.0);
        assertEquals("Total", prices.get(2).getDescription());
        assertEquals(57.5, prices.get(2).getAmount(), 0.0);
        // The ticket's own list still has two rows, the first still labelled Ticket, so the
        // builder works on a copy.
        assertEquals(2, ticket.getTicketPriceBreakdown().size());
        assertEquals("Ticket", ticket.getTicketPriceBreakdown().get(0).getDescription());
    }

    @Test
    public void plainPriceIsLeftOutWhenZeroForOtherTickets() {
        EventTicket ticket = new EventTicket();
        // A non-host ticket with no breakdown and a zero price gets no price row.
        assertNull(TicketDetailsItems.createPriceItem(context, ticket, items));
        ticket.mTicketPrice = 12.5f;
        // 12.5f is exact in float, so it prints as $12.5.
        assertEquals("$12.5", TicketDetailsItems.createPriceItem(context, ticket, items).second);
    }

    @Test
    public void barcodeIsHiddenUntilDeliveryAndForCreditCards() {
        EventTicket ticket = new EventTicket();
        ticket.mBarcode = "1234567890";
        ticket.mDelivery = new Delivery();
        ticket.mDelivery.mDeliveryDate = Instant.ofEpochMilli(System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS).toString();
        // The delivery date is one day ahead, so the barcode stays hidden.
        assertNull(TicketDetailsItems.createBarcodeItem(context, ticket, items));

        ticket.mDelivery.mDeliveryDate = "2020-01-01T00:00:00Z";
        // A past delivery date shows the barcode.
        assertEquals("1234567890", TicketDetailsItems.createBarcodeItem(context, ticket, items).second);
        ticket.mDelivery.mDeliveryDate = "soon";
        // An unreadable date gives a duration of 0, and the barcode is shown, so 0 does not count
        // as still waiting.
        assertEquals("1234567890", TicketDetailsItems.createBarcodeItem(context, ticket, items).second);

        ticket.mDeliveryServiceType = "creditcard";
        // A creditcard delivery type hides the barcode even when the date would allow it.
        assertNull(TicketDetailsItems.createBarcodeItem(context, ticket, items));
    }

    @Test
    public void infoPrefersVipTextThenHostLinesThenDescriptions() {
        EventTicket ticket = new EventTicket();
        assertNull(TicketDetailsItems.createInfoItem(context, ticket, items));
        ticket.mEventDescription = "Doors at 7";
        assertEquals("Doors at 7", TicketDetailsItems.createInfoItem(context, ticket, items).second);
        ticket.mTicketDescription = "General admission";
        ticket.mTicketLines = Arrays.asList("A", "B");
        // For a non-host ticket, the ticket lines are ignored and the ticket description beats the
        // event description.
        assertEquals("General admission", TicketDetailsItems.createInfoItem(context, ticket, items).second);
        ticket.mIsHostTicket = true;
        assertEquals("A\r\nB", TicketDetailsItems.createInfoItem(context, ticket, items).second);
        ticket.mVipText = "VIP lounge";
        assertEquals("VIP lounge", TicketDetailsItems.createInfoItem(context, ticket, items).second);
    }

    @Test
    public void venueWithDetailsIsAddedUnderTheVenueName() {
        EventTicket ticket = new EventTicket();
        ticket.mVenue = "City Hall";
        assertEquals("Venue", TicketDetailsItems.createVenueItem(context, ticket, items).first);

        ticket.mVenueDetails = "Main Street 1";
        // With details present, the builder returns null and itself adds a pair labelled with the
        // venue name, with the details as its value.
        assertNull(TicketDetailsItems.createVenueItem(context, ticket, items));
        assertEquals(ticket.mVenue, items.get(0).first);
        assertEquals("Main Street 1", items.get(0).second);
    }
}
