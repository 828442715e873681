/*
 * Runs the main screen of a hadith reader. It parses the hadith JSON array into the shared
 * AppData.Hadiths once, builds a stripped copy for search, wires the views and buttons, schedules
 * a daily repeating broadcast alarm, and shows one entry chosen from a notification extra, from
 * AppData's id lookup or at random. setHadith is the only method that reads an entry: it stores
 * the fields and the HTML it builds in instance fields and records the position in index. The tab
 * buttons, share actions and swipe handler all work from those fields, while activeTab tells
 * getHadithInfo which panel's text to share.
 */
package hadith.nadr.com;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
@SuppressLint("NewApi")
public class MainActivity extends Activity {

    /**
     * Names the panel txtExplain currently shows: "explain", "benifits", "words" or "english". The
     * tab and settings buttons set it, and getHadithInfo reads it to choose the share text.
     */
    String activeTab;
    DelayAutoComplete autoCompleteTxt;
    String catgory,saheh;
    String hadith_2,ta5reg,book;
    String explain;
    TextView txtBookHadith,txtCateogry,txtHadith,txtTa5reg,txtExplain, txtImage,txtbenfits,txtShare,txtsExplain,txtWords;
    SeekBar sakbar;
    LinearLayout motionLayout;
    LinearLayout btnShareImage, btnShareTxt,btnBenifits,btnWords,btnExplain;
    ImageView imgWord,imgBen,imgExplain;
    ImageButton aboutBtn,searchBtn,settingBtn;
    String english_Haith,english_explain_Haith;
    /**
     * HTML that setHadith builds for the current entry: colour-tagged numbered benefits and word
     * glosses, each line ending in <br>. The tab buttons render them with Html.fromHtml without
     * reading the JSON again.
     */
    String benfits, words;
    /**
     * Position in AppData.Hadiths of the entry on screen. Only setHadith writes it, and
     * getHadithInfo reads it to build the share text.
     */
    int index =0;
    /**
     * Touch-down and touch-up coordinates, kept between the two events of one gesture in the
     * motionLayout touch listener.
     */
    float x1,x2;
    float y1, y2;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, otherwise each lookup
        // returns null.
        setContentView(R.layout.activity_main);

        activeTab="explain";

