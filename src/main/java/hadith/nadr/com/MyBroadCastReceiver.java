/*
 * Posts a daily notification for one hadith and keeps the daily alarm that triggers it scheduled.
 * Two kinds of broadcast arrive. A BOOT_COMPLETED broadcast re-creates the repeating alarm. An
 * intent with no action, which is what that alarm delivers, shows the notification. For the
 * notification, the hadith JSON is loaded into AppData.Hadiths if it is absent, the stored
 * "indexRead" position is read from the "nadr_settings" preferences, and NotificationHelper builds
 * the notification; NotificationHelper also advances and saves that position.
 */
package hadith.nadr.com;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("NewApi")
public class MyBroadCastReceiver extends BroadcastReceiver {
	
	/**
	 * Finds the next moment matching the hour from AppData.hour_1[0] and the minute from
	 * AppData.minute, then registers a daily repeating RTC_WAKEUP alarm aimed at this receiver.
	 * For example, at 21:30 with an alarm hour of 20, the first run is tomorrow at 20:00.
	 */
	private void setAlarams(Context mainbase)
	{
		Calendar rightNow = Calendar.getInstance();

		int currentHourIn24Format = rightNow.get(Calendar.HOUR_OF_DAY);
		int currentMinutes = rightNow.get(Calendar.MINUTE);
		int currentSeconed = rightNow.get(Calendar.SECOND);
		
		SharedPreferences pref =mainbase.getSharedPreferences("nadr_settings", Context.MODE_PRIVATE);
        int alarmHour=AppData.hour_1[0],alarmMinute=AppData.minute,alarmSeconed=0;
        Intent intent = new Intent(mainbase, MyBroadCastReceiver.class);
        intent.putExtra("indexRead", pref.getInt("indexRead", 0));
        // Request code 8888 with FLAG_UPDATE_CURRENT yields an equal PendingIntent on every call,
        // so rescheduling replaces the earlier alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mainbase, 8888, intent, PendingIntent.FLAG_UPDATE_CURRENT);	       
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, alarmHour);
        calendar.set(Calendar.MINUTE, alarmMinute);
        calendar.set(Calendar.SECOND, alarmSeconed);
        // if the alarm time has already passed today, start tomorrow
        if(currentHourIn24Format>alarmHour)
        	calendar.add(Calendar.DATE, 1);
        else if(currentHourIn24Format==alarmHour){
        	// The comparison drops to seconds only when hours and minutes are equal. With the
        	// alarm at 20:00:00, a call at 20:00:05 moves to tomorrow, while 20:00:00 exactly
        	// stays today.
        	if(currentMinutes>alarmMinute)
        		calendar.add(Calendar.DATE, 1);
        	else if(currentMinutes==alarmMinute)
        		if(currentSeconed>alarmSeconed)
        			calendar.add(Calendar.DATE, 1);        		
        }

	        
		 AlarmManager alarmManager = (AlarmManager) mainbase.getSystemService(Context.ALARM_SERVICE);
		 // The interval 1000*60*60*24 is 86,400,000 ms, one day.
		 alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 1000*60*60*24, pendingIntent);
	}
	
	@Override
	 public void onReceive(Context mainbase, Intent intent) {
		 
		// The alarm intent is built with an explicit class and no action, so a null action
		// identifies an alarm firing rather than a system broadcast.
		if(intent.getAction()!= null)
	    {
	        if( intent.getAction().equals("android.intent.action.BOOT_COMPLETED") )
	        {
	        	//set the alarms here
	        	setAlarams(mainbase);
	        }
	        // Every broadcast that has an action returns here, so only the alarm path posts a
	        // notification.
	        return;
	    }
			
		// The hadith array is loaded lazily here so this broadcast can work even if nothing has
		// filled AppData yet. If parsing throws a JSONException, the array stays null.
		if(AppData.Hadiths==null){
			String j=Reader.loadJSONFromAsset(mainbase);	
			try {
				AppData.Hadiths=new JSONArray(j);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		SharedPreferences pref =mainbase.getSharedPreferences("nadr_settings", Context.MODE_PRIVATE);
		int i=pref.getInt("indexRead", 0);
		NotificationHelper notificationHelper=new NotificationHelper(mainbase);
			android.app.Notification.Builder nb=notificationHelper.getChannelNotification(i);
            // The notification id is the stored index from before NotificationHelper advances it,
            // so each position gets its own id and replaces only an earlier notification with that
            // same id.
            notificationHelper.getManager().notify(i , nb.build());
			    
	}
}
