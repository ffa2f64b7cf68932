/*
 * Returns an edit text's content with surrounding whitespace trimmed; null text becomes "null".
 */
package app.ui;

import androidx.appcompat.widget.AppCompatEditText;

public final class EditTextUtils {
    public static String getTrimmedText(AppCompatEditText editText) {
        return kotlin.text.StringsKt.trim((CharSequence) String.valueOf(editText.getText())).toString();
    }
}
