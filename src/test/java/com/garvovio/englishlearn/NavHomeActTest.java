/*
 * Checks that each home button opens NavHomeAct with the matching section fragment, and that the
 * bottom bar switches sections in place. HOME, BAR and SECTIONS are parallel arrays indexed by
 * section, in the order word, read, video, exam, chat.
 */
package com.garvovio.englishlearn;

import static org.junit.Assert.assertEquals;

import com.garvovio.englishlearn.view.ChatSearchAct;
import com.garvovio.englishlearn.view.ExamSearchAct;
import com.garvovio.englishlearn.view.HomeAct;
import com.garvovio.englishlearn.view.NavHomeAct;
import com.garvovio.englishlearn.view.TopicSearchAct;
import com.garvovio.englishlearn.view.VideoSearchAct;
import com.garvovio.englishlearn.view.WordSearchActWithXListView;

import org.junit.Test;

public class NavHomeActTest extends AppTest {
    private static final int[] HOME = {R.id.home_word, R.id.home_read, R.id.home_video, R.id.home_exam, R.id.home_chat};
    private static final int[] BAR = {R.id.nav_word, R.id.nav_read, R.id.nav_video, R.id.nav_exam, R.id.nav_chat};
    private static final Class<?>[] SECTIONS = {WordSearchActWithXListView.class, TopicSearchAct.class,
            VideoSearchAct.class, ExamSearchAct.class, ChatSearchAct.class};

    @Test
    public void opensTheChosenSectionAndSwitchesFromTheBar() {
        HomeAct home = home();
        for (int i = 0; i < HOME.length; i++) {
            click(home, HOME[i]);
            NavHomeAct nav = next(home, NavHomeAct.class);
            assertSection(nav, i);
            // The next section wraps around, so from chat at index 4 the bar switches to word at
            // index 0.
            int other = (i + 1) % BAR.length;
            click(nav, BAR[other]);
            assertSection(nav, other);
        }
    }

    /**
     * A section is current when fragment_container holds its fragment class and every bar button
     * is shown except that section's own.
     */
    private static void assertSection(NavHomeAct nav, int index) {
        assertEquals(SECTIONS[index], nav.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).getClass());
        for (int i = 0; i < BAR.length; i++) {
            assertEquals(i != index, shown(nav.findViewById(BAR[i])));
        }
    }
}
