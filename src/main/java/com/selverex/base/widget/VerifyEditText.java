/*
 * An AppCompatEditText limited to digits and to CODE_LENGTH characters, which watches its own
 * text. After every edit, afterTextChanged passes the whole text to onInputChange. When the text
 * has exactly CODE_LENGTH characters, it also passes it to onInputComplete. With no listener set,
 * edits are not reported, and nothing is queued for later delivery.
 */
package com.selverex.base.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Missing from the first commit, written from its caller (VerifyMajorAccountActivity): input of a
 * six-digit SMS code that reports every change, and the complete code once all digits are in.
 */
public class VerifyEditText extends AppCompatEditText {

    public static final int CODE_LENGTH = 6;

    private InputChangeListener inputChangeListener;

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter cuts off longer input, so the text can reach six characters but never
        // pass it. A paste of eight digits into an empty field keeps the first six.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputChangeListener == null) {
                    return;
                }
                inputChangeListener.onInputChange(VerifyEditText.this, s.toString());
                // Complete fires on every edit that leaves six characters. For example, deleting
                // the last digit and typing it again reports the same code as complete a second
                // time.
                if (s.length() == CODE_LENGTH) {
                    inputChangeListener.onInputComplete(VerifyEditText.this, s.toString());
                }
            }
        });
    }

    public void setInputChangeListener(InputChangeListener listener) {
        this.inputChangeListener = listener;
    }

    public interface InputChangeListener {
        void onInputChange(VerifyEditText input, String code);

        void onInputComplete(VerifyEditText input, String code);
    }
}
