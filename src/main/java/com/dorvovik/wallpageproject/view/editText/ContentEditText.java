/*
 * EditText in which a backspace with no selection, when the caret sits right at the end of a
 * PublishContentTextColorSpan, deletes that span's whole text in one step. It then passes the
 * removed text and its start index to the OnDelIdListener. Other keys, and backspaces anywhere
 * else, fall through to the normal handling.
 */
package com.dorvovik.wallpageproject.view.editText;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * Edit box in which a backspace right after a coloured mention deletes the whole mention and reports it.
 */
public class ContentEditText extends EditText {
    private OnDelIdListener onDelIdListener;

    public ContentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDelIdListener(OnDelIdListener onDelIdListener) {
        this.onDelIdListener = onDelIdListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Editable text = getText();
        int end = getSelectionStart();
        // Only a collapsed caret qualifies; with a range selected, backspace removes the selection
        // as usual.
        if (keyCode == KeyEvent.KEYCODE_DEL && end == getSelectionEnd()) {
            for (PublishContentTextColorSpan span : text.getSpans(end, end, PublishContentTextColorSpan.class)) {
                // getSpans also returns spans that only touch the caret, so only a span ending
                // exactly at it is removed; a caret inside or before a span falls through.
                if (text.getSpanEnd(span) == end) {
                    int start = text.getSpanStart(span);
                    String userId = text.subSequence(start, end).toString();
                    text.delete(start, end);
                    if (onDelIdListener != null) {
                        onDelIdListener.delUserId(userId, start);
                    }
                    // Consumes the key so the default handling does not delete one more character.
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface OnDelIdListener {
        void delUserId(String userId, int position);
    }
}
