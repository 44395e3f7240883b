/*
 * Uses reflection and runtime annotations to set an Activity's layout, fill view fields and attach
 * event listeners. injectView(Activity) runs three steps in order: the ContentView layout id goes
 * to setContentView, each ViewFind field gets findViewById of its id, and each ViewEvents method
 * is wired through a Proxy of the listener interface named by EventsBase, whose calls go to a
 * DynamicHandler holding the target object. The overloads taking a View search under that view
 * instead of the Activity window, which is how a Fragment or an already inflated layout is
 * handled. Only members declared directly on the runtime class are scanned.
 */
package com.melrenia.wellevio.utils.annotation;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.melrenia.wellevio.utils.annotation.view.ContentView;
import com.melrenia.wellevio.utils.annotation.view.EventsBase;
import com.melrenia.wellevio.utils.annotation.view.ViewEvents;
import com.melrenia.wellevio.utils.annotation.view.ViewFind;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 注入view工具类
 */
public class AnnotationUtils {

    /**
     * 对象里面属性和方法，进行控件和事件的注入
     */
    public static void injectView(Activity activity) {

        // The layout must be set first: until setContentView runs, findViewById on the Activity
        // has nothing to search, so field and event injection depend on this order.
        Class<? extends Activity> clazz = activity.getClass();
        // 注入布局文件
        injectContentView(activity, clazz);
        // 注入控件
        injectViewFind(activity, clazz);
        // 注入事件
        injectViewEvents(activity, clazz);

    }

    /**
     * 在Activity中通过指定的View注入控件和事件
     */
    public static void injectView(Activity activity, View view) {
        // Skips the layout step because view is already inflated; ids are looked up under view.
        Class<? extends Activity> clazz = activity.getClass();
        injectViewFind(activity, clazz, view);
        injectViewEvents(activity, clazz, view);
    }



    /**
     * 在Fragment中通过指定的View注入控件和事件
     */
    public static void injectView(Fragment fragment, View view) {

        // A Fragment is given no layout here, so view is the only search root for both fields and
        // events.
        Class<? extends Fragment> clazz = fragment.getClass();
        injectViewFind(fragment, clazz, view);
        injectViewEvents(fragment, clazz, view);

    }


    // -----------------------------------注入布局文件-------------------------------

