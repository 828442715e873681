/*
 * Holds static state shared across the app: the preferences file name, a default hour and minute,
 * and the loaded hadith JSON array. It also has Arabic text helpers and a date-based lookup.
 * prepare and removeTashkel normalise text by stripping characters outside one letter range and
 * folding letter variants. getHadithFromId picks a card number for certain Hijri or Gregorian
 * dates and returns that card's index in Hadiths, or -1. Hadiths must be filled before the lookup
 * runs; if it is null, the error is caught and -1 is returned.
 */
package hadith.nadr.com;

import android.icu.util.IslamicCalendar;
import android.os.Build;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppData {

    public static String MY_PREFS_NAME = "nadr_settings" ;
    public static String[] removeTashkel ;

    /**
     * Default time of hour 9 and minute 0; these are not final, so other code can change them.
     */
    public static int [] hour_1 = {9} ;
    public static  int minute = 0 ;

    /**
     * Each element is an object whose "رقم البطاقة" field holds the card number that
     * getHadithFromId matches against.
     */
    public static JSONArray Hadiths ;

    public static String prepare (String word){

        // Folds the three alef forms to bare alef, teh marbuta to heh and yeh to alef maksura, so
        // "أمة" becomes "امه".
        return word.replace("آ" , "ا").replace("أ" , "ا").replace("إ" , "ا").replace("ة" , "ه").replace('ي' , 'ى');
    }

    public static String removeTashkel(String quranText) {
        // Keeps only characters from U+0622 through U+064A plus the space; diacritics lie above
        // that range and are removed, along with digits, punctuation and Latin letters.
        Pattern reg = Pattern.compile("[^آ-ي ]");
        Matcher matcher = reg.matcher(quranText);
        quranText = matcher.replaceAll("");
        return prepare(quranText);
    }


    public static int getHadithFromId() {
        try {

            // Gregorian day and month in the device's default time zone; 1 is added because
            // Calendar.MONTH counts from zero.
            Calendar rightNow = Calendar.getInstance();
            int day = rightNow.get(Calendar.DAY_OF_MONTH);
            int month_m = rightNow.get(Calendar.MONTH) + 1;

            int hadith_id = -1;
            int day_of_moth = 0;
            int hijri_month = 0;

            // IslamicCalendar needs API 24; older devices take the Hijri month and day from
            // HijriDate instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                IslamicCalendar cal = new IslamicCalendar();
                day_of_moth = cal.get(Calendar.DAY_OF_MONTH);
                hijri_month = cal.get(Calendar.MONTH) + 1;

            } else {
                double[] dateChangedHijri = HijriDate.getDayDate();
                hijri_month = ((int) dateChangedHijri[6]) + 1;
                day_of_moth = ((int) dateChangedHijri[5] - 1);
            }

            // The first matching branch wins. Day 12 of Hijri month 1 gives 4538 even if the
            // Gregorian date is 31 December, because Hijri rules are checked first. Day 12 of
            // month 9 or 12 skips that rule.
            if (hijri_month == 1 && day_of_moth == 9) {
                hadith_id = 10121;
            } else if (hijri_month == 12 && day_of_moth == 9) {
                hadith_id = 8288;
            } else if (hijri_month != 12 && hijri_month != 9 && day_of_moth == 12) {
                hadith_id = 4538;
            } else if (hijri_month == 8 && day_of_moth == 1) {
                hadith_id = 6213;
            } else if (hijri_month == 8 && day_of_moth == 25) {
                hadith_id = 4508;
            } else if (hijri_month == 9 && day_of_moth == 1) {
                hadith_id = 10107;
            } else if (hijri_month == 9 && day_of_moth == 2) {
                hadith_id = 10107;
            } else if (hijri_month == 9 && day_of_moth == 3) {
                hadith_id = 4522;
            } else if (hijri_month == 9 && day_of_moth == 4) {
                hadith_id = 3569;
            } else if (hijri_month == 9 && day_of_moth == 5) {
                hadith_id = 3591;
            } else if (hijri_month == 9 && day_of_moth == 6) {
                hadith_id = 2753;
            } else if (hijri_month == 9 && day_of_moth == 7) {
                hadith_id = 2754;
            } else if (hijri_month == 9 && day_of_moth == 19) {
                hadith_id = 4540;
            } else if (hijri_month == 9 && day_of_moth == 20) {
                hadith_id = 4944;
            } else if (hijri_month == 10 && day_of_moth == 1) {
                hadith_id = 4527;
            } else if (hijri_month == 11 && day_of_moth == 27) {
                hadith_id = 8954;
            } else if ((month_m == 4 && day == 24)|| (month_m == 1 && day == 7)){
                hadith_id = 3406 ;
            }else if (month_m == 12 && day == 31){
                hadith_id = 3272 ;
            }

            // Linear scan that returns the first index whose card number equals the id as a
            // string, e.g. 4538 matches "4538".
            if (hadith_id != -1){
                for (int i=0;i<AppData.Hadiths.length();i++){
                    JSONObject Hadiths_obj = AppData.Hadiths.getJSONObject(i) ;
                    String id_hadith_des = Hadiths_obj.getString("رقم البطاقة").toString();
                    if (id_hadith_des.equals(hadith_id+"")){
                        return i ;
                    }
                }
            }else{
                return -1;
            }


        } catch (Exception ee) {


        }
        // Reached when no card has the chosen number, or when any exception is swallowed, such as
        // Hadiths being null or a card lacking the key.
        return -1 ;
    }
}
