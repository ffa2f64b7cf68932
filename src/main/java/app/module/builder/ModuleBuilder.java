package app.module.builder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.module.Module;

/**
 * Used to create a new module
 */
public final class ModuleBuilder {
    /**
     * Bits set in {@code defaultsMask} leave the matching flag at its default of false.
     */
    public static Module buildModule(boolean override, boolean isBuiltinModule, Function1 moduleDeclaration, int defaultsMask) {
        // Mask bit 1 forces override to false and bit 2 forces builtin to false. For example, mask
        // 3 clears both.
        if ((defaultsMask & 1) != 0) {
            override = false;
        }
        boolean builtin = false;
        if ((defaultsMask & 2) == 0) {
            builtin = isBuiltinModule;
        }
        Intrinsics.checkNotNullParameter(moduleDeclaration, "moduleDeclaration");
        Module createdModule = new Module(override, builtin);
        // The declaration runs on the new module before it is returned.
        moduleDeclaration.invoke(createdModule);
        return createdModule;
    }
}
