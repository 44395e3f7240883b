/*
 * Maps module names to BaseModule instances under one class-wide lock. A module registered with
 * newEmptyModule wins; otherwise get builds the module from the class RouteModules$$<name> by
 * reflection and caches it.
 */
package com.lanvitor.android.router.core;

import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds route modules by name: those made at run time with newEmptyModule, else the generated
 * table RouteModules$$&lt;module&gt; of this package, loaded once and cached.
 */
public final class RouteModules {
    /**
     * Guarded by the class lock that every access here takes.
     */
    private static final Map<String, BaseModule> MODULES = new HashMap<>();

    private RouteModules() {
    }

    public static synchronized BaseModule newEmptyModule(String name) {
        BaseModule module = new BaseModule() {
            @Override
            protected void onAddMethods(List<MethodInfo> list) {
            }
        };
        // Replaces any module already cached under that name, including a loaded table.
        MODULES.put(name, module);
        return module;
    }

    static synchronized BaseModule get(String name) {
        BaseModule module = MODULES.get(name);
        if (module == null && name != null) {
            try {
                // For "htmlcontainer" this looks up
                // com.lanvitor.android.router.core.RouteModules$$htmlcontainer.
                Class<?> table = Class.forName(RouteModules.class.getName() + "$$" + name);
                // A class that is no BaseModule yields null and is not cached.
                if (BaseModule.class.isAssignableFrom(table)) {
                    module = (BaseModule) table.getDeclaredConstructor().newInstance();
                    MODULES.put(name, module);
                }
            } catch (ClassNotFoundException e) {
                // Not cached, so the same name is looked up again on the next call.
                return null;
            } catch (ReflectiveOperationException e) {
                Log.w(Router.TAG, "module " + name + " cannot be loaded", e);
            }
        }
        return module;
    }
}
