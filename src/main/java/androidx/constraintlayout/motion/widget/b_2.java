/*
 * Replaces every match of the regular expression pattern in the input with the replacement text.
 */
package androidx.constraintlayout.motion.widget;

import kotlin.text.Regex;

public final class b_2 {
    public static String a(String pattern, String input, String replace) {
        return new Regex(pattern).replace(input, replace);
    }
}
