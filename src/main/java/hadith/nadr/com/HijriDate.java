/*
 * Converts today's local date to a Julian day number, counts the days since the Hijri epoch, and
 * derives year, month and day with the arithmetic calendar of yearStart.
 */
package hadith.nadr.com;

import java.util.Calendar;

/**
 * Today's date in the arithmetic (civil) Hijri calendar, for devices without
 * android.icu.util.IslamicCalendar.
 */
public class HijriDate {

    /** Julian day of 1 Muharram, year 1 (Friday, 16 July 622). */
    private static final long HIJRI_EPOCH = 1948440;
    /** Julian day of 1 January 1970. */
    private static final long UNIX_EPOCH = 2440588;

    /**
     * Returns {Julian day, Gregorian year, Gregorian month (0-11), Gregorian day, Hijri year,
     * Hijri day of the month + 1, Hijri month (0-11)} for today in the default time zone.
     */
    public static double[] getDayDate() {
        Calendar today = Calendar.getInstance();
        // Adding the zone and daylight offsets puts the day boundary at local midnight instead of
        // UTC midnight.
        long localMillis = today.getTimeInMillis() + today.get(Calendar.ZONE_OFFSET) + today.get(Calendar.DST_OFFSET);
        long julianDay = Math.floorDiv(localMillis, 86400000L) + UNIX_EPOCH;

        long days = julianDay - HIJRI_EPOCH;
        // For days = 0: floorDiv(10646, 10631) = 1, yearStart(1) = 0, month = ceil(-29 / 29.5) = 0
        // and day = 1, so the epoch day comes out as 1 Muharram of year 1.
        long year = Math.floorDiv(30 * days + 10646, 10631);
        int month = (int) Math.min(11, Math.ceil((days - 29 - yearStart(year)) / 29.5));
        long day = days - (long) Math.ceil(29.5 * month) - yearStart(year) + 1;

        return new double[]{julianDay, today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH), year, day + 1, month};
    }

    /** Days from the epoch to the first day of the Hijri year; 11 of every 30 years are leap. */
    private static long yearStart(long year) {
        return (year - 1) * 354 + Math.floorDiv(3 + 11 * year, 30);
    }
}