        String data ;
        // The array lives in static AppData and is parsed only while it is still null, so a
        // recreated activity reuses it. A parse failure is only printed.
        if (AppData.Hadiths == null) {
            data = Reader.loadJSONFromAsset(getApplicationContext());
            try {
                AppData.Hadiths = new JSONArray(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            // Rebuilt on every onCreate. Element i of AppData.removeTashkel holds the stripped
            // text of entry i, so the two arrays stay aligned by position.
            AppData.removeTashkel = prepareData(AppData.Hadiths);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        autoCompleteTxt = (DelayAutoComplete)findViewById(R.id.autoCompleteTxt);

         txtBookHadith = (TextView)findViewById(R.id.txtBookHadith);
         txtCateogry=(TextView)findViewById(R.id.txtCateogry);
         txtHadith=(TextView)findViewById(R.id.txtHadith);
         txtTa5reg=(TextView)findViewById(R.id.txtTa5reg);
         txtExplain=(TextView)findViewById(R.id.txtExplain);
        sakbar=(SeekBar)findViewById(R.id.seekBar1);
        motionLayout=(LinearLayout)findViewById(R.id.motionLayout);
        txtImage=(TextView)findViewById(R.id.txtImage);
        txtbenfits=(TextView)findViewById(R.id.txtbenfits);
        txtShare=(TextView)findViewById(R.id.txtShare);
        txtsExplain=(TextView)findViewById(R.id.txtsExplain);
        txtWords = (TextView)findViewById(R.id.txtWords);


        btnShareImage=(LinearLayout)findViewById(R.id.btnShareImage);
        btnShareTxt=(LinearLayout)findViewById(R.id.btnShareTxt);
        btnBenifits=(LinearLayout)findViewById(R.id.btnBenifits);
        btnWords=(LinearLayout)findViewById(R.id.btnWords);
        btnExplain=(LinearLayout)findViewById(R.id.btnExplain);
        settingBtn=(ImageButton)findViewById(R.id.settingBtn);
        aboutBtn=(ImageButton)findViewById(R.id.aboutAppBtn);
        searchBtn=(ImageButton)findViewById(R.id.searchBtn);
        imgExplain=(ImageView)findViewById(R.id.imgExplain);
        imgWord=(ImageView)findViewById(R.id.imgWord);
        imgBen=(ImageView) findViewById(R.id.imgben);


        Typeface tf = Typeface.createFromAsset(getAssets(),"dubai.ttf");
        Typeface tf_bold = Typeface.createFromAsset(getAssets(), "dubai.ttf");
        Typeface tf_majalla=  Typeface.createFromAsset(getAssets(), "majalla.ttf");

        autoCompleteTxt.setTypeface(tf);
        txtBookHadith.setTypeface(tf_majalla);
        txtCateogry.setTypeface(tf_bold);
        txtHadith.setTypeface(tf_majalla);
        txtTa5reg.setTypeface(tf_majalla);
        txtExplain.setTypeface(tf_majalla);
        txtImage.setTypeface(tf_majalla);
        txtbenfits.setTypeface(tf_majalla);
        txtShare.setTypeface(tf_majalla);
        txtsExplain.setTypeface(tf_majalla);
        txtWords.setTypeface(tf_majalla);




        // Schedules a daily alarm that fires MyBroadCastReceiver at the configured hour and
        // minute. Any exception here is swallowed, so a scheduling problem does not stop the
        // screen from loading.
        try {
            Calendar rightNow = Calendar.getInstance();
            int currentHourIn24Format = rightNow.get(Calendar.HOUR_OF_DAY);
            int currentMinute = rightNow.get(Calendar.MINUTE);
            int currentSeconed = rightNow.get(Calendar.SECOND);

            Intent myIntent = new Intent(MainActivity.this, MyBroadCastReceiver.class);
            // A fixed request code with FLAG_UPDATE_CURRENT yields the same PendingIntent on each
            // launch, so setRepeating below replaces the earlier alarm instead of adding a second
            // one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 8888, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            int hour = AppData.hour_1[0];
            int minute = AppData.minute;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);

            // If today's alarm time has already passed, start from tomorrow
            if (currentHourIn24Format > hour) {
                calendar.add(Calendar.DATE, 1);
            } else if (currentHourIn24Format == hour && currentMinute > minute) {
                calendar.add(Calendar.DATE, 1);
            } else if (currentHourIn24Format == hour && currentMinute == minute && currentSeconed > 0) {
                // Example: at 14:30:10 with the alarm set to 14:30, hour and minute match and
                // seconds are 10, so the first trigger moves to 14:30:00 tomorrow. At exactly
                // 14:30:00 it stays today.
                calendar.add(Calendar.DATE, 1);
            }


            AlarmManager alarmManager = (AlarmManager) MainActivity.this.getSystemService(Context.ALARM_SERVICE);
            // The interval is 86,400,000 ms, which is 24 hours from the first trigger. RTC_WAKEUP
            // wakes the device when the alarm fires.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(), 1000 * 60 * 60 * 24, pendingIntent);


        }
        catch (Exception ex){}

            aboutBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getApplicationContext(), About.class);
                    startActivity(i);
                }
            });

            searchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getApplicationContext(), Search.class);
                    startActivity(i);
                }
            });


        sakbar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    // Holds the last progress value; it is only assigned and used inside
                    // onProgressChanged.
                    int pval = 0;

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        pval = progress;
                        // Sizes are in sp and grow by one per step from a base at progress 2.
                        // Progress 0 gives 23 and 21, progress 2 gives 25 and 23, and progress 10
                        // gives 33 and 31.
                        txtHadith.setTextSize(pval - 2 + 25);
                        txtExplain.setTextSize(pval - 2 + 23);
                    }
                });


        // Copies each entry into a list for the adapter. An entry that is not an object is printed
        // and skipped, so list positions can then differ from Hadiths positions.
        ArrayList<JSONObject> objcs = new ArrayList<>();
        for(int i=0;i<AppData.Hadiths.length();i++){

            try {
                objcs.add(AppData.Hadiths.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The adapter receives its own copy of the list rather than objcs itself.
        final CustomAdapter adapter = new CustomAdapter(this, R.layout.listview, new ArrayList<JSONObject>(objcs));

        autoCompleteTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field clears the previous text so a new query starts empty.
                autoCompleteTxt.setText("");

            }
        });



        autoCompleteTxt.setAdapter(adapter);
        autoCompleteTxt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject item = (JSONObject)parent.getItemAtPosition(position);
                int temp_index=0;

                // Adapter positions need not match Hadiths positions, so the picked object is
                // matched back by comparing the string under one key. The first match wins; if
                // nothing matches, temp_index stays 0 and the first entry is shown.
                for(int i=0;i<AppData.Hadiths.length();i++) {
                    try {
                        if (AppData.Hadiths.getJSONObject(i).getString("رقم البطاقة").toString().equals(item.getString("رقم البطاقة").toString())) {
                            temp_index = i;
                            break;

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                setHadith(temp_index);

                // Hides the soft keyboard after a pick so it does not cover the hadith.
                InputMethodManager in = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);

            }
        });

        settingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the English translation and explanation left-aligned, unlike the other
                // panels, which use Gravity.RIGHT. The tab icons are not changed here.
                txtExplain.setText(String.valueOf(english_Haith) + "\n\n" + english_explain_Haith);
                txtExplain.setGravity(Gravity.LEFT);
                activeTab ="english";
            }
        });

        btnExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set as plain text, unlike the benefits and words panels, because setHadith adds
                // no markup to explain.
                txtExplain.setText(explain);
                txtExplain.setGravity(Gravity.RIGHT);
                activeTab="explain";
                imgExplain.setImageResource(R.drawable.aexplain);
                imgWord.setImageResource(R.drawable.word);
                imgBen.setImageResource(R.drawable.benifts);
            }
        });

        btnBenifits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FROM_HTML_MODE_LEGACY exists only from API 24. Older devices use the deprecated
                // one-argument fromHtml, which gives the same legacy rendering.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    txtExplain.setText(Html.fromHtml(benfits,Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
                } else {
                    txtExplain.setText(Html.fromHtml(benfits), TextView.BufferType.SPANNABLE);
                }
                txtExplain.setGravity(Gravity.RIGHT);
                activeTab="benifits";
                imgBen.setImageResource(R.drawable.abenifts);
                imgWord.setImageResource(R.drawable.word);
                imgExplain.setImageResource(R.drawable.explain);}
        });


        btnWords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Uses the same API-level split as the benefits button to render the word list
                    // that setHadith built.
                    txtExplain.setText(Html.fromHtml(words,Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
                } else {
                    txtExplain.setText(Html.fromHtml(words), TextView.BufferType.SPANNABLE);
                }
                txtExplain.setGravity(Gravity.RIGHT);
                activeTab="words";

                imgWord.setImageResource(R.drawable.aword);
                imgBen.setImageResource(R.drawable.benifts);
                imgExplain.setImageResource(R.drawable.explain);
            }
        });



        btnShareTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText();
            }
        });

        btnShareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures motionLayout as a bitmap, stores it under a random UUID name so each
                // shot gets its own file, then shares that file.
                Bitmap b = ScreenshotUtils.getScreenShot(motionLayout);
                File file = ScreenshotUtils.getMainDirectoryName(getApplicationContext());
                File dict = ScreenshotUtils.store(b, UUID.randomUUID().toString() + ".jpg", file);
                shareScreenshot(dict);
            }
        });

        Intent intent = getIntent();
        Random r = new Random();
        // The first choice is random, which needs at least one entry because nextInt(0) throws. A
        // notification extra of 0 or more overrides it, and a result from AppData.getHadithFromId
        // other than -1 overrides both.
        int rand = r.nextInt(AppData.Hadiths.length());
        if (intent.getIntExtra("fromNotification",-1)>-1) {
             rand = intent.getIntExtra("fromNotification",0);
        }
        int hadith_index =AppData.getHadithFromId();
        if (hadith_index!=-1)
            rand=hadith_index;
        setHadith(rand);
        // The swipe handler is attached only after the first entry has been set.
        setlistenerForNextAndPrevious();
    }

    /**
     * Builds share text for the entry at index according to activeTab. It gives the hadith
     * followed by the word meanings, a numbered benefit list, the English translation and
     * explanation, or by default the explain-tab text, each ending in a fixed footer. A
     * JSONException leaves the result as the empty string.
     */
    private String getHadithInfo()
    {
        String s="";
        try {
            String txt ="\n\nمن برنامج #نضر\n" +
                    "https://play.google.com/store/apps/details?id=hadith.nadr.com";
            JSONObject obj = AppData.Hadiths.getJSONObject(index);
            if (activeTab=="words")
                s = obj.getString("الحديث").toString()+"\n\n"+" معاني المفردات : "+"\n" + obj.getString("معاني المفردات").toString() + txt;
           else if (activeTab=="benifits")
           {

               // Benefits are numbered here as plain text rather than HTML; for example "a\nb"
               // becomes "1: a\n2: b\n".
               String[] be = AppData.Hadiths.getJSONObject(index).getString("فوائد الحديث").toString().split("\\n");
               String hadith_benfits = "";
               for (int i = 0; i < be.length; i++) {
                   hadith_benfits += (i + 1) + ": " + be[i] + "\n";
               }
               s = obj.getString("الحديث").toString() + "\n\n" + " الفوائد : "+"\n" + hadith_benfits + txt;
           }
            else if (activeTab=="english")
                s = obj.getString("الحديث").toString() +"\n\n"+obj.getString("ترجمة الحديث - إنجليزي").toString()+"\n\n"+ obj.getString("ترجمة المعنى الإجمالي - إنجليزي").toString()+ txt;
            else
                s = obj.getString("الحديث").toString() +"\n\n"+obj.getString("المعنى الإجمالي").toString()+ txt;

        } catch (JSONException e){

        }
        return s;

    }
    /**
     * Sends getHadithInfo through the system chooser with a fixed title, adding
     * FLAG_ACTIVITY_NEW_TASK to the chooser intent.
     */
    private void shareText(){
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT,getHadithInfo());
        Intent i =Intent.createChooser(sharingIntent, "نضر");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    public void shareScreenshot(File file) {


        try {
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), "hadith.nadr.com", file);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT,getHadithInfo());
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "نضر"));
            } else {
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                // This branch grants the receiving app read access to the content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT,getHadithInfo());
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                Intent i = Intent.createChooser(intent, "نضر");
                startActivity(i);
            }
        }
        catch (Exception ex){}

    }

    /**
     * Returns an array parallel to the input, where element i is the main text of entry i after
     * removeTashkel. A non-object entry or a missing key throws JSONException, and no partial
     * array is returned.
     */
    public String[] prepareData(JSONArray words) throws JSONException {

        String[] prepared = new String[words.length()];

        for (int i = 0; i < words.length(); i++) {
            prepared[i] = removeTashkel(words.getJSONObject(i).getString("الحديث"));
        }

        return prepared;
    }

    public String removeTashkel(String string) {
        // Keeps only characters from آ through ي (U+0622 to U+064A) and spaces. Digits, Latin
        // letters, punctuation and diacritic marks from U+064B onward are dropped before
        // AppData.prepare receives the text.
        return AppData.prepare(Pattern.compile("[^آ-ي ]").matcher(string).replaceAll(""));
    }


    /**
     * Attaches the swipe handler to motionLayout. Returning true consumes every event, which is
     * what lets the ACTION_UP following an ACTION_DOWN reach this listener.
     */
    private void setlistenerForNextAndPrevious() {
        motionLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                    switch(event.getAction()) {

                        case MotionEvent.ACTION_DOWN: {
                            x1 = event.getX();
                            y1 = event.getY();
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            x2 = event.getX();
                            y2 = event.getY();

                            //Calculate The Differance Between First And Last Point
                            float deltaX = x1 - x2;
                            float deltaY = y1 - y2;

                            // Horizontal swipe in either direction shows a random hadith
                            if (Math.abs(deltaX) > MIN_DISTANCE && Math.abs(deltaY) < VERTICAL_MIN_DISTANCE) {
                                // Example: down at x=400, y=500 and up at x=200, y=560 give deltaX
                                // 200, above 150, and a deltaY magnitude of 60, below 300, so a
                                // new random entry is shown. A 100-pixel swipe does nothing.
                                if (deltaX > 0)
                                {
                                    Random r = new Random();
                                    int rand = r.nextInt(AppData.Hadiths.length());
                                    setHadith(rand);
                                } else if (deltaX < 0) {
                                    Random r = new Random();
                                    int rand = r.nextInt(AppData.Hadiths.length());
                                    setHadith(rand);
                                }
                            }


                            break;
                        }
                    }

                return true;
            }

            // Thresholds in view pixels: horizontal travel must exceed 150 while vertical travel
            // stays under 300.
            static final int MIN_DISTANCE = 150;
            static final int VERTICAL_MIN_DISTANCE = 300;
        });
    }

    /**
     * Loads entry hadith_index into the fields and views and resets the tab icons to the explain
     * panel. The index must be in range. A JSONException from any lookup stops the updates at that
     * step and is only printed.
     */
    private void setHadith(int hadith_index)
    {
        index = hadith_index;
        imgWord.setImageResource(R.drawable.word);
        imgBen.setImageResource(R.drawable.benifts);
        imgExplain.setImageResource(R.drawable.aexplain);
        try {
            hadith_2 =AppData.Hadiths.getJSONObject(index).getString("الحديث").toString();
            catgory=AppData.Hadiths.getJSONObject(index).getString("موضوعات الحديث الفرعية الأخرى").toString();
            // An empty category falls back to a fixed default label.
            if (catgory.equals("")){
                catgory="حديث";
            }
            ta5reg = AppData.Hadiths.getJSONObject(index).getString("التخريج").toString();
            book= AppData.Hadiths.getJSONObject(index).getString("مصدر متن الحديث").toString();
            explain= AppData.Hadiths.getJSONObject(index).getString("المعنى الإجمالي").toString();
            english_Haith = AppData.Hadiths.getJSONObject(index).getString("ترجمة الحديث - إنجليزي").toString();
            english_explain_Haith = AppData.Hadiths.getJSONObject(index).getString("ترجمة المعنى الإجمالي - إنجليزي").toString();

            String []wor = AppData.Hadiths.getJSONObject(index).getString("معاني المفردات").toString().split("\\n");
            words = "";
            for( int i=0;i<wor.length;i++){
                // Each line is split on colons. "a:b" becomes a colour-tagged "a" followed by " :
                // b", "a:b:c" also appends " c", a line without a colon is copied unchanged, and
                // every line ends with <br>.
                String [] s = wor[i].split("\\:");
                if(s.length>1) {

                    words +="<font color='#000'>"+s[0]+"</font>"+ " : " + s[1];
                    if (s.length>2)
                        words+= " " + s[2];
                }
                else
                    words+= wor[i];


                words+="<br>";
            }
            String []be = AppData.Hadiths.getJSONObject(index).getString("فوائد الحديث").toString().split("\\n");

            benfits="";
            for (int i=0;i<be.length;i++){
                // Example: "x\ny" gives colour-tagged "1: " before x and "2: " before y, each
                // followed by <br>.
                benfits+="<font color='#000'>"+(i+1) +": "+"</font>"+ be[i]+"<br>";
            }

          saheh  = AppData.Hadiths.getJSONObject(index).getString("درجة الحديث").toString();
            // When the text has guillemets, the part between « and » is wrapped in a #e3ae53 font
            // tag. Otherwise each colon opens that tag and one closing tag is appended at the end,
            // so the text after the first colon is coloured.
            if (hadith_2.contains("«")){
                hadith_2 =hadith_2.replace("«"," « <font color='#e3ae53'>");
                hadith_2 =hadith_2.replace("»"," </font> »");

            }

            else {
                hadith_2 =hadith_2.replace(":",": <font color='#e3ae53'>");
                hadith_2 += "</font>";
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                txtHadith.setText(Html.fromHtml(hadith_2, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
            } else {
                txtHadith.setText(Html.fromHtml(hadith_2), TextView.BufferType.SPANNABLE);
            }
            txtBookHadith.setText(book);
            txtCateogry.setText(catgory);
            // The source line joins the ta5reg and saheh fields with " - ".
            txtTa5reg.setText(ta5reg + " - " + saheh);
            txtExplain.setText(explain);
            txtExplain.setGravity(Gravity.RIGHT);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
