package com.lanvitor.android.router.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Route "open" of a module that starts an Activity. The declared parameters become intent extras
 * under their names, and the callback id, when there is one, the int extra __RouterId__.
 */
public class ActivityMethodInfo extends MethodInfo {
    private final Class<? extends Activity> activityClass;

    ActivityMethodInfo(BaseModule module, boolean flag, Class<? extends Activity> activityClass, ParamInfo[] params) {
        super(module, activityClass, flag, Void.TYPE, "open", params);
        this.activityClass = activityClass;
    }

    public static List<MethodInfo> from(BaseModule module, boolean flag, Class<? extends Activity> activityClass, ParamInfo[] params) {
        return Collections.<MethodInfo>singletonList(new ActivityMethodInfo(module, flag, activityClass, params));
    }

    @Override
    public Object invoke(Map<String, Object> map) {
        return start(map, 0);
    }

    Object start(Map<String, Object> map, int flags) {
        Context context = (Context) map.get(null);
        Intent intent = new Intent(context, activityClass);
        Map<String, Object> extras = new HashMap<>(map);
        extras.remove(null);
        for (Map.Entry<String, Object> extra : extras.entrySet()) {
            Object value = extra.getValue();
            if (value instanceof Serializable) {
                // Strings, boxed numbers and String[] read back with getStringExtra, getIntExtra...
                intent.putExtra(extra.getKey(), (Serializable) value);
            } else if (value != null) {
                Log.w(Router.TAG, "extra " + extra.getKey() + " of type " + value.getClass() + " dropped");
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(flags);
        context.startActivity(intent);
        return Void.TYPE;
    }
}
