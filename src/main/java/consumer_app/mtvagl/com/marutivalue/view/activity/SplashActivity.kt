/*
 * Shows the splash screen, records whether the device shows signs of root, and then routes the
 * user to the login, home or dashboard screen. onCreate runs detectRootCore and, only when that
 * finds nothing, checkSuTraces, storing the combined result with setDeviceIntegrity. It also saves
 * the push token, starts the splash animation and posts skipRunnable after splashDelay. The
 * delayed runnable and the skip button both call navigateToNextScreen, which picks the target
 * activity from stored preferences and finishes this screen. The root checks share commandLines,
 * outputContains and whichSuFound, which run shell commands and inspect their output; onDestroy
 * removes any pending runnable.
 */
package consumer_app.mtvagl.com.marutivalue.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.NotificationManagerCompat
import com.adglobal360.vital.root_cmd.ExecShell.SHELL_CMD
import com.bumptech.glide.Glide
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.button.MaterialButton
import com.google.firebase.messaging.FirebaseMessaging
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.scottyab.rootbeer.RootBeerConst
import com.scottyab.rootbeer.RootBeer
import com.scottyab.rootbeer.RootBeerNative
import com.scottyab.rootbeer.util.QLog
import consumer_app.mtvagl.com.marutivalue.ApplicationController
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.utils.BaseActivity
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.util.Scanner
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Splash screen that plays the splash animation, runs the root checks and then
 * opens the next screen.
 */

class SplashActivity : BaseActivity() {

    companion object {
        const val INITIAL_STATE = 0
    }

    val preference by inject<ApplicationPreference>()

    /**
     * Posted in onCreate and removed in onDestroy, so a pending auto-navigation does not fire once
     * the activity is destroyed.
     */
    private val skipRunnable = Runnable { navigateToNextScreen() }

    val controller by inject<ApplicationController>()

    /**
     * Milliseconds, so the splash moves on by itself after ten seconds unless the skip button is
     * pressed first.
     */
    private val splashDelay = 10000L
    private var handler: Handler? = null

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started. The callback ignores whether the permission was granted.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { _: Boolean ->
        }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Runs on every creation of the splash screen, so the stored city name is cleared at each
        // app start through this screen.
        preference.setCityName(null)

        val rootbeer1 = RootBeer(this)

        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val paths = arrayOf(
            "/data/local/",
            "/data/local/bin/",
            "/data/local/xbin/",
            "/sbin/",
            "/su/bin/",
            "/system/bin/",
            "/system/bin/.ext/",
            "/system/bin/failsafe/",
            "/system/sd/xbin/",
            "/system/usr/we-need-root/",
            "/system/xbin/",
            "/system/app/Superuser.apk",
            "/cache",
            "/data",
            "/dev"
        )

        // Short-circuit: checkSuTraces runs only when detectRootCore returns false. The stored
        // flag is true when either check reports root and false only when both report nothing.
        if (!detectRootCore(rootbeer1) && !checkSuTraces(
                paths,
                activityManager
            )
        ) {
            preference.setDeviceIntegrity(false)
            Timber.tag("VTAG")
            Timber.d("DEVICE INTEGRITY :false")
        } else {
            preference.setDeviceIntegrity(true)
            Timber.tag("VTAG")
            Timber.d("DEVICE INTEGRITY :true")
        }

