/*
 * Gives the whole process one shared Session, the one that CacheSessionImpl.getInstance returns.
 */
package cn.garvovio.framework.cache;

import cn.garvovio.framework.cache.intf.Session;

/**
 * 进程内共享的静态会话
 */
public class SessionManager
{
    public static Session getSession()
    {
        return CacheSessionImpl.getInstance();
    }
}
