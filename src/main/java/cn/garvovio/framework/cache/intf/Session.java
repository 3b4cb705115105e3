/*
 * Declares the in-memory store with its typed getters; the overloads that take a Context and work
 * with SharedPreferences are inherited from CacheSessionInterface.
 */
package cn.garvovio.framework.cache.intf;

/**
 * 会话: 内存中的存取, 加上与SharedPreferences结合的存取({@link CacheSessionInterface})
 */
public interface Session extends CacheSessionInterface
{
    void put(String key, Object value);
    
    Object get(String key);
    
    /** 不存在时返回"" */
    String getStringValue(String key);
    
    Integer getIntValue(String key);
    
    Float getFloatValue(String key);
    
    Double getDoubleValue(String key);
    
    Boolean getBooleanValue(String key);
    
    boolean hasValue(String key);
    
    void remove(String key);
}
