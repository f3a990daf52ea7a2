/*
 * Holds the tickets API's data as plain types: an EventTicket with public fields, an optional
 * Delivery and a list of BreakdownPrice rows. All three are Serializable, which lets a ticket
 * travel in a fragment's argument Bundle, as the details screen does. The only computed value is
 * the time left until delivery, which is parsed through DateUtil.parseDate.
 */
package com.dranotix.presencesdk.event_tickets;

import com.dranotix.presencesdk.util.DateUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The tickets API's response types. Dates are ISO-8601 UTC strings such as 2026-03-14T19:30:00Z.
 */
public class TmxEventTicketsResponseBody {

    /**
     * Fields are public and set directly, as the tests do. Getters return the stored references,
     * and lists, strings and the delivery left unset stay null.
     */
    public static class EventTicket implements Serializable {
        public boolean mIsHostTicket;
        public String mTicketType;
        public String mTerms;
        public String mOrderId;
        public String mEventId;
        public String mDiscoEventId;
        public String mVenue;
        public String mVenueDetails;
        public String mDeliveryServiceType;
        public String mEventDescription;
        public String mEventName;
        public String mEventDate;
        public String mSectionLabel;
        public String mRowLabel;
        public String mSeatLabel;
        public List<BreakdownPrice> mTicketPriceBreakdown;
        public float mTicketPrice;
        public Delivery mDelivery;
        public String mBarcode;
        public String mVipText;
        public List<String> mTicketLines;
        public String mTicketDescription;
        public String mEntryGate;

        public List<BreakdownPrice> getTicketPriceBreakdown() {
            return mTicketPriceBreakdown;
        }

        public float getTicketPrice() {
            return mTicketPrice;
        }

        public Delivery getDelivery() {
            return mDelivery;
        }

        /**
         * Milliseconds from now until the delivery date; 0 when there is no readable delivery date.
         */
        public long getDurationToDeliveryDate() {
            // A missing Delivery and an empty or unreadable date both end here as null, so the
            // method returns 0 instead of throwing.
            Date deliveryDate = mDelivery == null ? null : DateUtil.parseDate(mDelivery.mDeliveryDate);
            // The result turns negative once the date has passed. A date one day ahead gives about
            // 86,400,000, and 2020-01-01 gives a large negative number.
            return deliveryDate == null ? 0 : deliveryDate.getTime() - System.currentTimeMillis();
        }

        public String getBarcode() {
            return mBarcode;
        }

        public String getVipText() {
            return mVipText;
        }

        public List<String> getTicketLines() {
            return mTicketLines;
        }

        public String getTicketDescription() {
            return mTicketDescription;
        }

        public String getEntryGate() {
            return mEntryGate;
        }

        public boolean isHostTicket() {
            return mIsHostTicket;
        }

        public String getDiscoEventId() {
            return mDiscoEventId;
        }

        public String getEventId() {
            return mEventId;
        }
    }

    public static class Delivery implements Serializable {
        public String mDeliveryDate;

        public String getDeliveryDate() {
            return mDeliveryDate;
        }
    }

    /**
     * Both values are fixed once built, so a relabelled or total row needs a new instance.
     */
    public static class BreakdownPrice implements Serializable {
        private final double mAmount;
        private final String mDescription;

        public BreakdownPrice(double amount, String description) {
            mAmount = amount;
            mDescription = description;
        }

        public double getAmount() {
            return mAmount;
        }

        public String getDescription() {
            return mDescription;
        }
    }
}
