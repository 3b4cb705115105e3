/*
 * Runs the word section end to end: each test opens it from home with AppTest's section helper,
 * then waits on the list until the server's words arrive. The tests cover search, paging by pull
 * gestures or by a scroll that stops at an edge, the offline message, and the detail screen's
 * text, picture and sound. The fixed words and counts assume the server's word data in its stored
 * order.
 */
package com.garvovio.englishlearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvovio.englishlearn.constants.Constants;
import com.garvovio.englishlearn.view.NavHomeAct;
import com.garvovio.englishlearn.view.WordDetailAct;
import com.garvovio.englishlearn.view.WordSearchAct;
import com.garvovio.englishlearn.vo.Word;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class WordTest extends AppTest {
    /**
     * Only valid at positions that hold a Word; in the pull list, position 0 is the header row.
     */
    private static String word(ListView list, int position) {
        return ((Word) list.getItemAtPosition(position)).getWord();
    }

    @Test
    public void searchListsTheMatchingWordsAndOpensOne() {
        NavHomeAct nav = section(R.id.home_word);
        ListView list = (ListView) nav.findViewById(R.id.commonList);
        // 2 + 20 is one page of 20 words plus two rows that are not words, the header at 0 and a
        // footer.
        waitFor(() -> list.getCount() == 2 + 20);
        type(nav, R.id.search_editText, "ch");
        click(nav, R.id.search_button);
        // "ch" matches five words, which fill positions 1 to 5.
        waitFor(() -> list.getCount() == 2 + 5);
        assertEquals("beach", word(list, 1));
        assertEquals("teacher", word(list, 5));
        // position 0 is the header row
        shadowOf(list).performItemClick(2);
        // Position 2 is the second match, "kitchen".
        WordDetailAct detail = next(nav, WordDetailAct.class);
        assertEquals("kitchen", ((TextView) detail.findViewById(R.id.word_name)).getText().toString());
    }

    @Test
    public void pullUpShowsTheNextPageAndPullDownTheFirst() {
        NavHomeAct nav = section(R.id.home_word);
        ListView list = (ListView) nav.findViewById(R.id.commonList);
        waitFor(() -> list.getCount() == 2 + 20);
        // Dragging up 400 px at the end asks for the next page, and the footer spinner shows until
        // it arrives.
        pull(list, -400);
        assertTrue(shown(nav.findViewById(com.garvovio.lfframeset.R.id.xlistview_footer_progressbar)));
        waitFor(() -> "happy".equals(word(list, 1)));
        // The next page replaces the list rather than extending it, so the count stays 22 while
        // position 1 becomes "happy".
        assertEquals(2 + 20, list.getCount());
        assertFalse(shown(nav.findViewById(com.garvovio.lfframeset.R.id.xlistview_footer_progressbar)));
        pull(list, 400);
        assertTrue(shown(nav.findViewById(com.garvovio.lfframeset.R.id.xlistview_header_progressbar)));
        waitFor(() -> "apple".equals(word(list, 1)));
        assertFalse(shown(nav.findViewById(com.garvovio.lfframeset.R.id.xlistview_header_progressbar)));
        // a short pull does nothing
        pull(list, 40);
        // Flushes pending work so the assertions would see any refresh the short drag had started.
        idle();
        assertFalse(shown(nav.findViewById(com.garvovio.lfframeset.R.id.xlistview_header_progressbar)));
        assertEquals("apple", word(list, 1));
        // tapping the footer loads the next page too
        click(nav, com.garvovio.lfframeset.R.id.xlistview_footer_content);
        waitFor(() -> "happy".equals(word(list, 1)));
        // a new search starts at its first page, and the next page keeps the search
        type(nav, R.id.search_editText, "a");
        click(nav, R.id.search_button);
        // The search restarts at offset 0, so "cable" sits at position 7.
        waitFor(() -> "cable".equals(word(list, 7)));
        pull(list, -400);
        waitFor(() -> "heart".equals(word(list, 1)));
        // The second page of "a" holds 18 words, so that search matches 38 words in all.
        assertEquals(2 + 18, list.getCount());
    }

    /** Drags the list by dy pixels, at its end when dragging up. */
    private static void pull(ListView list, int dy) {
        // Row count - 2 is the last word row, just above the footer, so an upward drag pulls the
        // footer; row 0 puts the header in reach for a downward drag.
        list.setSelection(dy < 0 ? list.getCount() - 2 : 0);
        // Lets the layout after the selection run before the touch events arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        // An upward drag starts at y 800 and a downward one at y 100, so a 400 px drag ends at 400
        // or 500.
        float y = dy < 0 ? 800 : 100;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        // Ten moves of dy/10, 10 ms apart; for dy -400 the finger passes 760, 720 and so on down
        // to 400.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10f, 0));
        }
        // The up event ends the gesture 120 ms after down, where the list acts on the distance
        // dragged.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    @Test
    public void withoutNetworkTheSearchSaysSo() {
        // Must come before the section opens, because the list asks for words as soon as it is
        // created.
        offline();
        NavHomeAct nav = section(R.id.home_word);
        idle();
        assertEquals("请打开数据网络", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) nav.findViewById(R.id.commonList)).getCount());
    }

    @Test
    public void plainListPagesWhenItStopsAtAnEdge() {
        NavHomeAct nav = section(R.id.home_word);
        // The WordSearchAct list has no header or footer, so here a page counts 20 and words start
        // at position 0.
        nav.switchFragment(6, new WordSearchAct());
        idle();
        ListView list = (ListView) nav.findViewById(R.id.commonList);
        waitFor(() -> list.getCount() == 20);
        list.setSelection(19);
        idle();
        // Calling the list's own scroll listener with SCROLL_STATE_IDLE after selecting row 19
        // makes the fragment see a scroll that stopped at the end, which loads the next page.
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> "happy".equals(word(list, 0)));
        shadowOf(list).performItemClick(1);
        // Position 1 of the second page is "head", and the detail intent carries that Word as the
        // "word" extra.
        assertEquals("head", ((Word) shadowOf(nav).getNextStartedActivity().getSerializableExtra("word")).getWord());
        // a new search starts at its first page, and the next page keeps the search
        type(nav, R.id.search_editText, "a");
        click(nav, R.id.search_button);
        waitFor(() -> "cable".equals(word(list, 6)));
        list.setSelection(19);
        idle();
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> "heart".equals(word(list, 0)));
        assertEquals(18, list.getCount());
    }

    @Test
    public void detailShowsTheWordAndPlaysItsSound() {
        NavHomeAct nav = section(R.id.home_word);
        ListView list = (ListView) nav.findViewById(R.id.commonList);
        waitFor(() -> list.getCount() == 22);
        shadowOf(list).performItemClick(1);
        WordDetailAct detail = next(nav, WordDetailAct.class);
        assertEquals("apple", text(detail, R.id.word_name));
        assertEquals("[ˈæpl]", ((TextView) detail.findViewById(R.id.word_symbol)).getText().toString());
        assertEquals("n. 苹果", ((TextView) detail.findViewById(R.id.word_explaination)).getText().toString());
        ImageView picture = (ImageView) detail.findViewById(R.id.word_image);
        // The picture is loaded in the background, so this waits until a drawable is set.
        waitFor(() -> picture.getDrawable() != null);

        // Gives Robolectric's ShadowMediaPlayer a 500 ms clip with no preparation delay for this
        // URL; without registered media info, the shadow player does not accept the data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Constants.Net.WEB_ROOT + "/sounds/word.wav"),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        ImageView speaker = (ImageView) detail.findViewById(R.id.word_sound);
        click(detail, R.id.word_sound);
        assertEquals(R.drawable.play_sound_playing, shadowOf(speaker.getDrawable()).getCreatedFromResId());
        // Advancing 600 ms passes the 500 ms duration, so completion puts the idle speaker image
        // back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(R.drawable.play_sound, shadowOf(speaker.getDrawable()).getCreatedFromResId());
        click(detail, R.id.head_back);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aWordWithoutSoundLeavesTheSpeaker() {
        NavHomeAct nav = section(R.id.home_word);
        type(nav, R.id.search_editText, "idea");
        click(nav, R.id.search_button);
        ListView list = (ListView) nav.findViewById(R.id.commonList);
        // "idea" matches one word, so the count is 2 + 1.
        waitFor(() -> list.getCount() == 3 && "idea".equals(word(list, 1)));
        shadowOf(list).performItemClick(1);
        WordDetailAct detail = next(nav, WordDetailAct.class);
        click(detail, R.id.word_sound);
        ImageView speaker = (ImageView) detail.findViewById(R.id.word_sound);
        // With no sound to play, the speaker keeps its idle image instead of switching to
        // play_sound_playing.
        assertEquals(R.drawable.play_sound, shadowOf(speaker.getDrawable()).getCreatedFromResId());
    }
}