        // The token arrives asynchronously; on failure the listener only logs, so any previously
        // saved push token stays as it was.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                Timber.tag("VTAG")
                Timber.d("SplashActivity Fetching FCM registration token failed  ${task.exception}")
                return@OnCompleteListener
            }
            val token = task.result
            preference.savePushToken(token)
        })

        try {
            // The raw splash resource is loaded without disk caching. The timer is posted inside
            // the same try, so if this load throws, no timer is scheduled and only the skip button
            // leads on.
            Glide.with(this).load(R.raw.splash)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .into(findViewById<AppCompatImageView>(R.id.imageView))
            // The no-argument Handler binds to the current thread's looper, here the main thread,
            // so skipRunnable runs on the UI thread.
            handler = Handler()
            handler?.postDelayed(skipRunnable, splashDelay)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        findViewById<MaterialButton>(R.id.btnSkip).apply {
            setOnClickListener {
                navigateToNextScreen()
            }
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33, hence the check for SDK
        // levels above 32.
        if (Build.VERSION.SDK_INT > 32) {
            if (!NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()) {
                // If the user has not allowed notifications yet,
                // ask them to allow notifications.
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs each time the screen returns to the foreground, so this event is sent on
        // every resume, not only on the first display.
        controller.trackEvent(
            this,
            "Splash Screen",
            "SplashButtonClick",
            "True Value | Splash",
            100L
        )
    }

    fun navigateToNextScreen() {
        val isUserLoggedIn = preference.isUserLoggedIn()
        val isFirstLaunch = preference.isFirstLaunch()

        // AppLoginActivity stays the target for any stored state other than SCREEN_HOME or
        // SCREEN_DASHBOARD, since the when below has no else branch.
        var intent = Intent(this, AppLoginActivity::class.java)
        // This write happens before the first-launch check, so on a first launch SCREEN_LOGIN
        // overrides it. Example: logged in with the counter at 0 ends in SCREEN_LOGIN and
        // AppLoginActivity.
        if (isUserLoggedIn) {
            preference.setScreenState("SCREEN_DASHBOARD")
            preference.getUserProfileData()
        }

        // On the first launch (counter still 0) the state becomes "SCREEN_LOGIN"; later launches
        // keep the stored state.
        if (isFirstLaunch == 0) {
            preference.setFirstLaunch()
            preference.setScreenState("SCREEN_LOGIN")
        }

        when (preference.getScreenState()) {
            ("SCREEN_HOME") -> {
                intent = Intent(this, HomeScreenActivity::class.java)
            }
            ("SCREEN_DASHBOARD") -> {
                intent = Intent(this, CarDashboardHomeActivity::class.java)
            }
        }

        startActivity(intent)
        // finish keeps the splash out of the back stack and leads to onDestroy, which cancels the
        // timer when the user skipped early.
        finish()

    }

    override fun onDestroy() {
        handler?.removeCallbacks(skipRunnable)
        super.onDestroy()
    }

    /**
     * Returns true when any of the root checks finds something: root packages,
     * the su binary, dangerous props, rw system mounts, test-keys, "which su",
     * the native check or the magisk binary.
     */
    private fun detectRootCore(rootbeer: RootBeer): Boolean {
        // The checks run in a fixed order and the method returns at the first positive, so the
        // shell, mount, native and magisk checks run only when everything before them found
        // nothing.
        if (rootbeer.detectRootManagementApps() ||
            (rootbeer.detectPotentiallyDangerousApps() || rootbeer.checkForBinary("su"))) {
            return true
        } else {

            // Each key maps to the value that counts as suspicious. getprop prints lines such as
            // "[ro.secure]: [0]", so the value is wrapped in brackets before matching. Example:
            // "[ro.debuggable]: [1]" contains the key and "[1]", which sets propFound.
            val propStringMap: MutableMap<String, String> =
                hashMapOf(
                    "ro.debuggable" to "1",
                    "ro.secure" to "0"
                )

            var propFound = false
            commandLines("getprop")?.let { lines ->
                for (line in lines) {
                    for (key in propStringMap.keys) {
                        if (line.contains(key)) {

                            // The map lookup is nullable; appending an empty string gives a plain
                            // String for the bracketed value.
                            val property = propStringMap[key] + ""
                            val value = "[$property]"

                            if (line.contains(value)) {
                                QLog.v("$key = $value detected!")
                                propFound = true
                            }
                        }
                    }
                }
            }

            if (propFound) {
                return true
            }

            var isPathMounted = false
            val lines = commandLines("mount")
            if (lines != null) {
                val apiLevel = Build.VERSION.SDK_INT

                for (line in lines) {
                    // Splitting on single spaces keeps the field positions that the index checks
                    // below rely on. Lines with too few fields for the API level are logged and
                    // skipped.
                    val parts = line.split(" ").dropLastWhile { it.isEmpty() }
                    if (apiLevel <= 23 && parts.size < 4
                        || apiLevel > 23 && parts.size < 6
                    ) {
                        QLog.e("Error formatting mount line: $line")
                        continue
                    }

                    // Above API 23 the mount point and options come from fields 2 and 5. For
                    // example, "dev on /system type ext4 (ro,seclabel)" gives /system and
                    // "(ro,seclabel)". At 23 or lower, fields 1 and 3 are used.
                    val (mountPoint, permissions) =
                        if (apiLevel > 23) {
                            Pair(parts[2], parts[5])
                        } else {
                            Pair(parts[1], parts[3])
                        }

                    for (path in RootBeerConst.pathsThatShouldNotBeWritable()) {
                        if (mountPoint.equals(path, ignoreCase = true)) {

                            val cleanedPermissions = if (Build.VERSION.SDK_INT > 23) {
                                // Parentheses are stripped before splitting on commas, so
                                // "(rw,seclabel)" yields "rw" and "seclabel", and "rw" matches
                                // case-insensitively.
                                permissions.replace("(", "").replace(")", "")
                            } else {
                                permissions
                            }

                            for (permission in cleanedPermissions.split(",")) {
                                if (permission.equals("rw", ignoreCase = true)) {
                                    QLog.v("$path path is mounted with rw permissions! $line")
                                    isPathMounted = true
                                    // The break leaves only the permission loop; the remaining
                                    // paths and lines are still scanned, and the flag just stays
                                    // true.
                                    break
                                }
                            }
                        }
                    }
                }
            }

            if (isPathMounted) {
                return true
            }

            if (isTestKeys()) {
                return true
            }

            // Plain "which" is resolved through the shell's search path; any line of output counts
            // as su being found.
            if (whichSuFound("which")) {
                return true
            }

            if (nativeRootCheck()) {
                return true
            }

            if (rootbeer.checkForBinary("magisk")) {
                return true
            }
        }
        return false
    }

    /**
     * paths lists directories to probe for su and busybox, and activityManager supplies running
     * processes, services and tasks. If the check_su_binary command prints any line, the method
     * returns true at once. Otherwise the long chain in the else branch runs, and the service,
     * task, su start and /system/xbin checks after it run only when nothing in that chain
     * returned.
     */
    private fun checkSuTraces(paths: Array<String>, activityManager: ActivityManager): Boolean {
        if (isTestKeys()) {
            return true
        } else {
            val superuserApkFound = try {
                // exists can throw a SecurityException; any exception here is treated as the file
                // being absent.
                File("/system/app/Superuser.apk").exists()
            } catch (e: Exception) {
                false
            }

            if (superuserApkFound) {
                return true
            }

            // Output from the check (a path to su) counts as a trace
            if (commandLines(SHELL_CMD.check_su_binary.d
                )?.isNotEmpty() == true) {
                return true
            } else {

                // The checks from here down run only when the shell check above printed nothing.
                val suBinaryPaths = arrayOf("/system/xbin/su", "/system/bin/su")

                for (filePath in suBinaryPaths) {
                    val exists = try {
                        File(filePath).exists()
                    } catch (e: Exception) {
                        false
                    }
                    if (exists) {
                        return true
                    }
                }

                // File(parent, child) inserts a separator when needed, so "/sbin/" yields
                // /sbin/su.
                for (path in paths) {
                    val suFile = File(path, "su")
                    if (suFile.exists()) {
                        return true
                    }
                }

                for (path in paths) {
                    val file = File(path, "busybox")
                    if (file.exists()) {
                        return true
                    }
                }

                val pm = packageManager
                val installedPackages = pm.getInstalledApplications(PackageManager.GET_META_DATA)

                for (appInfo in installedPackages) {
                    // Case-sensitive substring match on the package name; for example,
                    // "com.topjohnwu.magisk" matches on both "topjohnwu" and "magisk".
                    if (containsRootName(appInfo.packageName)) {
                        return true
                    }
                }

                val runningProcesses = activityManager.runningAppProcesses
                if (runningProcesses != null) {
                    for (processInfo in runningProcesses) {
                        if (containsRootName(processInfo.processName)) {
                            return true
                        }
                    }
                }

                val binariesBlob = commandLines(SHELL_CMD.check_daemon_su.d)

                // Any output line containing "daemonsu" counts; a null result, meaning the command
                // did not run or printed nothing, does not.
                if (binariesBlob != null && binariesBlob.any { it.contains("daemonsu") }) {
                    return true
                }

                try {
                    // The process counts as a trace as soon as it starts, without waiting for it
                    // or reading it. exec throws when the command cannot be started, and that
                    // exception is swallowed.
                    Runtime.getRuntime().exec(SHELL_CMD.run_su.d)
                    return true
                } catch (ignored: Exception) {
                }

                val blob1 = commandLines(SHELL_CMD.check_su.d)

                // Only lines ending in "su" count, so output that has other text on each line is
                // ignored.
                if (blob1 != null && blob1.any { it.endsWith("su") }) {
                    return true
                }
            }

            // Looks at up to 300 running services and matches the process name against two
            // substrings only, a narrower match than containsRootName.
            val processList = activityManager.getRunningServices(300)
            if (processList != null) {
                for (process in processList) {
                    val pName = process.process
                    if (pName.contains("supersu") || pName.contains("superuser")) {
                        return true
                    }
                }
            }

            val componentInfo = activityManager.getRunningTasks(300)
            if (componentInfo != null) {
                for (component in componentInfo) {
                    val componentName = component.baseActivity!!.flattenToString()
                    if (containsRootName(componentName)) {
                        return true
                    }
                }
            }

            // If a process named su can be started at all, that counts as root; its stream is only
            // closed and the process is not used further.
            val inStream = try {
                ProcessBuilder("su").start().inputStream
            } catch (ignored: IOException) {
                null
            }
            if (inStream != null) {
                try {
                    inStream.close()
                } catch (ignored: IOException) {
                }
                return true
            }

            // The sh -c variant waits for exit before reading; the direct ls variant below reads
            // without waiting, until the stream ends.
            if (outputContains(
                    listOf(
                        "sh",
                        "-c",
                        "ls -l /system/xbin/"
                    ), "daemonsu", true)
            ) {
                return true
            }

            if (outputContains(
                    listOf(
                        "ls",
                        "-l",
                        "/system/xbin/"
                    ), "daemonsu", false)
            ) {
                return true
            }

            // The final probe uses the absolute path of which, so it does not depend on the
            // shell's search path.
            return whichSuFound("/system/xbin/which")
        }
    }

    private fun containsRootName(packageName: String): Boolean {
        val rootApps = listOf(
            "supersu",
            "superuser",
            "magisk",
            "devadvance",
            "rootcloak",
            "rootcloakplus",
            "topjohnwu",
        )

        // Substring match, so "rootcloakplus" would already be caught by "rootcloak".
        return rootApps.any { packageName.contains(it) }
    }

    private fun isTestKeys(): Boolean {
        val tags = Build.TAGS
        // Build.TAGS can be null, so the null check comes before the substring test.
        return tags != null && tags.contains("test-keys")
    }

    /**
     * Reads all of standard output as one token, since the "\\A" delimiter matches only at the
     * start of input, and splits it on newlines, dropping trailing empty lines. Returns null when
     * the command cannot start or prints nothing, because Scanner.next throws
     * NoSuchElementException on empty input.
     */
    private fun commandLines(command: String): Array<String>? {
        try {
            val process = Runtime.getRuntime().exec(command)
            val inStream = process.inputStream ?: return null

            return Scanner(inStream).useDelimiter("\\A").next().split("\n".toRegex())
                .dropLastWhile { it.isEmpty() }.toTypedArray()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: NoSuchElementException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Runs the command and returns its output lines, or null when it could not be started.
     */
    private fun commandLines(command: Array<String>): List<String>? {
        // Unlike the String overload, a command that runs but prints nothing yields an empty list
        // rather than null. A read error ends the loop, and the lines read so far are returned.
        val process: java.lang.Process = try {
            Runtime.getRuntime().exec(command)
        } catch (ex: Exception) {
            return null
        }
        BufferedWriter(OutputStreamWriter(process.outputStream))
        val bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
        val array = ArrayList<String>()

        try {
            while (true) {
                val line = bufferedReader.readLine() ?: break
                array.add(line)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return array
    }

    /**
     * needle is a plain substring of the whole output. An IOException or an interrupted wait gives
     * false, and the stream is closed in every case.
     */
    private fun outputContains(command: List<String>, needle: String, waitForExit: Boolean): Boolean {
        var inStream: InputStream? = null
        return try {

            val process = ProcessBuilder(command).start()
            if (waitForExit) {
                process.waitFor()
            }
            inStream = process.inputStream
            // readBytes blocks until the process closes its output. The bytes are decoded with the
            // platform default charset.
            val output = String(inStream.readBytes())
            output.contains(needle)

        } catch (ex: IOException) {
            ex.printStackTrace()
            false
        } catch (ex: InterruptedException) {
            ex.printStackTrace()
            false
        } finally {
            try {
                inStream?.close()
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * The result is true when the first readLine returns any line, even an empty one, and false on
     * end of stream or any Throwable. The process is destroyed on both paths.
     */
    private fun whichSuFound(whichPath: String): Boolean {
        var process: java.lang.Process? = null
        return try {
            process = Runtime.getRuntime().exec(arrayOf(whichPath, "su"))
            val inscanner = BufferedReader(
                InputStreamReader(
                    process
                        .inputStream
                )
            )
            val output = inscanner.readLine()
            process.destroy()
            output != null
        } catch (e: Throwable) {
            process?.destroy()
            false
        }
    }

    private fun nativeRootCheck(): Boolean {
        // When the native library is not loaded the check cannot run, and the device is reported
        // as not rooted by this check.
        val loadedOrNotSuspiciousLoad = RootBeerNative().wasNativeLibraryLoaded()
        if (!loadedOrNotSuspiciousLoad) {
            QLog.e("We could not load the native library to test for root")
            return false
        }
        // Each entry from RootBeerConst.getPaths() has "su" appended directly, with no separator
        // added between them.
        val paths = arrayOf(
            *RootBeerConst.getPaths().map { "${it}su" }.toTypedArray()
        )

        var result = 0
        val rootBeerNative = RootBeerNative()
        return try {
            rootBeerNative.setLogDebugMessages(true)
            // Any result above zero counts as root. An UnsatisfiedLinkError from the native call
            // gives false.
            result = rootBeerNative.checkForRoot(paths)
            result > 0
        } catch (ignored: UnsatisfiedLinkError) {
            false
        }

    }

}
