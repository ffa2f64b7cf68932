package wrapper

import android.content.Context
import android.content.ContextWrapper
import java.util.Locale

/**
 * The activity's base context, with its configuration set to the given locale; null keeps the
 * device locale.
 */
class LocaleContextWrapper(base: Context, locale: Locale?) : ContextWrapper(
    if (locale == null) base
    else base.createConfigurationContext(android.content.res.Configuration(base.resources.configuration).apply { setLocale(locale) })
)
