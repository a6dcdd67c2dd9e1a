/*
 * Edit text that lets a listener observe delete key presses, including those from soft keyboards
 * that delete through the input connection instead of sending key events. It wraps the default
 * input connection and turns single-character backward deletes into DEL down and up events. Every
 * key event sent through the wrapper is shown to the listener first.
 */
package app.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

public class DeleteEditText extends AppCompatEditText {

    public View.OnKeyListener deleteEventListener;
    public DeleteEditText(Context context) {
        super(context);
    }

    public DeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Each new input connection is wrapped, so this behaviour applies to whichever keyboard
        // attaches.
        return new DeleteInputConnection(super.onCreateInputConnection(outAttrs),
                true);
    }

    public void setDeleteEventListener(View.OnKeyListener deleteEventListener) {
        this.deleteEventListener = deleteEventListener;
    }

    public class DeleteInputConnection extends InputConnectionWrapper {
        public DeleteInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Report deletions as DEL key presses so the listener sees them
            if (beforeLength == 1 && afterLength == 0) {
                // Because of the short-circuit &&, the up event is sent only if the down event
                // returned true.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            // Any other deletion goes straight through and the listener never sees it.
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if (getDeleteEventListener(DeleteEditText.this) != null) {
                // The listener's return value is ignored, and the event always continues to the
                // wrapped connection.
                getDeleteEventListener(DeleteEditText.this).onKey(DeleteEditText.this, event.getKeyCode(), event);
            }
            return super.sendKeyEvent(event);
        }
    }


    /**
     * Reads the field at call time, so a listener set after the keyboard connected still receives
     * events.
     */
    public static View.OnKeyListener getDeleteEventListener(DeleteEditText editText) {
        return editText.deleteEventListener;
    }

}
