/*
 * Tests the reading and video sections: searching and opening topics, the two-page bilingual topic
 * detail and its load errors, searching videos with thumbnails, and playback. Lists load
 * asynchronously, so tests wait on row counts. Where views need time to lay out, the main looper
 * is idled for a fixed time.
 */
package com.garvovio.englishlearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.garvovio.englishlearn.constants.Constants;
import com.garvovio.englishlearn.view.NavHomeAct;
import com.garvovio.englishlearn.view.TopicDetailAct;
import com.garvovio.englishlearn.view.VideoDetailAct;
import com.garvovio.englishlearn.vo.Topic;
import com.garvovio.englishlearn.vo.Video;
import com.google.gson.Gson;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

public class ReadingVideoTest extends AppTest {
    @Test
    public void topicSearchListsTheMatchesAndOpensOne() {
        NavHomeAct nav = section(R.id.home_read);
        ListView list = (ListView) nav.findViewById(R.id.commonList);
        // an empty text lists them all
        waitFor(() -> list.getCount() == 4);
        // Searching "the" leaves three of the four topics. Row 1 is "The Rainy Day", and its topic
        // with id 3 is passed to the detail screen.
        type(nav, R.id.search_editText, "the");
        click(nav, R.id.search_button);
        waitFor(() -> list.getCount() == 3);
        assertEquals("The Rainy Day", text(list.getAdapter().getView(1, null, list), R.id.item_title));
        shadowOf(list).performItemClick(1);
        assertEquals(3, ((Topic) shadowOf(nav).getNextStartedActivity().getSerializableExtra("topic")).getId());
    }

    @Test
    public void topicDetailShowsBothLanguagesOnTwoPages() {
        NavHomeAct nav = section(R.id.home_read);
        ListView list = (ListView) nav.findViewById(R.id.commonList);
        waitFor(() -> list.getCount() == 4);
        shadowOf(list).performItemClick(1);
        TopicDetailAct detail = next(nav, TopicDetailAct.class);
        ViewPager pager = (ViewPager) detail.findViewById(R.id.topic_viewPager);
        // The looper is idled before and after the adapter wait, so the pager has laid out both
        // pages before their texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> pager.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("My school is near a river. There are many trees in the garden.",
                text(pager.getChildAt(0), R.id.viewPager_textView));
        // Page 0 holds the English text and page 1 the Chinese one.
        assertEquals("我的学校在一条河附近。花园里有很多树。", text(pager.getChildAt(1), R.id.viewPager_textView));
        TextView en = (TextView) detail.findViewById(R.id.scroll_en);
        TextView zh = (TextView) detail.findViewById(R.id.scroll_zh);
        // The label of the page shown turns green (41, 204, 18) and the other keeps its grey. The
        // grey is read from zh before the first switch.
        int green = Color.rgb(41, 204, 18);
        int grey = zh.getCurrentTextColor();
        pager.setCurrentItem(1);
        assertEquals(green, zh.getCurrentTextColor());
        assertEquals(grey, en.getCurrentTextColor());
        pager.setCurrentItem(0);
        assertEquals(green, en.getCurrentTextColor());
        assertEquals(grey, zh.getCurrentTextColor());
        click(detail, R.id.head_back);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void topicDetailThatCannotLoadSaysWhy() {
        home();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailAct.class)
                .putExtra("topic", new Gson().fromJson("{\"id\":99}", Topic.class));
        // the server has no such topic
        TopicDetailAct detail = Robolectric.buildActivity(TopicDetailAct.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitForToast("没有这篇短文");
        assertNull(((ViewPager) detail.findViewById(R.id.topic_viewPager)).getAdapter());
        // the request fails
        server.stop();
        detail = Robolectric.buildActivity(TopicDetailAct.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // With the server stopped the request itself fails, which gives the network toast instead.
        waitForToast("网络不给力呀,请稍候重试..");
        assertNull(((ViewPager) detail.findViewById(R.id.topic_viewPager)).getAdapter());
    }

    @Test
    public void videoSearchListsTheMatchesWithThumbnails() {
        NavHomeAct nav = section(R.id.home_video);
        ListView list = (ListView) nav.findViewById(R.id.commonList);
        waitFor(() -> list.getCount() == 3);
        type(nav, R.id.search_editText, "greetings");
        click(nav, R.id.search_button);
        waitFor(() -> list.getCount() == 2);
        // Idling lets the list lay out its rows so getChildAt(1) returns a view. The thumbnail
        // arrives later, so its drawable is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        android.view.View row = list.getChildAt(1);
        assertEquals("Greetings at School", text(row, R.id.videoTitle));
        assertEquals("Talking with teachers and classmates.", text(row, R.id.videoDesc));
        waitFor(() -> ((ImageView) row.findViewById(R.id.videoImage)).getDrawable() != null);
        shadowOf(list).performItemClick(1);
        assertEquals("Greetings at School",
                ((Video) shadowOf(nav).getNextStartedActivity().getSerializableExtra("video")).getTitle());
    }

    @Test
    public void videoPlaysAndClosesWhenItEnds() {
        NavHomeAct nav = section(R.id.home_video);
        ListView list = (ListView) nav.findViewById(R.id.commonList);
        waitFor(() -> list.getCount() == 3);
        shadowOf(list).performItemClick(2);
        VideoDetailAct play = next(nav, VideoDetailAct.class);
        ShadowVideoView video = shadowOf((VideoView) play.findViewById(R.id.videoView));
        // Row 2 plays WEB_ROOT/videos/greeting.mp4 and is started right away.
        assertEquals(Constants.Net.WEB_ROOT + "/videos/greeting.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Calling the completion listener directly ends playback as far as the screen can tell,
        // and the screen finishes.
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(play.isFinishing());
    }

    @Test
    public void withoutNetworkReadingAndVideosSaySo() {
        offline();
        section(R.id.home_read);
        assertEquals("请打开数据网络", ShadowToast.getTextOfLatestToast());
        // Toasts are reset between sections so the second check cannot pass on the first section's
        // toast.
        ShadowToast.reset();
        section(R.id.home_video);
        assertEquals("请打开数据网络", ShadowToast.getTextOfLatestToast());
    }
}
