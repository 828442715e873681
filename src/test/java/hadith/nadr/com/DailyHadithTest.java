/*
 * Checks the date-driven and daily parts of the app under Robolectric: which hadith a Hijri date
 * selects, that HijriDate agrees with IslamicCalendar, and that the repeating alarm posts the next
 * hadith, stores the advanced index and is set again after boot. The tests move Robolectric's
 * clock and read the "nadr_settings" preferences that the app updates.
 */
package hadith.nadr.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.icu.util.IslamicCalendar;
import android.os.Looper;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class DailyHadithTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Moves Robolectric's clock, which IslamicCalendar reads, to noon of a Hijri date. */
    private static void moveClockTo(int hijriYear, int hijriMonth, int day) {
        IslamicCalendar date = new IslamicCalendar(hijriYear, hijriMonth, day, 12, 0, 0);
        // advanceBy moves the clock by the difference from its current value; the dates in the
        // first test rise, so every call moves it forward. Noon keeps the instant well away from
        // either midnight.
        ShadowSystemClock.advanceBy(Duration.ofMillis(date.getTimeInMillis() - ShadowSystem.currentTimeMillis()));
    }

    private static String card(int index) throws Exception {
        // Compares by card number, which names a hadith apart from where the list puts it.
        return AppData.Hadiths.getJSONObject(index).getString("رقم البطاقة");
    }

    @Test
    public void aHijriDateThatARuleNamesShowsItsCardAndOtherDaysNone() throws Exception {
        moveClockTo(1448, IslamicCalendar.MUHARRAM, 9);
        // The screen takes its start hadith from the date, so screen.index points at the card
        // named for 9 Muharram.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("10121", card(screen.index));

        moveClockTo(1448, IslamicCalendar.DHU_AL_HIJJAH, 9);
        // getHadithFromId reads the clock itself, so after each move no new activity is needed.
        assertEquals("8288", card(AppData.getHadithFromId()));
        moveClockTo(1449, IslamicCalendar.DHU_AL_QIDAH, 12);
        assertEquals("4538", card(AppData.getHadithFromId()));
        // The day-12 rule leaves out Dhu al-Hijjah, and the card of 9 Ramadan is not in the list.
        moveClockTo(1449, IslamicCalendar.DHU_AL_HIJJAH, 12);
        assertEquals(-1, AppData.getHadithFromId());
        moveClockTo(1450, IslamicCalendar.RAMADAN, 3);
        assertEquals(-1, AppData.getHadithFromId());
    }

    @Test
    public void hijriDateGivesTheDayAndMonthOfIslamicCalendar() {
        // HijriDate reads the real clock: move Robolectric's there too.
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis() - ShadowSystem.currentTimeMillis()));
        IslamicCalendar today = new IslamicCalendar();
        double[] date = HijriDate.getDayDate();
        // date[5] holds the day of the month plus one, hence the subtraction; both sides count
        // months from 0.
        assertEquals(today.get(Calendar.DAY_OF_MONTH), (int) date[5] - 1);
        assertEquals(today.get(Calendar.MONTH), (int) date[6]);
    }

    /**
     * Asserts the alarm the app keeps: a wall-clock wake-up repeating every 24 h at
     * AppData.hour_1[0]:AppData.minute, still in the future, firing MyBroadCastReceiver; it is
     * returned so tests can fire it.
     */
    private static ShadowAlarmManager.ScheduledAlarm dailyAlarm(Context context) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(24 * 60 * 60 * 1000L, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(AppData.hour_1[0], at.get(Calendar.HOUR_OF_DAY));
        assertEquals(AppData.minute, at.get(Calendar.MINUTE));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        assertEquals(MyBroadCastReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        return alarm;
    }

    @Test
    public void theDailyAlarmPostsTheNextHadithAndItsNotificationOpensIt() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The last stored index wraps to the first hadith.
        app.getSharedPreferences("nadr_settings", Context.MODE_PRIVATE).edit()
                .putInt("indexRead", AppData.Hadiths.length() - 2).commit();

        // Sending the PendingIntent delivers the broadcast as the alarm would; idle runs it on the
        // main looper before anything is checked.
        dailyAlarm(app).operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        // The notification id is the index stored before the alarm while its title is hadith 0's,
        // and the stored index becomes 1, one past the hadith shown.
        Notification posted = shadowOf(notifications).getNotification(AppData.Hadiths.length() - 2);
        assertEquals(AppData.Hadiths.getJSONObject(0).getString("عنوان الحديث"),
                posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, app.getSharedPreferences("nadr_settings", Context.MODE_PRIVATE).getInt("indexRead", -1));

        posted.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        // Opening the notification's intent lands the screen on the hadith it announced, index 0.
        assertEquals(0, screen.index);

        // The next alarm advances the index and shows the second hadith.
        dailyAlarm(app).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppData.Hadiths.getJSONObject(1).getString("عنوان الحديث"),
                shadowOf(notifications).getNotification(1).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(2, app.getSharedPreferences("nadr_settings", Context.MODE_PRIVATE).getInt("indexRead", -1));
    }

    @Test
    public void afterBootTheAlarmIsSetAgainAndNothingIsPosted() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        // After boot the dailyAlarm checks must hold again, and no notification may appear because
        // boot only schedules.
        dailyAlarm(app);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }
}
