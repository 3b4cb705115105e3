/*
 * Robolectric tests of the session layer: memory against SharedPreferences-backed values,
 * conversions by the typed getters, and ContextSessionManager's one session per Activity. Sessions
 * come fresh from createNewSession, and values stored through a Context are expected to reach
 * later sessions. Values from plain put stay in the one session.
 */
package cn.garvovio.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import cn.garvovio.framework.cache.CacheSessionImpl;
import cn.garvovio.framework.cache.ContextSessionManager;
import cn.garvovio.framework.cache.SessionManager;
import cn.garvovio.framework.cache.intf.Session;

import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /**
     * The Robolectric application supplies real SharedPreferences shared by every session in a
     * test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void memoryFirstThenPreferences() {
        Session session = CacheSessionImpl.createNewSession();
        // Stored through the Context, so the value lands in memory and in preferences.
        session.putString(context, "word", "apple");
        // Writes "pear" directly to the preferences file the sessions are expected to use; commit
        // finishes before the next read.
        context.getSharedPreferences("context_sharedPreferences", Context.MODE_PRIVATE).edit()
                .putString("word", "pear").commit();
        // The session's memory is expected to win over the newer value in preferences.
        assertEquals("apple", session.getStringValue(context, "word"));
        // a new session has an empty memory and reads the preferences
        Session other = CacheSessionImpl.createNewSession();
        assertEquals("pear", other.getStringValue(context, "word"));
        // The plain getter sees memory only, so the value kept in preferences reads as "".
        assertEquals("", other.getStringValue("word"));
        other.putObject(context, "list", Arrays.asList("a", "b"));
        // A third session reads the list back with a TypeToken, so a List must survive the round
        // trip through preferences.
        List<String> list = CacheSessionImpl.createNewSession().getObject(context, "list",
                new TypeToken<List<String>>() {});
        assertEquals(Arrays.asList("a", "b"), list);
        other.remove(context, "word");
        // remove with a Context must clear preferences as well, since a fresh session then reads
        // "".
        assertEquals("", CacheSessionImpl.createNewSession().getStringValue(context, "word"));
        // the process-wide session keeps its own preferences
        assertSame(SessionManager.getSession(), CacheSessionImpl.getInstance());
        // The "list" written through created sessions must not be visible to the shared one.
        assertEquals("", SessionManager.getSession().getStringValue(context, "list"));
    }

    @Test
    public void gettersConvertByTheValuesType() {
        Session session = CacheSessionImpl.createNewSession();
        // An Integer placed in memory only; the Context getters must still find it, giving 3 as
        // Integer and 3.0 as Double.
        session.put("pid", 3);
        // Strings in preferences must parse: "true" to TRUE and "12" to 12.
        session.putString(context, "isRem", "true");
        session.putString(context, "count", "12");
        assertEquals("3", session.getStringValue("pid"));
        assertEquals(Integer.valueOf(3), session.getIntValue(context, "pid"));
        assertTrue(session.getBooleanValue(context, "isRem"));
        assertEquals(Integer.valueOf(12), session.getIntValue(context, "count"));
        assertEquals(Double.valueOf(3.0), session.getDoubleValue(context, "pid"));
        assertEquals("", session.getStringValue("flag"));
        assertNull(session.get("flag"));
        // A missing boolean reads FALSE, while the missing numbers below read null.
        assertEquals(Boolean.FALSE, session.getBooleanValue(context, "flag"));
        // a number never stored reads as null
        assertNull(session.getIntValue(context, "flag"));
        assertNull(session.getFloatValue(context, "flag"));
        assertNull(session.getDoubleValue(context, "flag"));
    }

    @Test
    public void oneContextSessionPerActivity() {
        // Built with new, since it has no injected fields.
        ContextSessionManager csm = new ContextSessionManager();
        // Two distinct Activity objects, created but not started, act as map keys.
        Activity a = Robolectric.buildActivity(Activity.class).get();
        Activity b = Robolectric.buildActivity(Activity.class).get();
        Session sa = csm.getContextSession(a);
        assertSame(sa, csm.getContextSession(a));
        assertNotSame(sa, csm.getContextSession(b));
        sa.put("pid", 7);
        // Memory is per Activity: b's session does not see a's pid.
        assertEquals("", csm.getContextSession(b).getStringValue("pid"));
        // shared with the other activities through the preferences
        sa.putString(a, "user", "tom");
        // A value stored through a Context reaches b's session.
        assertEquals("tom", csm.getContextSession(b).getStringValue(b, "user"));
        csm.clearSession(a);
        // After clearSession, a gets a new session whose memory lacks pid.
        assertNotSame(sa, csm.getContextSession(a));
        assertEquals("", csm.getContextSession(a).getStringValue("pid"));
    }
}
