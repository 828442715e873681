/*
 * Reproduces a launcher start: it asks the package manager for the launch intent, loads the
 * activity class it names, runs it through its start-up lifecycle and prints the category, hadith,
 * takhrij, source and explanation fields. Only a missing launcher activity fails it; the printed
 * output is for reading.
 */
package hadith.nadr.com;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Starts the app in Robolectric, its host here, as a user opens it from the launcher, and prints
 * what the main screen shows. Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        // A device's clock shows the real time; Robolectric's starts elsewhere.
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis() - ShadowSystem.currentTimeMillis()));

        Context context = RuntimeEnvironment.getApplication();

        // What the home screen starts: ACTION_MAIN, CATEGORY_LAUNCHER, the manifest's launcher activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no launcher activity in the manifest", launch);
        // asSubclass throws ClassCastException if the manifest names a class that is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives create, start, post-create, resume and visible, so the views hold what the
        // user would first see.
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("Category:    " + text(screen, R.id.txtCateogry));
        System.out.println("Hadith:      " + text(screen, R.id.txtHadith));
        System.out.println("Takhrij:     " + text(screen, R.id.txtTa5reg));
        System.out.println("Source:      " + text(screen, R.id.txtBookHadith));
        System.out.println("Explanation: " + text(screen, R.id.txtExplain));
    }

    private static CharSequence text(Activity screen, int id) {
        // The cast assumes each id is a TextView on the launched screen; an id missing from it
        // gives a NullPointerException.
        return ((TextView) screen.findViewById(id)).getText();
    }
}
