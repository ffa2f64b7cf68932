package logging

import timber.log.Timber

/**
 * The app's debug logger: a tag is set, then the next message is logged under it (through Timber).
 * The same logger is reached as LOGGER, logger and printer, or through the static calls.
 */
object AppLog {
    open class LogPrinter {
        fun tag(tag: String) { Timber.tag(tag) }
        fun log(message: String?) { Timber.d(message) }
        fun a(message: String?, vararg args: Any?) { Timber.d(message, *args) }
        fun debug(tag: String) { Timber.tag(tag) }
        fun info(message: String?) { Timber.d(message) }
    }

    class Logger : LogPrinter()

    @JvmField val LOGGER = Logger()
    @JvmField val logger = LOGGER
    @JvmField val printer = LOGGER

    @JvmStatic fun tag(tag: String) = LOGGER.tag(tag)
    @JvmStatic fun d(tag: String) = LOGGER.tag(tag)
    @JvmStatic fun debug(tag: String) = LOGGER.tag(tag)
    @JvmStatic fun log(message: String?) = LOGGER.log(message)
    @JvmStatic fun print(message: String?) = LOGGER.log(message)
    @JvmStatic fun info(message: String?) = LOGGER.log(message)
}
