/*
 * Maps each Activity to its own Session, created through CacheSessionImpl.createNewSession on the
 * first lookup and reused until clearSession drops the entry. After that, the next lookup creates
 * a new one. Both methods lock the manager, so two threads asking for one Activity get the same
 * Session.
 */
package cn.garvovio.framework.cache;

import android.app.Activity;

import cn.garvovio.framework.cache.intf.Session;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

/**
 * 上下文会话管理: 每个Activity一个会话, 由三个基础界面共享同一个管理器
 */
@Singleton
public class ContextSessionManager
{
    private final Map<Activity, Session> sessions = new HashMap<Activity, Session>();
    
    public synchronized Session getContextSession(Activity activity)
    {
        Session session = sessions.get(activity);
        if (session == null)
        {
            session = CacheSessionImpl.createNewSession();
            sessions.put(activity, session);
        }
        return session;
    }
    
    public synchronized void clearSession(Activity activity)
    {
        sessions.remove(activity);
    }
}
