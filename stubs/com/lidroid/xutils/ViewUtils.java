/* Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: only what this app calls. */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.lidroid.xutils.view.annotation.event.OnScroll;
import com.lidroid.xutils.view.annotation.event.OnScrollStateChanged;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Binds the handler's @OnClick, @OnItemClick, @OnScroll and @OnScrollStateChanged methods to the
 * views with the given ids, found in the activity or under the root view.
 */
public class ViewUtils {

    public static void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    public static void inject(final Object handler, View root) {
        Map<Integer, ScrollBinding> scrolls = new HashMap<Integer, ScrollBinding>();
        for (Class<?> c = handler.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (final Method method : c.getDeclaredMethods()) {
                method.setAccessible(true);
                OnClick onClick = method.getAnnotation(OnClick.class);
                OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
                OnScroll onScroll = method.getAnnotation(OnScroll.class);
                OnScrollStateChanged onState = method.getAnnotation(OnScrollStateChanged.class);
                if (onClick != null) {
                    for (int id : onClick.value()) {
                        View view = root.findViewById(id);
                        if (view != null) {
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    invoke(method, handler, v);
                                }
                            });
                        }
                    }
                }
                if (onItemClick != null) {
                    for (int id : onItemClick.value()) {
                        View view = root.findViewById(id);
                        if (view instanceof AdapterView) {
                            ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                    invoke(method, handler, parent, v, position, id);
                                }
                            });
                        }
                    }
                }
                for (int id : onScroll != null ? onScroll.value() : new int[0]) {
                    scrollBinding(scrolls, root, id, handler).onScroll = method;
                }
                for (int id : onState != null ? onState.value() : new int[0]) {
                    scrollBinding(scrolls, root, id, handler).onState = method;
                }
            }
        }
    }

    private static ScrollBinding scrollBinding(Map<Integer, ScrollBinding> scrolls, View root, int id, Object handler) {
        ScrollBinding binding = scrolls.get(id);
        if (binding == null) {
            binding = new ScrollBinding(handler);
            scrolls.put(id, binding);
            View view = root.findViewById(id);
            if (view instanceof AbsListView) {
                ((AbsListView) view).setOnScrollListener(binding);
            }
        }
        return binding;
    }

    private static void invoke(Method method, Object handler, Object... args) {
        try {
            method.invoke(handler, args);
        } catch (Exception e) {
            throw new RuntimeException(method.getName(), e.getCause() != null ? e.getCause() : e);
        }
    }

    /** One OnScrollListener for both annotations on a list. */
    private static class ScrollBinding implements AbsListView.OnScrollListener {
        final Object handler;
        Method onScroll;
        Method onState;

        ScrollBinding(Object handler) {
            this.handler = handler;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (onState != null) {
                invoke(onState, handler, view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (onScroll != null) {
                invoke(onScroll, handler, view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }
}
