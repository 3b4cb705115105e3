/*
 * Keeps a two-level key-value session: each put writes to the inherited MapSessionImpl store and
 * also to an Android SharedPreferences file. Each get reads the inherited store first and falls
 * back to the preferences file. Objects go to preferences as Gson JSON and are parsed back on
 * fallback, and numbers and booleans are parsed from the stored strings. getInstance lazily builds
 * one shared instance on "static_sharedPreferences", while createNewSession builds a new instance
 * on each call, all on "context_sharedPreferences". The Context passed to each method is used only
 * to open that file.
 */
package cn.garvovio.framework.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.garvovio.framework.cache.intf.Session;
import cn.garvovio.framework.utils.StringUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 非静态的上下文相关对象和SharedPreferences 做一次结合存储
 * */
public class CacheSessionImpl extends MapSessionImpl implements Session
{
    /** 用于存储静态上是在对象*/
    private static volatile Session _instance = null;
    /** 存储在SharePrefence中的名字*/
    private String pref_name;
    /**
     * Double-checked locking. The volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads that both saw null from
     * building two.
     */
    public static Session getInstance()
    {
        if (_instance == null)
        {
            synchronized (CacheSessionImpl.class)
            {
                if (_instance == null)
                {
                    _instance = new CacheSessionImpl(
                        "static_sharedPreferences");
                }
            }
        }
        return _instance;
    }
    
    /** 
     * 使用自定义SharePreference名字的初始化
     * @param pref : SharePreferences 存储的数据存放名字
     **/
    private CacheSessionImpl(String pref)
    {
        this.pref_name = pref;
    }
    
    
    /** 
     * 创建一个新的空的Session
     *
     * @return the session 返回一个新的基于上下文的空Session
     */
    public static Session createNewSession()
    {
        // Each call starts with an empty inherited store, but every such session shares the same
        // preferences file, so a key written through one is visible to another through the
        // fallback.
        return new CacheSessionImpl("context_sharedPreferences");
    }

    /**
     * 获取对应的SharePreferences对
     * 
     * @return
     */
    protected SharedPreferences getSharedPreferences(Context context)
    {
        return context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
    }
    
    protected void putToSharedPreferences(Context context, String k, String v)
    {
            SharedPreferences spf = getSharedPreferences(context);
            Editor edit = spf.edit();
            edit.putString(k, v);
            // commit writes synchronously and blocks the calling thread, and its boolean result is
            // ignored.
            edit.commit();
    }

    protected String getSharedPreferencesString(Context context, String k)
    {
            SharedPreferences spf = getSharedPreferences(context);
            // A missing key reads as "", which the getters and hasValue treat as absent.
            return spf.getString(k, "");
    }
    
    // ================================Put
    // 放置==========================================================================================
    public void putString(Context context, String key, String value)
    {
        put(key, value);
        putToSharedPreferences(context, key, value);
    }
    
    public void putObject(Context context, String key, Object value)
    {
        try
        {
            put(key, value);
            Gson gson = new Gson();
            // JSON is stored, so numbers round-trip for the numeric getters: 5 becomes "5". A
            // String value is stored with JSON quotes, so getStringValue falling back to
            // preferences returns it quoted.
            putToSharedPreferences(context, key, gson.toJson(value));
        }
        catch (Exception e)
        {
            // Failures from the inherited put or from Gson surface here with the key and value's
            // toString in the message, and the inherited store may already hold the value.
            throw new RuntimeException(key + "=" + value + "保存出错");
        }
    }
    
    // ================================取出==========================================================================================
    @SuppressWarnings("unchecked")
    public <T> T getObject(Context context, String key, TypeToken<T> type)
    {
        // The cast is unchecked and T is erased, so a value of another type under this key fails
        // only where the caller uses it, with ClassCastException.
        T obj = (T) super.get(key);
        if (obj == null)
        {
            String json = getSharedPreferencesString(context, key);
            if (!StringUtils.isEmpty(json))
            {
                Gson gson = new Gson();
                // Returns a newly parsed object, not the instance that was put, and JSON that
                // doesn't fit the type makes Gson throw JsonSyntaxException.
                obj = gson.fromJson(json, type.getType());
            }
        }
        return obj;
    }
    
