/*
 * Opens the About screen and checks its two buttons: btnfb starts a view intent for a fixed page,
 * and btngp starts a chooser wrapping a share intent whose text ends with the app's store link.
 */
package hadith.nadr.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void theLinkButtonOpensTheBrowserAndTheShareButtonSharesTheStoreLink() {
        About screen = Robolectric.buildActivity(About.class).setup().get();

        screen.btnfb.performClick();
        // getNextStartedActivity removes the intent it returns, so each call reads the one started
        // by the click just before it.
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://social.example/app-page"), browser.getData());

        screen.btngp.performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=hadith.nadr.com"));
    }
}