    public static void injectContentView(Activity activity, Class<?> clazz) {
        // Classes without ContentView are left untouched and must set their layout themselves.
        if (clazz.isAnnotationPresent(ContentView.class)) {
            // 获取class 上面的注解
            ContentView contentView = clazz.getAnnotation(ContentView.class);
            // 用注解去的 里面的值
            int layoutId = contentView.value();
            try {
                // getMethod finds public inherited methods, so Activity.setContentView(int) is
                // resolved. Failures are rethrown with their original cause.
                Method method = clazz.getMethod("setContentView", int.class);
                method.setAccessible(true);
                // layoutId is boxed to Integer for invoke and unboxed to the int parameter.
                method.invoke(activity, layoutId);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }

    // -----------------------------------注入控件-------------------------------

    public static void injectViewFind(Activity activity, Class<?> clazz) {
        // getDeclaredFields returns only the fields of clazz itself, so ViewFind fields on a base
        // class are not filled; private fields are included and opened with setAccessible.
        Field[] fileds = clazz.getDeclaredFields();
        // 遍历对象所有的属性
        for (Field field : fileds) {
            // 判断属性是否有特定的注解
            if (field.isAnnotationPresent(ViewFind.class)) {
                // 获取该注解
                ViewFind viewFind = field.getAnnotation(ViewFind.class);
                // 获取注解中设置值
                int viewId = viewFind.value();
                try {
                    // 调用findViewById 方法, R.id.xxx
                    Method method = clazz.getMethod("findViewById", int.class);
                    method.setAccessible(true);
                    // An id not present in the layout gives null, and the field is then set to
                    // null without error.
                    Object object = method.invoke(activity, viewId);
                    // 属性动态赋值
                    field.setAccessible(true);
                    // The field's type must accept the returned View; a mismatch makes set throw
                    // IllegalArgumentException, which none of the catch clauses below handles.
                    field.set(activity, object);

                } catch (NoSuchMethodException e) {
                    // Reflection failures are printed and the loop goes on with the next field.
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void injectViewFind(Fragment fragment, Class<?> clazz, View view) {
        // Fields are filled from view.findViewById, so view must already hold the inflated layout.
        Field[] fileds = clazz.getDeclaredFields();
        // 遍历对象所有的属性
        for (Field field : fileds) {
            // 判断属性是否有特定的注解
            if (field.isAnnotationPresent(ViewFind.class)) {
                // 获取该注解
                ViewFind viewFind = field.getAnnotation(ViewFind.class);
                // 获取注解中设置值
                int viewId = viewFind.value();

                try {
                    // Any exception is caught here, so a bad field is skipped and the rest are
                    // still filled.
                    field.setAccessible(true);
                    // 设置view的值
                    field.set(fragment, view.findViewById(viewId));
                } catch (Exception e) {
                    // Only printed; the field keeps its previous value.
                    e.printStackTrace();
                }
            }
        }
    }


    public static void injectViewFind(Activity activity, Class<?> clazz, View view) {
        // Same as the Fragment version, but the target object is an Activity whose own layout is
        // not consulted.
        Field[] fileds = clazz.getDeclaredFields();
        // 遍历对象所有的属性
        for (Field field : fileds) {
            // 判断属性是否有特定的注解
            if (field.isAnnotationPresent(ViewFind.class)) {
                // 获取该注解
                ViewFind viewFind = field.getAnnotation(ViewFind.class);
                // 获取注解中设置值
                int viewId = viewFind.value();

                try {
                    // Catching Exception here also covers a type mismatch, unlike the Activity
                    // overload without a view.
                    field.setAccessible(true);
                    // 设置view的值
                    field.set(activity, view.findViewById(viewId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    // -----------------------------------注入事件-------------------------------

    /**
     * @param activity
     * @param clazz
     */
    public static void injectViewEvents(final Activity activity, Class<?> clazz) {

        // 获取类中所有的方法
        Method[] methods = clazz.getDeclaredMethods();
        // 遍历所有的方法
        for (Method method : methods) {
            // 判断方法是否有特定注解
            if (method.isAnnotationPresent(ViewEvents.class)) {
                // 获取方法中ViewEvents注解
                ViewEvents viewEvents = method.getAnnotation(ViewEvents.class);
                // 获取注解中的方法，获取控件id
                int[] viewIds = viewEvents.value();
                // 获取类似ClickEvents注解，指定设置监听器
                EventsBase eventsBase = viewEvents.annotationType().getAnnotation(EventsBase.class);
                // 获取监听器，setOnClickListener
                String listenerSetter = eventsBase.listenerSetter();
                // 监听器对应的接口
                Class<?> listenerType = eventsBase.listenerType();

                // 获取该接口中要调的方法
                String methodName = eventsBase.methodName();

                // 创建动态代理
                DynamicHandler dynamicHandler = new DynamicHandler(activity);
                // EventsBase is read from the ViewEvents annotation type itself, so every
                // annotated method uses the setter, interface and callback name fixed on that
                // declaration. One proxy per annotated method implements listenerType, and the
                // same instance is set on all ids listed for that method.
                Object listener = Proxy.newProxyInstance(listenerType.getClassLoader(),
                        new Class<?>[]{listenerType}, dynamicHandler);
                // Registered before any setter call, so the mapping from methodName to the
                // annotated method is in place before a view can fire the listener.
                dynamicHandler.addMethod(methodName, method);

                // 遍历所以id
                for (int id : viewIds) {
                    try {
                        // Views come from the Activity, so this needs the layout already set,
                        // which injectView(Activity) ensures by running injectContentView first.
                        Method method_findViewById = clazz.getMethod("findViewById", int.class);
                        method_findViewById.setAccessible(true);
                        // 获取控件
                        View view = (View) method_findViewById.invoke(activity, id);
                        // 获取控件中设置监听器的方法
                        Method setter = view.getClass().getMethod(listenerSetter, listenerType);
                        // 动态调用控件的方法
                        setter.setAccessible(true);
                        // The setter is found on the view's runtime class by name and
                        // listenerType, e.g. setOnClickListener with View.OnClickListener; a view
                        // without it lands in the NoSuchMethodException branch and only that id is
                        // skipped.
                        setter.invoke(view, listener);

                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * The handler gets the fragment, so callbacks reach the fragment's annotated method, while
     * views are searched under view.
     */
    public static void injectViewEvents(final Fragment fragment, Class<?> clazz, View view) {

        // 获取类中所有的方法
        Method[] methods = clazz.getDeclaredMethods();
        // 遍历所有的方法
        for (Method method : methods) {
            // 判断方法是否有特定注解
            if (method.isAnnotationPresent(ViewEvents.class)) {
                // 获取方法中ViewEvents注解
                ViewEvents viewEvents = method.getAnnotation(ViewEvents.class);
                // 获取注解中的方法，获取控件id
                int[] viewIds = viewEvents.value();
                // 获取类似ClickEvents注解，指定设置监听器
                EventsBase eventsBase = viewEvents.annotationType().getAnnotation(EventsBase.class);
                // 获取监听器，setOnClickListener
                String listenerSetter = eventsBase.listenerSetter();
                // 监听器对应的接口
                Class<?> listenerType = eventsBase.listenerType();

                // 获取该接口中要调的方法
                String methodName = eventsBase.methodName();

                // 创建动态代理
                DynamicHandler dynamicHandler = new DynamicHandler(fragment);
                // One proxy per annotated method, shared by all of its ids.
                Object listener = Proxy.newProxyInstance(listenerType.getClassLoader(),
                        new Class<?>[]{listenerType}, dynamicHandler);
                // Added before any view receives the proxy.
                dynamicHandler.addMethod(methodName, method);

                // 遍历所以id
                for (int id : viewIds) {
                    try {
                        // 获取控件
                        Method method_findViewById = view.getClass().getMethod("findViewById", int.class);
                        method_findViewById.setAccessible(true);
                        // findViewById is called on view, not on the fragment, so ids outside that
                        // view's tree are not found.
                        View targetView = (View) method_findViewById.invoke(view, id);

                        // 获取控件中设置监听器的方法
                        Method setter = targetView.getClass().getMethod(listenerSetter, listenerType);
                        // 动态调用控件的方法
                        setter.setAccessible(true);
                        // Each found view gets the same listener; a failure for one id is printed
                        // and the next id is still tried.
                        setter.invoke(targetView, listener);

                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Like the Fragment overload, but the annotated methods run on the activity and ids are
     * searched under view.
     */
    public static void injectViewEvents(final Activity activity, Class<?> clazz, View view) {

        // 获取类中所有的方法
        Method[] methods = clazz.getDeclaredMethods();
        // 遍历所有的方法
        for (Method method : methods) {
            // 判断方法是否有特定注解
            if (method.isAnnotationPresent(ViewEvents.class)) {
                // 获取方法中ViewEvents注解
                ViewEvents viewEvents = method.getAnnotation(ViewEvents.class);
                // 获取注解中的方法，获取控件id
                int[] viewIds = viewEvents.value();
                // 获取类似ClickEvents注解，指定设置监听器
                EventsBase eventsBase = viewEvents.annotationType().getAnnotation(EventsBase.class);
                // 获取监听器，setOnClickListener
                String listenerSetter = eventsBase.listenerSetter();
                // 监听器对应的接口
                Class<?> listenerType = eventsBase.listenerType();

                // 获取该接口中要调的方法
                String methodName = eventsBase.methodName();

                // 创建动态代理
                DynamicHandler dynamicHandler = new DynamicHandler(activity);
                // One proxy per annotated method, shared by every id in its ViewEvents value.
                Object listener = Proxy.newProxyInstance(listenerType.getClassLoader(),
                        new Class<?>[]{listenerType}, dynamicHandler);
                // Added before any view receives the proxy, so the first callback already finds
                // the method.
                dynamicHandler.addMethod(methodName, method);

                // 遍历所以id
                for (int id : viewIds) {
                    try {
                        // 获取控件
                        Method method_findViewById = view.getClass().getMethod("findViewById", int.class);
                        method_findViewById.setAccessible(true);
                        // Only view's subtree is searched, so ids that exist only elsewhere in the
                        // Activity are not found.
                        View targetView = (View) method_findViewById.invoke(view, id);

                        // 获取控件中设置监听器的方法
                        Method setter = targetView.getClass().getMethod(listenerSetter, listenerType);
                        // 动态调用控件的方法
                        setter.setAccessible(true);
                        // Reflection errors for one id are printed and the loop moves on to the
                        // next id.
                        setter.invoke(targetView, listener);

                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
