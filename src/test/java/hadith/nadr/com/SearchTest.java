/*
 * Runs the Search screen against a local search service started before each test, whose address is
 * stored in the "dorar_api" preference of AppData.MY_PREFS_NAME. It checks the results text, the
 * no-result message, the offline toast, the back button and text shared in from other apps. The
 * tests wait for the background answer by sleeping and idling the main looper.
 */
package hadith.nadr.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import search.HadithSearchStub;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private HadithSearchStub service;

    @Before
    public void pointTheAppAtTheSearchStandIn() throws Exception {
        service = HadithSearchStub.start();
        // commit writes synchronously, so the preference is in place before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppData.MY_PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("dorar_api", service.address()).commit();
    }

    @After
    public void stopTheStandIn() {
        // Stopping after each test frees the service so the next @Before can start a fresh one.
        service.stop();
    }

    private static Search search(String words) {
        Search screen = Robolectric.buildActivity(Search.class).setup().get();
        screen.searchField.setText(words);
        // Fires the keyboard's search action on the field, the path a user's search key takes.
        screen.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return screen;
    }

    /** Lets the search task answer and its result reach the screen. */
    private static void waitForResult(Search screen) throws InterruptedException {
        for (int i = 0; i < 200 && screen.progressBar1.getVisibility() == View.VISIBLE; i++) {
            // Sleeping lets the background task receive its answer, and idling then runs whatever
            // it posted to the main thread; at most 200 rounds of 25 ms, about 5 s.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, screen.progressBar1.getVisibility());
    }

    private static void assertBothFastingHadithsWithTheWordInRed(Search screen) {
        assertEquals(View.VISIBLE, screen.txtResult.getVisibility());
        Spanned result = (Spanned) screen.txtResult.getText();
        String text = result.toString();
        assertTrue(text, text.contains("1 - عن عبد الله بن عباس"));
        assertTrue(text, text.contains("2 - عن أبي قتادة الأنصاري"));
        assertTrue(text, text.contains("المصدر: صحيح مسلم"));
        // Counts red spans: there must be exactly two, one per hadith, each covering exactly the
        // word searched.
        int red = 0;
        for (ForegroundColorSpan span : result.getSpans(0, result.length(), ForegroundColorSpan.class)) {
            if (span.getForegroundColor() == 0xffff0000) {
                assertEquals("عاشوراء", text.substring(result.getSpanStart(span), result.getSpanEnd(span)));
                red++;
            }
        }
        assertEquals(2, red);
    }

    @Test
    public void aSearchShowsEachHadithThatHoldsTheWordWithTheWordInRed() throws Exception {
        Search screen = search("عاشوراء");
        waitForResult(screen);
        assertBothFastingHadithsWithTheWordInRed(screen);
    }

    @Test
    public void aWordThatNoHadithHoldsSaysSo() throws Exception {
        Search screen = search("كلمة");
        waitForResult(screen);
        // The result text stays hidden, and only the label reports that nothing was found.
        assertEquals("عذرا لا توجد نتائج", screen.txtlblAboutInfo.getText().toString());
        assertEquals(View.GONE, screen.txtResult.getVisibility());
    }

    @Test
    public void withoutANetworkItAsksForOne() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app report that there is no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Search screen = search("عاشوراء");
        assertEquals("تأكد من الإتصال بالإنترنت", ShadowToast.getTextOfLatestToast());
        // The toast and the hidden progress bar are checked at once, with no waiting for a result.
        assertEquals(View.GONE, screen.progressBar1.getVisibility());
    }

    @Test
    public void theBackButtonClosesTheScreen() {
        Search screen = Robolectric.buildActivity(Search.class).setup().get();
        screen.backBtn.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void textSharedIntoTheAppIsSearched() throws Exception {
        Intent shared = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "عاشوراء");
        // Resolving the intent proves the manifest routes plain-text shares to Search.
        assertEquals(Search.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(shared, 0).activityInfo.name);
        Search screen = Robolectric.buildActivity(Search.class, shared).setup().get();
        // The shared text fills the search field and is searched without a key press.
        assertEquals("عاشوراء", screen.searchField.getText().toString());
        waitForResult(screen);
        assertBothFastingHadithsWithTheWordInRed(screen);
    }
}
