package app.provider.registry;

import java.util.concurrent.Callable;

public final class ProviderRegistry {

    /**
     * Instance obtained through {@link ThirdProvider}; the other providers are only initialised.
     */
    public static final m8.g_2 DEFAULT;

    static {
        z8.a_2.a(new FirstProvider());
        z8.a_2.a(new SecondProvider());
        DEFAULT = z8.a_2.a(new ThirdProvider());
        // Reading x8.g_2.a forces that class to initialise, so keep this read ahead of the
        // FourthProvider registration below.
        x8.g_2 sharedInstance = x8.g_2.a;
        x8.g_2 sharedInstanceAgain = x8.g_2.a;
        z8.a_2.a(new FourthProvider());
    }

    /**
     * A holder class is initialised only when it is first touched. So each instance is created
     * when its provider is first called, not when the registry loads.
     */
    public static final class SecondHolder {
        public static final m8.g_2 INSTANCE = new x8.a_2();
    }

    /**
     * Every call returns the same holder instance, so repeated calls never create a second object.
     */
    public static final class SecondProvider implements Callable {
        @Override
        public Object call() {
            return SecondHolder.INSTANCE;
        }
    }

    public static final class ThirdHolder {
        public static final m8.g_2 INSTANCE = new x8.b_2();
    }

    public static final class ThirdProvider implements Callable {
        @Override
        public Object call() {
            return ThirdHolder.INSTANCE;
        }
    }

    public static final class FirstHolder {
        public static final m8.g_2 INSTANCE = new x8.f_2();
    }

    public static final class FirstProvider implements Callable {
        @Override
        public Object call() {
            return FirstHolder.INSTANCE;
        }
    }

    public static final class FourthHolder {
        public static final m8.g_2 INSTANCE = new x8.c_2();
    }

    public static final class FourthProvider implements Callable {
        @Override
        public Object call() {
            return FourthHolder.INSTANCE;
        }
    }
}
