/*
 * Builds the daily hadith notification as a ContextWrapper. On API 26 and later the constructor
 * registers a high-importance channel. The NotificationManager is fetched once and cached for
 * later calls. getChannelNotification picks the next hadith position and persists it unless
 * AppData supplies an override. It then takes the title from AppData.Hadiths and returns a builder
 * whose tap opens MainActivity at that position; the caller builds and posts the notification.
 */
package hadith.nadr.com;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;

import org.json.JSONException;

@SuppressLint("NewApi")
public class NotificationHelper extends ContextWrapper {
	/**
	 * The same id is used when creating the channel and when building on API 26 and later, so both
	 * must stay equal.
	 */
	public static final String channelID = "channelID";
	public static final String channelName = "Channel Name";
	private NotificationManager mManager;
	Context mainbase;

	/**
	 * A helper is created for every notification, so createChannel runs each time. Registering an
	 * existing channel id again does not create a duplicate.
	 */
	public NotificationHelper(Context base) {
		super(base);
		mainbase=base;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			createChannel();
		}
	}

	/**
	 * Swaps each ASCII digit for the matching Arabic-Indic digit and leaves all other characters
	 * alone, so "125" becomes "١٢٥". A null argument throws.
	 */
	public String convertNumber(String restoredText){
		restoredText = restoredText.replace('1','١');
		restoredText = restoredText.replace('2','٢');
		restoredText = restoredText.replace('3','٣');
		restoredText = restoredText.replace('4','٤');
		restoredText = restoredText.replace('5','٥');
		restoredText = restoredText.replace('6','٦');
		restoredText = restoredText.replace('7','٧');
		restoredText = restoredText.replace('8','٨');
		restoredText = restoredText.replace('9','٩');
		restoredText = restoredText.replace('0','٠');
		return restoredText;

	}
	@TargetApi(Build.VERSION_CODES.O)
	private void createChannel() {
		NotificationChannel notificationChannel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH);
		getManager().createNotificationChannel(notificationChannel);
	}

	/**
	 * The manager is created on first use and reused afterwards. This is not synchronized, so it
	 * relies on calls coming from one thread.
	 */
	public NotificationManager getManager() {
		if (mManager == null) {
			mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return mManager;
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public android.app.Notification.Builder getChannelNotification(int i) {
		// A result of -1 means no override. In that case the position comes from the caller, which
		// passes the stored "indexRead" value.
		int index=AppData.getHadithFromId();
		if(index!=-1)
			i=index;
		// The stored value is advanced by one and wraps to 1 once it reaches length-1. With 10
		// elements, a stored 8 becomes 9 and wraps to 1, so i stays in 1..8 and the shown element
		// i-1 stays in 0..7.
		i=i+1;
		if(i>=AppData.Hadiths.length()-1)
			i=1;
		// The position is saved only on the default path, so an override from AppData does not
		// move the daily sequence.
		if(index==-1){
			SharedPreferences pref =getSharedPreferences("nadr_settings", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit= pref.edit();
			edit.putInt("indexRead", i);
			edit.commit();
			
		}
		Intent intent = new Intent(mainbase, MainActivity.class);
		// The extra is the zero-based array position, which is the same element used for the title
		// below.
		intent.putExtra("fromNotification", i-1);
        
		// With the fixed request code 77777 and FLAG_UPDATE_CURRENT, every new notification
		// overwrites the extra of earlier ones.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 77777, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	      Resources res = getResources();		
	     // The title falls back to this text when the lookup below throws.
	     String hadithTitle="نضر الله امرأً سمع منا حديثا فحفظه حتى يبلغه غيره";     	    	 
	      try {
	    	  // getJSONObject throws a JSONException when the position is out of range or the
	    	  // entry is not an object, and getString does the same when the key is missing;
	    	  // either way the default title above is kept.
	    	  hadithTitle= AppData.Hadiths.getJSONObject(i-1).getString("عنوان الحديث").toString();
	    	  
	      } catch (JSONException e) {
			e.printStackTrace();
		}
	      
		// From API 26 on, sound and priority come from the channel's importance. The builder for
		// older versions therefore sets sound, alert-once and PRIORITY_MAX itself.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				return new android.app.Notification.Builder(getApplicationContext(), channelID)
				.setContentTitle(hadithTitle)
				.setContentText("نضر الله امرأً سمع منا حديثا فحفظه حتى يبلغه غيره")
				.setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.hadith))
				.setSmallIcon(R.drawable.ic_launcher)
				.setOngoing(true)
				.setContentIntent(contentIntent)
				.setAutoCancel(true);

			} else {
				return new android.app.Notification.Builder(getApplicationContext())
						.setContentTitle(hadithTitle)
						.setContentText("نضر الله امرأً سمع منا حديثا فحفظه حتى يبلغه غيره")
						.setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.hadith))
						.setSmallIcon(R.drawable.ic_launcher)
						.setOngoing(true)
						.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
						.setOnlyAlertOnce(true)
						.setPriority(Notification.PRIORITY_MAX)
						.setContentIntent(contentIntent)
						.setAutoCancel(true);
			}
		}
}
