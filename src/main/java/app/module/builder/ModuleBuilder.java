package app.module.builder;

import e3.f_2;

import k9.l_2;

/**
 * Used to create a new module
 */
public final class ModuleBuilder {
    /**
     * Bits set in {@code defaultsMask} leave the matching flag at its default of false.
     */
    public static wa.a_2 buildModule(boolean override, boolean isBuiltinModule, l_2 moduleDeclaration, int defaultsMask) {
        // Mask bit 1 forces override to false and bit 2 forces builtin to false. For example, mask
        // 3 clears both.
        if ((defaultsMask & 1) != 0) {
            override = false;
        }
        boolean builtin = false;
        if ((defaultsMask & 2) == 0) {
            builtin = isBuiltinModule;
        }
        f_2.h(moduleDeclaration, "moduleDeclaration");
        wa.a_2 createdModule = new wa.a_2(override, builtin);
        // The declaration runs on the new module before it is returned.
        moduleDeclaration.invoke(createdModule);
        return createdModule;
    }
}
