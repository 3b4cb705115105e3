/*
 * Declares a key-value session contract in which every operation takes an Android Context along
 * with the key, so an implementation can reach context-bound storage such as SharedPreferences.
 */
package cn.garvovio.framework.cache.intf;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

/**
 * 对静态对象存储和对上下文相关的对象存储的统一借口
 */
public interface CacheSessionInterface
{
    // ================================Put放置==========================================================================================
    void putString(Context context, String key, String value);
    
    /**
     * Any object can be stored, and the two getObject overloads read it back by Class or by a Gson
     * TypeToken for generic types.
     */
    void putObject(Context context, String key, Object value);
    
    // ================================取出==========================================================================================
    /**
     * 获取存储到Session中的值 put(key,value) --> getObject(key,clazz)
     * 
     * @param key
     *            关键字
     * @param clazz
     *            类型
     * @return 对象
     */
    <T> T getObject(Context context, String key, TypeToken<T> type);
    
    <T> T getObject(Context context, String key, Class<T> clazz);
    
    /**
     * The numeric getters return boxed types, so null can mark an absent key.
     */
    Integer getIntValue(Context context, String key);
    
    Float getFloatValue(Context context, String key);
    
    Double getDoubleValue(Context context, String key);
    
    String getStringValue(Context context, String key);
    
    Boolean getBooleanValue(Context context, String key);
    
    /**
     * Lets callers check for a key before calling a getter.
     */
    boolean hasValue(Context context, String key);
    
    // ================================删除==========================================================================================
    void remove(Context context, String key);
}
