/*
 * Runs the real details fragment inside a Robolectric FragmentActivity and checks what it renders
 * and broadcasts. show adds a fragment from newInstance, commits it at once, and drains the main
 * looper, so layout and posted work finish before the assertions. One test reads every TextView in
 * the list in depth-first order and checks the weight of the breakdown's amounts. The other
 * listens for the screen-shown broadcast and checks which id each kind of ticket sends.
 */
package com.dranotix.presencesdk.event_tickets.details;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranotix.presencesdk.event_tickets.TmxEventTicketsResponseBody.BreakdownPrice;
import com.dranotix.presencesdk.event_tickets.TmxEventTicketsResponseBody.EventTicket;
import com.dranotix.presencesdk.login.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TmxTicketDetailsViewTest {

    private static FragmentActivity show(EventTicket ticket, int columnCount) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TmxTicketDetailsView.newInstance(ticket, columnCount)).commitNow();
        // LocalBroadcastManager.sendBroadcast delivers through the main looper, so idling here
        // also runs pending receivers.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Walks the tree depth-first, parents before children, so texts come back in on-screen row
     * order.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void showsTicketDetailsInTheAskedColumns() {
        // A UTC default makes 2026-03-14T19:30:00Z format as 7:30 PM. This changes the JVM's
        // default zone for the rest of the run.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes the value at once, so member-7 is stored before the fragment reads the
        // account row.
        context.getSharedPreferences(UserInfoManager.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString(UserInfoManager.KEY_MEMBER_ID, "member-7").commit();
        EventTicket ticket = new EventTicket();
        ticket.mSectionLabel = "101";
        ticket.mRowLabel = "B";
        ticket.mSeatLabel = "5";
        ticket.mEventName = "Spring Concert";
        ticket.mEventDate = "2026-03-14T19:30:00Z";
        ticket.mVenue = "City Hall";
        ticket.mBarcode = "1234567890";
        ticket.mTicketPriceBreakdown = new ArrayList<>(Arrays.asList(
                new BreakdownPrice(50.0, "Ticket"), new BreakdownPrice(7.5, "Fees")));

        FragmentActivity activity = show(ticket, 2);

        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        List<String> texts = new ArrayList<>();
        collectTexts(list, texts);
        assertEquals(Arrays.asList("Section/Row/Seat", "101/B/5", "Spring Concert", "March 14, 2026 at 7:30\u202fPM",
                "Barcode Number", "1234567890", "Venue", "City Hall", "Account Number", "member-7",
                "Ticket Price", "Face Value", "$50.0", "Fees", "$7.5", "Total", "$57.5"), texts);
        // The price row is the last row shown. Its presence_sdk_price_layout holds one child per
        // breakdown line: Face Value, Fees and Total.
        ViewGroup prices = list.getChildAt(list.getChildCount() - 1).findViewById(
                com.dranotix.presencesdk.R.id.presence_sdk_price_layout);
        assertEquals(3, prices.getChildCount());
        // Child 1 of each line is its amount text. The Fees amount keeps its normal style.
        assertEquals(Typeface.NORMAL, ((TextView) ((ViewGroup) prices.getChildAt(1)).getChildAt(1)).getTypeface().getStyle());
        // Only the Total line's amount is bold.
        assertEquals(Typeface.BOLD, ((TextView) ((ViewGroup) prices.getChildAt(2)).getChildAt(1)).getTypeface().getStyle());
    }

    @Test
    public void startSendsScreenShownWithTheHostAwareEventId() {
        List<String> eventIds = new ArrayList<>();
        // getInstance uses the application context, so this receiver shares the manager that the
        // fragment sends through.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                eventIds.add(intent.getStringExtra(TmxTicketDetailsView.EXTRA_EVENT_ID));
            }
        }, new IntentFilter(TmxTicketDetailsView.ACTION_TICKET_DETAILS_SCREEN_SHOWN));
        EventTicket hostTicket = new EventTicket();
        hostTicket.mIsHostTicket = true;
        hostTicket.mEventId = "event-1";
        hostTicket.mDiscoEventId = "disco-1";
        EventTicket ticket = new EventTicket();
        ticket.mEventId = "event-2";
        ticket.mDiscoEventId = "disco-2";

        // The host ticket's id comes from its disco event id, and the other ticket sends its plain
        // event id.
        show(hostTicket, 1);
        show(ticket, 1);

        // Each show drains the looper before the next one, so the ids arrive in the order the
        // screens were shown.
        assertEquals(Arrays.asList("disco-1", "event-2"), eventIds);
    }
}
