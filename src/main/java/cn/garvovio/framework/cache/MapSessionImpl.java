/*
 * An in-memory key-value store whose typed getters convert whatever was stored: a Number is
 * narrowed or widened, and any other value is parsed from its text. put, get, hasValue and remove
 * lock the instance. The typed getters read through get, so the lookup is locked but the
 * conversion runs outside the lock.
 */
package cn.garvovio.framework.cache;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 内存中的会话, 取值时根据值的类型进行转换
 */
public class MapSessionImpl
{
    private final Map<String, Object> map = new HashMap<String, Object>();
    
    public synchronized void put(String key, Object value)
    {
        map.put(key, value);
    }
    
    public synchronized Object get(String key)
    {
        return map.get(key);
    }
    
    public String getStringValue(String key)
    {
        Object value = get(key);
        // A missing key and a stored null both give "", never null.
        return value == null ? "" : String.valueOf(value);
    }
    
    public Integer getIntValue(String key)
    {
        Number value = getNumber(key);
        // intValue drops the fraction, so a stored 3.9 reads as 3.
        return value == null ? null : value.intValue();
    }
    
    public Float getFloatValue(String key)
    {
        Number value = getNumber(key);
        return value == null ? null : value.floatValue();
    }
    
    public Double getDoubleValue(String key)
    {
        Number value = getNumber(key);
        return value == null ? null : value.doubleValue();
    }
    
    /** 数字原样返回, 其他值按其文字转换 */
    private Number getNumber(String key)
    {
        Object value = get(key);
        // Text is trimmed and parsed, so " 12 " becomes BigDecimal 12 and getIntValue gives 12;
        // text that is not a number makes the BigDecimal constructor throw NumberFormatException.
        return value == null || value instanceof Number ? (Number) value : new BigDecimal(value.toString().trim());
    }
    
    public Boolean getBooleanValue(String key)
    {
        Object value = get(key);
        if (value == null || value instanceof Boolean)
        {
            return (Boolean) value;
        }
        // Only "true" in any letter case gives TRUE, so text such as "yes" or "1" reads as FALSE.
        return Boolean.valueOf(value.toString());
    }
    
    public synchronized boolean hasValue(String key)
    {
        // True even for a key stored with a null value, while get returns null either way.
        return map.containsKey(key);
    }
    
    public synchronized void remove(String key)
    {
        map.remove(key);
    }
}
