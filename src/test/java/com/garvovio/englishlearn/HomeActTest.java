/*
 * Tests the start screen HomeAct: its five section buttons and labels, the server menu that
 * rewrites the URLs in Constants.Net, and exiting with two back presses. Each test builds its own
 * HomeAct with Robolectric.buildActivity(...).setup().
 */
package com.garvovio.englishlearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.Button;

import com.garvovio.englishlearn.constants.Constants;
import com.garvovio.englishlearn.view.HomeAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeActTest extends AppTest {
    @Test
    public void startShowsTheFiveSections() {
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
        // Parallel arrays: each button id is checked against the label at the same index.
        int[] ids = {R.id.home_word, R.id.home_read, R.id.home_video, R.id.home_exam, R.id.home_chat};
        String[] labels = {"单词", "阅读", "视频", "考试", "讨论区"};
        for (int i = 0; i < ids.length; i++) {
            Button entry = (Button) home.findViewById(ids[i]);
            assertTrue(shown(entry));
            assertEquals(labels[i], entry.getText().toString());
        }
    }

    @Test
    public void serverDialogRewritesTheUrls() {
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
        assertEquals("服务器配置", shadowOf(home).getOptionsMenu().findItem(R.id.menu_server).getTitle().toString());
        serverDialog(home, "localhost", "1");
        assertEquals("http://localhost:1/EnglishServer", Constants.Net.WEB_ROOT);
        // port only: the host stays
        serverDialog(home, "", String.valueOf(port));
        assertEquals("http://localhost:" + port + "/EnglishServer", Constants.Net.WEB_ROOT);
        // IP only: the port stays
        serverDialog(home, "127.0.0.1", "");
        assertEquals("http://127.0.0.1:" + port + "/EnglishServer", Constants.Net.WEB_ROOT);
        // Changing the root also rebuilds endpoint URLs such as WORD_LIST and ADD_REPLY on top of
        // the new root.
        assertEquals(Constants.Net.WEB_ROOT + "/front/getWordsByWord.htm", Constants.Net.WORD_LIST);
        assertEquals(Constants.Net.WEB_ROOT + "/front/addReply.htm", Constants.Net.ADD_REPLY);
        // both empty: nothing changes
        serverDialog(home, "", "");
        assertEquals("http://127.0.0.1:" + port + "/EnglishServer", Constants.Net.WEB_ROOT);
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() {
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only toasts to press again. The second, sent right after and so
        // within two seconds, finishes the activity.
        home.dispatchKeyEvent(back);
        assertEquals("再次点击退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(back);
        assertTrue(home.isFinishing());
    }
}
