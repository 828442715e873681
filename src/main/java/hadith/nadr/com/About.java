/*
 * Shows the about screen. onCreate inflates the about layout, applies one font loaded from the
 * app's assets to three text views, and wires two image buttons. One button opens a web page
 * through whatever app handles ACTION_VIEW. The other builds a plain-text share message and lets
 * the user pick a target from a system chooser.
 */
package hadith.nadr.com;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class About extends Activity {

    TextView txtAbout, txtAboutInfo, txtAboutInfo2;
    ImageButton btnfb, btngp;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        // These lookups must follow setContentView; before it they return null and the setTypeface
        // calls below would throw.
        txtAbout = (TextView) findViewById(R.id.txtAbout);
        txtAboutInfo = (TextView) findViewById(R.id.txtAboutInfo);
        txtAboutInfo2 = (TextView) findViewById(R.id.txtAboutInfo2);

        btnfb = (ImageButton) findViewById(R.id.imgfb);
        btngp = (ImageButton) findViewById(R.id.imggp);

        // One Typeface instance is created and shared by all three text views rather than loaded
        // once per view.
        Typeface tf_majalla = Typeface.createFromAsset(getAssets(), "majalla.ttf");
        txtAbout.setTypeface(tf_majalla);
        txtAboutInfo.setTypeface(tf_majalla);

        txtAboutInfo2.setTypeface(tf_majalla);

        btnfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no installed app can view this link, startActivity throws
                // ActivityNotFoundException, which is not caught here.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://social.example/app-page"));
                startActivity(browserIntent);
            }

        });

        btngp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, " برنامج نضر" +
                        "\n\n يعرض لك حديث يوميًا مع شرح الحديث ومعاني المفردات وفوائد مستخرجه من الحديث وترجمة باللغه الانجليزيه لشرح الحديث  " +
                        "\n\n عملًا بقول النبي صل الله عليه وسلم:" + "\n نضر الله عبدا سمع مقالتي فحفظها ووعاها وبلغها من لم يسمعها " +
                        "\n\n رابط التطبيق : \n" + "https://play.google.com/store/apps/details?id=hadith.nadr.com");
                // createChooser shows the picker on every click instead of reusing a default
                // target; the app's name is the picker title.
                Intent i = Intent.createChooser(sharingIntent, "نضر");
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }

        });
    }
}
