/*
 * inject walks the handler's class chain upward from its own class. For each class it sets
 * annotated fields to views found under root, and wraps annotated methods in click listeners that
 * call them on the handler. Members declared in any class on the chain are handled, private ones
 * included, through setAccessible. The views must already exist under root when inject runs,
 * because each lookup happens once at that moment.
 */
package com.vellatec.platform.view;

import android.app.Activity;
import android.view.View;

import com.vellatec.platform.utils.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Binds {@link ViewInject} fields and {@link OnClick} methods of a handler and of its superclasses
 * (up to the framework classes) to the views found by id.
 */
public class ViewUtils {

    /**
     * Uses the decor view as root so any view in the activity's window can be found; the content
     * must be set before this call.
     */
    public static void injectChildAndSelf(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    public static void inject(final Object handler, View root) {
        // Stops at the first class whose name starts with android., androidx. or java., so
        // framework classes' own members are never scanned.
        for (Class<?> cls = handler.getClass(); cls != null && !isFrameworkClass(cls); cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject == null) continue;
                // A missing id leaves the field as it is.
                View view = root.findViewById(viewInject.value());
                if (view == null) continue;
                try {
                    field.setAccessible(true);
                    // The found view is assigned as is; a field whose type can't hold it makes set
                    // throw, and that is only logged.
                    field.set(handler, view);
                } catch (Exception e) {
                    LogUtil.e("ViewUtils", field.getName(), e);
                }
            }
            for (final Method method : cls.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick == null) continue;
                // Made accessible once per method, before its listeners are created, so private
                // handlers can be invoked.
                method.setAccessible(true);
                // A repeated id just sets the same listener again.
                for (int id : onClick.value()) {
                    View view = root.findViewById(id);
                    if (view == null) continue;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The clicked view is the only argument, so the method must take
                                // exactly one parameter that accepts a View; any other signature
                                // fails only when clicked.
                                method.invoke(handler, v);
                            } catch (InvocationTargetException e) {
                                // Rethrows the handler's own exception unchecked so it is not
                                // hidden behind the reflection wrapper.
                                throw new RuntimeException(e.getCause());
                            } catch (IllegalAccessException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    });
                }
            }
        }
    }

    private static boolean isFrameworkClass(Class<?> cls) {
        String name = cls.getName();
        return name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.");
    }
}
