package app.ui;

import androidx.appcompat.widget.AppCompatEditText;

public final class EditTextUtils {
    /**
     * String.valueOf turns a null Editable into "null" instead of throwing.
     */
    public static String getTrimmedText(AppCompatEditText editText) {
        return s9.g_2.V(String.valueOf(editText.getText())).toString();
    }
}
