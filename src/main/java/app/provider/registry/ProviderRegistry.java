/*
 * Registers RxJava's default schedulers when this class is first loaded. Single, computation, I/O
 * and new-thread providers are handed to RxJavaPlugins, and the I/O result is kept in DEFAULT.
 * Each provider is a Callable whose call returns the static INSTANCE of its own holder class. As a
 * result, each scheduler is constructed only when its holder is first read. The static block runs
 * once per class loader.
 */
package app.provider.registry;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

public final class ProviderRegistry {

    /**
     * Instance obtained through {@link ThirdProvider}; the other providers are only initialised.
     */
    public static final Scheduler DEFAULT;

    static {
        // Each init call receives a Callable rather than a scheduler, and RxJavaPlugins invokes
        // call to obtain the scheduler, which first loads the matching holder class.
        RxJavaPlugins.initSingleScheduler(new FirstProvider());
        RxJavaPlugins.initComputationScheduler(new SecondProvider());
        DEFAULT = RxJavaPlugins.initIoScheduler(new ThirdProvider());
        // Reading TrampolineScheduler.instance() forces that class to initialise, so keep this read ahead of the
        // FourthProvider registration below.
        TrampolineScheduler sharedInstance = TrampolineScheduler.instance();
        TrampolineScheduler sharedInstanceAgain = TrampolineScheduler.instance();
        RxJavaPlugins.initNewThreadScheduler(new FourthProvider());
    }

    public static final class SecondHolder {
        /**
         * Built when SecondProvider.call first reads this field; every later call returns the same
         * object.
         */
        public static final Scheduler INSTANCE = new ComputationScheduler();
    }

    public static final class SecondProvider implements Callable {
        @Override
        public Object call() {
            return SecondHolder.INSTANCE;
        }
    }

    public static final class ThirdHolder {
        public static final Scheduler INSTANCE = new IoScheduler();
    }

    public static final class ThirdProvider implements Callable {
        @Override
        public Object call() {
            return ThirdHolder.INSTANCE;
        }
    }

    public static final class FirstHolder {
        public static final Scheduler INSTANCE = new SingleScheduler();
    }

    public static final class FirstProvider implements Callable {
        @Override
        public Object call() {
            return FirstHolder.INSTANCE;
        }
    }

    public static final class FourthHolder {
        public static final Scheduler INSTANCE = new NewThreadScheduler();
    }

    public static final class FourthProvider implements Callable {
        @Override
        public Object call() {
            return FourthHolder.INSTANCE;
        }
    }
}
