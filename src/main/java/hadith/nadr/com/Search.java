/*
 * Looks up hadith text through a remote JSON endpoint and shows the result as styled HTML. A
 * search starts from the keyboard's search action or from plain text shared into the activity with
 * ACTION_SEND. SearchText checks connectivity, then starts JsonTask with the endpoint stored under
 * "dorar_api" plus the encoded query. JsonTask downloads the body off the main thread.
 * onPostExecute removes the JSON wrapper, collects the highlighted search keys, rewrites the field
 * labels into font markup and marks each key in red. Across these steps the progress bar, info
 * labels and result view are shown and hidden in turn.
 */
package hadith.nadr.com;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Search extends Activity {
	EditText searchField;
	TextView txtResult,txtSearchHadith,lblInfo,txtlblAboutInfo;
	ArrayList<Hadith> ahadis;
	ProgressBar progressBar1;
	ImageButton backBtn;

	/**
	 * Does nothing when the shared intent has no EXTRA_TEXT. Otherwise it runs the same steps as
	 * the keyboard search action, using the shared text.
	 */
	void handleSendText(Intent intent) {
		String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
		if (sharedText != null) {
			searchField.setText(sharedText);
			txtlblAboutInfo.setVisibility(View.GONE);
			progressBar1.setVisibility(View.VISIBLE);
			SearchText(searchField.getText().toString());
			 InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);   
			 in.hideSoftInputFromWindow(searchField.getApplicationWindowToken(),InputMethodManager.RESULT_UNCHANGED_SHOWN);    		
		}
	}
	/**
	 * Views and typefaces are bound before the share intent is handled, because handleSendText
	 * touches these fields immediately.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);

		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		searchField = (EditText) findViewById(R.id.searchTxt);
		txtResult = (TextView) findViewById(R.id.txtResult);
		txtSearchHadith = (TextView) findViewById(R.id.txtSearchHadith);
		backBtn = (ImageButton) findViewById(R.id.backBtn);
		lblInfo = (TextView) findViewById(R.id.lblInfo);
		txtlblAboutInfo= (TextView) findViewById(R.id.txtlblAboutInfo);

		Typeface tf2 = Typeface.createFromAsset(getAssets(), "dubai.ttf");
		searchField.setTypeface(tf2);

		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		
		Typeface tf_majalla = Typeface.createFromAsset(getAssets(),
				"majalla.ttf");
		
		txtSearchHadith.setTypeface(tf_majalla);
		lblInfo.setTypeface(tf_majalla);		
		txtResult.setTypeface(tf_majalla);
		txtlblAboutInfo.setTypeface(tf_majalla);
		searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {	
					txtlblAboutInfo.setVisibility(View.GONE);
					progressBar1.setVisibility(View.VISIBLE);
					SearchText(searchField.getText().toString());
					 InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);   
					 in.hideSoftInputFromWindow(searchField.getApplicationWindowToken(),InputMethodManager.RESULT_UNCHANGED_SHOWN);    
					 handled = true;
				}	
				
				return handled;
			}
		});
		
	    Intent intent = getIntent();
	    String action = intent.getAction();
	    String type = intent.getType();

		    // Only shares of type text/plain start a search; other actions and types leave the
		    // screen empty.
		    if (Intent.ACTION_SEND.equals(action) && type != null) {
		        if ("text/plain".equals(type)) {
		            handleSendText(intent); // Handle text being sent
		        } 
		    } 
	}
	
	/**
	 * The query is percent-encoded and appended as skey; for example, a space becomes %20. When
	 * offline, the progress bar is hidden here. When online, onPostExecute hides it.
	 */
	public void SearchText(String txt) {
		if(isConnected()){	
			new JsonTask().execute(getSharedPreferences(AppData.MY_PREFS_NAME, MODE_PRIVATE).getString("dorar_api", "https://dorar.net/dorar_api.json")+"?skey="+Uri.encode(txt));
		}
		else
		{
			Toast.makeText(getApplicationContext(),"تأكد من الإتصال بالإنترنت",
					   Toast.LENGTH_LONG).show();
			progressBar1.setVisibility(View.GONE); 
		}
		
	}
    /**
     * getActiveNetworkInfo returns null when there is no default network, and that counts as
     * offline.
     */
    public boolean isConnected(){
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
      }
    /**
     * Pairs a hadith's text with its info string.
     */
    public class Hadith {

		public String hadith;
		public String hadithInfo;
		public Hadith(String hadith, String hadithInfo) {
			this.hadith=hadith;
			this.hadithInfo=hadithInfo;
		}
    	
    }

    class JsonTask extends AsyncTask<String, String, String> {

    	@Override
    	protected void onPreExecute() {
    	    super.onPreExecute();
    	}
    	
    	
    	/**
    	 * Reads the whole response body, one line at a time. readLine removes line breaks, so the
    	 * lines are joined without separators. Any exception, including the IOException from
    	 * getInputStream on an HTTP error status, returns null; onPostExecute reports null as a
    	 * connection problem.
    	 */
    	protected String doInBackground(String... params) {
    	  

    	  HttpURLConnection connection = null;
    	  BufferedReader reader = null;

    	  try {
    	    URL url = new URL(params[0]);
    	    connection = (HttpURLConnection) url.openConnection();
    	    connection.connect();


    	    InputStream stream = connection.getInputStream();

    	    reader = new BufferedReader(new InputStreamReader(stream));

    	    StringBuffer buffer = new StringBuffer();
    	    String line = "";

    	    while ((line = reader.readLine()) != null) {
    	      buffer.append(line);
    	    }
    	    
            return buffer.toString();

          
    	  } catch (Exception e) {
    	    return null;
    	  } finally {
    	    // The connection is disconnected and the reader closed on both the success path and
    	    // the failure path. Failures while closing are ignored.
    	    if (connection != null) {
    	      connection.disconnect();
    	    }
    	    try {
    	      if (reader != null) {
    	        reader.close();
    	      }
    	    } catch (Exception e) {
    	    }
    	  }    	  
    	}

    	
    	@Override
    	protected void onPostExecute(String result) {
    	    super.onPostExecute(result);

    	    ahadis=new ArrayList<Search.Hadith>();
    	    
    		try{
    			if(result!= null){
    				// Removes the fixed wrapper prefix and every "}}", leaving the raw result
    				// value. It still holds JSON escapes such as \/ and \n, which is why the later
    				// markers are matched in escaped form.
    				String r=result.replace("{\"ahadith\":{\"result\":", "").replace("}}","");
    			
    				String test=r;
    				int i;
    				i=test.indexOf("<\\/span>");

    				
    				// collect the highlighted search keys from the result markup
    				boolean isfound=true;   				   			
    				ArrayList<String> splitStrings = new ArrayList<String>();
    				while(isfound)
    				{   								
    					try{
    						
    						if(test.contains("search-keys")){
    							
    							
    							// Each key starts three characters after the "search-keys" marker
    							// and ends at the next escaped closing span. The end is found in
    							// the tail after the start and then converted back to an offset in
    							// test.
    							String split=test.substring(test.indexOf("search-keys")+"search-keys".length()+3,
    										test.substring(test.indexOf("search-keys")+"search-keys".length()+3,test.length()).indexOf("<\\/span>")+test.indexOf("search-keys")+"search-keys".length()+3);
    	    							
    							// The number 8 is the length of the escaped closing span, so the
    							// next pass searches only the text after it.
    							test=test.substring(test.indexOf("<\\/span>")+8,test.length());
    							
    							splitStrings.add(split);
    		
    						}
    						else
    							isfound=false;
    					}catch(Exception ee){
    						// An exception, such as a negative index when no closing span follows,
    						// ends the scan and keeps the keys found so far.
    						isfound=false;
    					}
    				}
    				
    				lblInfo.setVisibility(View.VISIBLE);
    				// fromHtml removes the tags and decodes entities, so the text below contains
    				// no span markup.
    				String h=Html.fromHtml(r).toString().trim();
    				
    				// When h has fewer than 10 characters, substring throws and the catch shows
    				// the no-results message.
    				h=h.substring(1,h.length()-9);
    			
    				// The replacements run in order, and each one sees the output of the ones
    				// before it. Newlines become <br> before the later <br><br><br> and <br><br>
    				// rewrites look for them. Each field label opens a grey font, and the narrator
    				// label also closes the bold black body text.
    				String aline = ("<font color='#000'><b>"+h).replace("\n", "<br>").replace("\\n", "").replace("المصدر:", "<font color='#6F7579'><br>المصدر:</font>").
    						replace("خلاصة حكم المحدث:", "<br><font color='#6F7579'>حكم المحدث :</font>").
    						replace("المحدث:", "<font color='#6F7579'><br>المحدث:</font>").
    						replace("الراوي:", "</font></b><font color='#6F7579'><br>الراوي:</font>").
    						replace("الصفحة أو الرقم:",  "<font color='#6F7579'><br>الصفحة أو الرقم:</font>").
    						replace("\\/", "/").replace("\\n", "").
    						replace("10 -", "<br><br>10 - ").
    						replace("11 -", "<br><br>11 - ").
    						replace("12 -", "<br><br>12 - ").
    						replace("13 -", "<br><br>13 - ").
    						replace("14 -", "<br><br>14 - ").
    						replace("15 -", "<br><br>15 - ").replace("--------------", "").
    						replace("<br><br>1", "1").
    						replace("<br><br><br>", "<br><br><b></font><font color='#000'>").
    						replace("<br><br> ", "<br>");
    			
    				

    				
    				
					// Highlighting runs in two passes. First each key is swapped for a random
					// 8-hex-character token, so a later key cannot match the font tags added in
					// the second pass or a key it is part of. replaceFirst marks one occurrence
					// per key, so a repeated key marks successive occurrences. Keys are matched as
					// plain text.
					ArrayList<String> hrr = new ArrayList<String>();   		
    				for(i=0;i<splitStrings.size();i++){
    					// The token is the first group of a random UUID, which is 8 hex
    					// characters.
    					String uniqueString = UUID.randomUUID().toString().split("-")[0];
    					
    					// A key that is not found leaves aline unchanged; its token is still
    					// recorded, and the second pass finds nothing to replace for it.
    					aline=aline.replaceFirst(Pattern.quote(splitStrings.get(i)), uniqueString);
    								    						
    					hrr.add(uniqueString);
    				}
    				
    				for(i=0;i<splitStrings.size();i++){			    	
    					// The token is plain hex, so it can serve as the pattern without quoting.
    					// quoteReplacement keeps any $ or \ in a key from being read as a group
    					// reference.
    					aline=aline.replaceFirst(hrr.get(i), Matcher.quoteReplacement("</font><font color='#ff0000'>"+splitStrings.get(i)+"</font><font color='#000'>"));
    				}

    				// FROM_HTML_MODE_LEGACY needs API 24. Older versions use the single-argument
    				// fromHtml instead.
    				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { 
    					txtResult.setText(Html.fromHtml(aline, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);	    					
    				} else { 
    					txtResult.setText( Html.fromHtml(aline),TextView.BufferType.SPANNABLE);
    				}
    							
					txtResult.setVisibility(View.VISIBLE);

        			progressBar1.setVisibility(View.GONE);
    			}
    			else
    			{
    				Toast.makeText(getApplicationContext(),"تأكد من الإتصال بالإنترنت",
    						   Toast.LENGTH_LONG).show();
        			progressBar1.setVisibility(View.GONE);
    			}
    		}
    		catch(Exception e)
    		{
    			// This branch handles any failure after download, including bad substrings or an
    			// unexpected format. It shows the no-results text and hides both the result view
    			// and the info label.
    			txtlblAboutInfo.setVisibility(View.VISIBLE);
    			txtlblAboutInfo.setText("عذرا لا توجد نتائج");
    			lblInfo.setVisibility(View.GONE);				
    			progressBar1.setVisibility(View.GONE);
    			txtResult.setVisibility(View.GONE);
    		}
    		
    			    
    	}
    }
	
	

}
