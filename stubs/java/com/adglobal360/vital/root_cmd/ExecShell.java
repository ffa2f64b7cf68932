package com.adglobal360.vital.root_cmd;

/**
 * Stand-in for the root-check shell helper ExecShell (its library is not served here): only the
 * command table that SplashActivity runs. Each entry's {@code d} is the command line handed to
 * Runtime.exec.
 */
public class ExecShell {

    public enum SHELL_CMD {
        /** Looks for an su binary on the path; any output line is a path to one. */
        check_su_binary(new String[]{"/system/xbin/which", "su"}),
        /** Lists processes; a root daemon shows up as daemonsu. */
        check_daemon_su(new String[]{"ps"}),
        /** Starts su itself. */
        run_su(new String[]{"su"}),
        /** Lists /system/xbin in long form; an su entry ends its line with "su". */
        check_su(new String[]{"ls", "-l", "/system/xbin/"});

        public final String[] d;

        SHELL_CMD(String[] command) {
            this.d = command;
        }
    }
}
