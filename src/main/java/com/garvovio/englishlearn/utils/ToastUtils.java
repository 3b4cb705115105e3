/*
 * Thin wrappers that show a text toast for a long or short duration on the given context.
 */
package com.garvovio.englishlearn.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 通用Toast显示类
 *
 */
public final class ToastUtils {

    public static void showLong(Context mContext, String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }

    public static void showShort(Context mContext, String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

}
