package com.dranotix.presencesdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.Date;

public final class DateUtil {
    private DateUtil() {
    }

    /**
     * Reads an ISO-8601 UTC date such as 2026-03-14T19:30:00Z; null when empty or unreadable.
     */
    public static Date parseDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            return Date.from(Instant.parse(date));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /**
     * The date and time in the context's locale and time zone; an empty string when unreadable.
     */
    public static String getFormattedDate(Context context, String date) {
        Date parsed = parseDate(date);
        if (parsed == null) {
            return "";
        }
        return DateUtils.formatDateTime(context, parsed.getTime(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
    }
}
