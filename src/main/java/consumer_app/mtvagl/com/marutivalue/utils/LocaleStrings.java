/*
 * Lowercases text using the device's default locale, so the output can vary with the device
 * setting. The two message strings only label the null checks on the locale and on the result.
 */
package consumer_app.mtvagl.com.marutivalue.utils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.Locale;

public final class LocaleStrings {
    
    @NotNull
    public static String toLowerLocale(@NotNull String localeMessage,@NotNull String text,@NotNull String resultMessage){
            Locale locale= Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale,localeMessage);
            String  lower=text.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lower,resultMessage);
        return lower;
    }
}