    public <T> T getObject(Context context, String key, Class<T> clazz)
    {
        @SuppressWarnings("unchecked")
        T obj = (T) super.get(key);
        if (obj == null)
        {
            String json = getSharedPreferencesString(context, key);
            if (!StringUtils.isEmpty(json))
            {
                Gson gson = new Gson();
                obj = gson.fromJson(json, clazz);
            }
        }
        return obj;
    }
    
    public Integer getIntValue(Context context, String key)
    {
        
        Integer i;
        // When neither memory nor preferences hold the key, the answer is null. The catch reads
        // preferences when the memory lookup itself throws.
        if (!hasValue(context, key))
        {
            return null;
        }
        try
        {
            i = super.getIntValue(key);
            if (i == null)
            {
                // Example: putObject(ctx, "n", 5) stored "5", and a fresh session parses it to 5.
                // Non-numeric text throws NumberFormatException here and again in the catch, out
                // to the caller.
                i = Integer.parseInt(getSharedPreferencesString(context, key));
            }
        }
        catch (Exception e)
        {
            i = Integer.parseInt(getSharedPreferencesString(context, key));
        }
        return i;
    }
    
    public Float getFloatValue(Context context, String key)
    {
        Float f;
        // Same lookup order as getIntValue. An absent key reads as null.
        if (!hasValue(context, key))
        {
            return null;
        }
        try
        {
            f = super.getFloatValue(key);
            if (f == null)
            {
                f = Float.valueOf(getSharedPreferencesString(context, key));
            }
        }
        catch (Exception e)
        {
            f = Float.valueOf(getSharedPreferencesString(context, key));
        }
        return f;
    }
    
    public Double getDoubleValue(Context context, String key)
    {
        Double d;
        // Same lookup order as getIntValue. An absent key reads as null.
        if (!hasValue(context, key))
        {
            return null;
        }
        try
        {
            d = super.getDoubleValue(key);
            if (d == null)
            {
                d = Double.valueOf(getSharedPreferencesString(context, key));
            }
        }
        catch (Exception e)
        {
            d = Double.valueOf(getSharedPreferencesString(context, key));
            
        }
        return d;
    }
    
    /**
     * This getter skips hasValue: an empty inherited value falls back to preferences, which give
     * "" for a missing key.
     */
    public String getStringValue(Context context, String key)
    {
        String str;
        try
        {
            str = super.getStringValue(key);
            if (StringUtils.isEmpty(str))
            {
                str = getSharedPreferencesString(context, key);
            }
        }
        catch (Exception e)
        {
            str = getSharedPreferencesString(context, key);
        }
        return str;
    }
    
    public Boolean getBooleanValue(Context context, String key)
    {
        Boolean b;
        try
        {
            b = super.getBooleanValue(key);
            if (b == null)
            {
                // Boolean.valueOf is true only for "true" in any letter case, so a missing key
                // ("") or other text reads as false, never null.
                b = Boolean.valueOf(getSharedPreferencesString(context, key));
            }
        }
        catch (Exception e)
        {
            b = Boolean.valueOf(getSharedPreferencesString(context, key));
        }
        return b;
    }
    
    public boolean hasValue(Context context, String key)
    {
        // A key stored in preferences as "" counts as absent here.
        return super.hasValue(key) || !StringUtils.isEmpty(getSharedPreferencesString(context, key));
    }
    
    // ================================删除==========================================================================================
    @Override
    public void remove(Context context, String key)
    {
        super.remove(key);
        // Preferences are edited only when they contain the key, so an absent key causes no
        // commit, while the inherited store is cleared either way.
        SharedPreferences sp = getSharedPreferences(context);
        // 判断是否存在
        if (sp.contains(key))
        {
            Editor editor = sp.edit();
            editor.remove(key);
            editor.commit();
        }
    }
}
