package com.scottyab.rootbeer;

/**
 * Hands RootBeer's package-private path lists to SplashActivity, whose root check inlines
 * RootBeer's own mount and native checks.
 */
public final class RootBeerConst {
    private RootBeerConst() {
    }

    /** The system paths that must not be mounted read-write. */
    public static String[] pathsThatShouldNotBeWritable() {
        return Const.pathsThatShouldNotBeWritable;
    }

    /** The directories searched for su binaries, each with a trailing slash. */
    public static String[] getPaths() {
        return Const.getPaths();
    }
}
