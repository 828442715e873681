/*
 * Debounces the search box: each keystroke's filter request is queued on a main-thread handler for
 * 750 ms and cancelled by the next one, so the adapter's filter runs only once typing pauses. For
 * keys at 0, 300 and 600 ms, one filter runs at 1350 ms with the last text.
 */
package hadith.nadr.com;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * An AutoCompleteTextView that filters only once typing has paused, rather than at each keystroke.
 */
public class DelayAutoComplete extends AutoCompleteTextView {

    private static final int MESSAGE_TEXT_CHANGED = 100;
    private static final int AUTOCOMPLETE_DELAY = 750;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            filterNow((CharSequence) msg.obj, msg.arg1);
        }
    };

    public DelayAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void filterNow(CharSequence text, int keyCode) {
        // Calls the parent's filtering directly; going through the overridden method would only
        // queue the request again.
        super.performFiltering(text, keyCode);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        // Each keystroke replaces the pending request, so only the last one runs.
        handler.removeMessages(MESSAGE_TEXT_CHANGED);
        handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_TEXT_CHANGED, keyCode, 0, text), AUTOCOMPLETE_DELAY);
    }
}
