/*
 * Drives MainActivity through Robolectric as a user would: launching plainly or as a notification
 * does, clicking tabs and share buttons, moving the seek bar, swiping the card and typing in the
 * search box, then checks the views against the JSON in AppData.Hadiths. Card text is compared
 * through letters because the card adds colour spans and spacing, and shares are read from the
 * chooser the app starts.
 */
package hadith.nadr.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static MainActivity launch() {
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    /** Opens the main screen as the notification for the hadith at index does. */
    private static MainActivity launchOn(int index) {
        // The extra "fromNotification" fixes which hadith opens, so tests can pick known cards
        // instead of the date's.
        return launch(new Intent(Intent.ACTION_MAIN).putExtra("fromNotification", index));
    }

    private static JSONObject hadith(int index) throws Exception {
        return AppData.Hadiths.getJSONObject(index);
    }

    /** The letters and single spaces of a text, as the card shows it without its colours. */
    private static String letters(CharSequence text) {
        // Folding both sides and collapsing runs of spaces to one lets a coloured card compare
        // equal to the plain JSON text.
        return AppData.removeTashkel(text.toString()).replaceAll(" +", " ").trim();
    }

    private static int drawableOf(ImageView view) {
        // The resource id the drawable was created from, so image state is compared by id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static Intent sharedIntent() {
        // Each call takes the next started activity and so consumes one share.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void textIsFoldedToBareLettersAndOneFormOfEachVariant() {
        // prepare maps آ, أ and إ to ا, ة to ه and ي to ى, leaving one form per variant.
        assertEquals("ا ا ا ه ى", AppData.prepare("آ أ إ ة ي"));
        // removeTashkel also drops the guillemets, digits, brackets, comma and Latin word, leaving
        // only Arabic letters and spaces, as the two trailing spaces show.
        assertEquals("انما الاعمال بالنىات  ", AppData.removeTashkel("«إِنَّمَا الأَعْمَالُ بِالنِّيَّاتِ» (1), Bukhari."));
        assertEquals(AppData.removeTashkel("امرأة"), AppData.removeTashkel("إمْرَأَةٌ"));
    }

    @Test
    public void launchShowsAHadithFromTheFileWithItsDetails() throws Exception {
        MainActivity screen = launch();

        JSONObject shown = hadith(screen.index);
        assertEquals(letters(shown.getString("الحديث")), letters(screen.txtHadith.getText()));
        // The takhrij line joins the takhrij and the grade with " - ".
        assertEquals(shown.getString("التخريج") + " - " + shown.getString("درجة الحديث"), screen.txtTa5reg.getText().toString());
        assertEquals(shown.getString("مصدر متن الحديث"), screen.txtBookHadith.getText().toString());
        assertEquals(shown.getString("المعنى الإجمالي"), screen.txtExplain.getText().toString());
        String category = shown.getString("موضوعات الحديث الفرعية الأخرى");
        // An empty sub-topic shows the fixed word "حديث" instead of an empty category.
        assertEquals(category.isEmpty() ? "حديث" : category, screen.txtCateogry.getText().toString());
    }

    @Test
    public void setHadithColoursTheQuotedOrTheSpokenPartAndFallsBackToAPlainCategory() throws Exception {
        // Card 1002: a text in « » and an empty sub-topic.
        MainActivity quoted = launchOn(1);
        Spanned text = (Spanned) quoted.txtHadith.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // Quoted text gets exactly one span, whose colour and covered words are both checked.
        assertEquals(0xffe3ae53, spans[0].getForegroundColor());
        assertEquals("من حسن إسلام المرء تركه ما لا يعنيه",
                text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString().trim());
        assertEquals("حديث", quoted.txtCateogry.getText().toString());

        // Card 1003: no « », so the words after the colons are coloured.
        MainActivity spoken = launchOn(2);
        text = (Spanned) spoken.txtHadith.getText();
        spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertTrue(spans.length > 0);
        // The last span runs to the end of the text, and nothing before the first span holds the
        // spoken words, so colouring starts after the colons.
        String coloured = text.subSequence(text.getSpanStart(spans[spans.length - 1]), text.length()).toString();
        assertTrue(coloured, coloured.contains("فليقل خيرا أو ليصمت"));
        assertFalse(text.toString().substring(0, text.getSpanStart(spans[0])).contains("فليقل"));
        assertEquals(hadith(2).getString("موضوعات الحديث الفرعية الأخرى"), spoken.txtCateogry.getText().toString());
    }

    @Test
    public void eachTabShowsItsContentAndMarksItsImage() throws Exception {
        MainActivity screen = launchOn(0);
        JSONObject shown = hadith(0);

        screen.btnBenifits.performClick();
        String[] benefits = shown.getString("فوائد الحديث").split("\n");
        // The benefits tab numbers each line of the benefits field as "n: ", one per line.
        assertEquals("1: " + benefits[0] + "\n2: " + benefits[1] + "\n3: " + benefits[2],
                screen.txtExplain.getText().toString().trim());
        assertEquals(R.drawable.abenifts, drawableOf(screen.imgBen));
        // The clicked tab's image becomes R.drawable.abenifts while the explanation image is back
        // to R.drawable.explain; each click moves the a-prefixed form to the new tab.
        assertEquals(R.drawable.explain, drawableOf(screen.imgExplain));

        screen.btnWords.performClick();
        assertTrue(screen.txtExplain.getText().toString().startsWith("النيات : جمع نية، وهي قصد القلب\n"));
        assertEquals(R.drawable.aword, drawableOf(screen.imgWord));
        assertEquals(R.drawable.benifts, drawableOf(screen.imgBen));

        // settingBtn shows the English translation of the hadith and of its explanation, separated
        // by a blank line.
        screen.settingBtn.performClick();
        assertEquals(shown.getString("ترجمة الحديث - إنجليزي") + "\n\n" + shown.getString("ترجمة المعنى الإجمالي - إنجليزي"),
                screen.txtExplain.getText().toString());

        screen.btnExplain.performClick();
        assertEquals(shown.getString("المعنى الإجمالي"), screen.txtExplain.getText().toString());
        assertEquals(R.drawable.aexplain, drawableOf(screen.imgExplain));
        assertEquals(R.drawable.word, drawableOf(screen.imgWord));
    }

    @Test
    public void theSeekBarSetsBothTextSizes() {
        MainActivity screen = launch();
        // Progress 10 gives 33 sp for the hadith and 31 sp for the explanation; getTextSize
        // returns pixels, so the expected sizes are scaled by the display density.
        screen.sakbar.setProgress(10);
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, screen.getResources().getDisplayMetrics());
        assertEquals(33 * sp, screen.txtHadith.getTextSize(), 0.01);
        assertEquals(31 * sp, screen.txtExplain.getTextSize(), 0.01);
    }

    private static void swipe(MainActivity screen, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        screen.motionLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // A down event and an up event 100 ms apart, with no move events between them.
        screen.motionLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void aHorizontalSwipeOnTheCardShowsAHadithAndAVerticalOneDoesNot() throws Exception {
        MainActivity screen = launch();
        // Blanking the text first makes any reload visible: the vertical swipe must leave it blank
        // and the horizontal one must fill it again.
        screen.txtHadith.setText("");
        swipe(screen, 20, 100, 20, 500);
        assertEquals("", screen.txtHadith.getText().toString());

        swipe(screen, 300, 100, 20, 120);
        assertEquals(letters(hadith(screen.index).getString("الحديث")), letters(screen.txtHadith.getText()));
    }

    private static ListView listIn(View view) {
        // Depth-first search that returns the first ListView found, or null.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** The list of the search box's drop-down, in the popup window. */
    private static ListView dropDownList() {
        ArrayList<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The drop-down popup is added as a window of its own, so it is the most recently added
        // window view.
        return listIn(windows.get(windows.size() - 1));
    }

    @Test
    public void typingAWordWithOtherMarksListsItsHadithsAndPickingOneShowsIt() throws Exception {
        MainActivity screen = launchOn(0);
        DelayAutoComplete box = screen.autoCompleteTxt;
        box.requestFocus();
        // "عاشوراء" with marks and another alef form.
        box.setText("عآشُورَاءَ");
        // Polls up to 100 times 100 ms of looper time, which covers the 750 ms typing delay and
        // the adapter's background filtering.
        for (int i = 0; i < 100 && box.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Robolectric's window reports itself hidden, so the box does not open its drop-down alone.
        box.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        // Two hadiths contain the folded word, listed in list order: cards 10121 then 8288.
        assertEquals(2, box.getAdapter().getCount());
        assertEquals("10121", ((JSONObject) box.getAdapter().getItem(0)).getString("رقم البطاقة"));
        assertEquals("8288", ((JSONObject) box.getAdapter().getItem(1)).getString("رقم البطاقة"));

        // A tap on the second row of the drop-down.
        ListView rows = dropDownList();
        rows.performItemClick(rows.getChildAt(1), 1, rows.getItemIdAtPosition(1));
        // Picking a row writes the hadith's text into the box through convertResultToString, and
        // the screen switches to that hadith, index 4.
        assertEquals(hadith(4).getString("الحديث"), box.getText().toString());
        assertEquals(4, screen.index);
        assertEquals(hadith(4).getString("مصدر متن الحديث"), screen.txtBookHadith.getText().toString());
    }

    @Test
    public void shareAsTextSendsTheHadithWithTheActiveTab() throws Exception {
        MainActivity screen = launchOn(0);
        JSONObject shown = hadith(0);
        // Every text share ends with this footer holding the app's hashtag line and store link.
        String footer = "\n\nمن برنامج #نضر\nhttps://play.google.com/store/apps/details?id=hadith.nadr.com";

        screen.btnShareTxt.performClick();
        // With the explanation tab active, the share holds the hadith and its explanation.
        assertEquals(shown.getString("الحديث") + "\n\n" + shown.getString("المعنى الإجمالي") + footer,
                sharedIntent().getStringExtra(Intent.EXTRA_TEXT));

        screen.btnBenifits.performClick();
        screen.btnShareTxt.performClick();
        String[] benefits = shown.getString("فوائد الحديث").split("\n");
        // With the benefits tab active, the explanation is replaced by a header line and the
        // numbered benefits.
        assertEquals(shown.getString("الحديث") + "\n\n الفوائد : \n1: " + benefits[0] + "\n2: " + benefits[1]
                + "\n3: " + benefits[2] + "\n" + footer, sharedIntent().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareAsImageSendsAJpgOfTheCardThroughTheFileProvider() throws Exception {
        MainActivity screen = launch();
        screen.btnShareImage.performClick();

        Uri uri = sharedIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        // The content scheme and the package-named authority show the file went out through the
        // FileProvider, not as a file path.
        assertEquals("content", uri.getScheme());
        assertEquals("hadith.nadr.com", uri.getAuthority());
        File jpg = new File(new File(screen.getCacheDir(), "screenshots"), uri.getLastPathSegment());
        try (FileInputStream in = new FileInputStream(jpg)) {
            // A JPEG file begins with the bytes 0xFF 0xD8.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void theTopButtonsOpenAboutAndSearch() {
        MainActivity screen = launch();
        screen.aboutBtn.performClick();
        // Both buttons start their activities by explicit class.
        assertEquals(About.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.searchBtn.performClick();
        assertEquals(Search.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
