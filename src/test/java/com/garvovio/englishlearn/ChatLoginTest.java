/*
 * Drives the discussion-board screens end to end against a local EnglishServer: listing themes,
 * opening a theme's replies, logging in, registering, publishing and replying. Each test reaches
 * the board through section(R.id.home_chat) and picks up each screen a tap starts with next(...).
 * It waits on adapters and toasts because lists and server replies arrive asynchronously. Tapping
 * createNewTheme works as a login gate: without a login it opens LoginAct, and after one it opens
 * PublishThemeAct. Several tests use that switch to prove the login state. The board is expected
 * to list two themes, and one test restarts the server on a copy of the stub data with no themes.
 */
package com.garvovio.englishlearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvovio.englishlearn.view.ChatReplyAct;
import com.garvovio.englishlearn.view.HomeAct;
import com.garvovio.englishlearn.view.LoginAct;
import com.garvovio.englishlearn.view.NavHomeAct;
import com.garvovio.englishlearn.view.PublishThemeAct;
import com.garvovio.englishlearn.view.RegisterAct;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import englishserver.EnglishServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ChatLoginTest extends AppTest {
    /**
     * Finds the list and waits until its adapter is set and it holds exactly count rows, so
     * callers read rows only after the load. A list that settles at a different size does not end
     * the wait.
     */
    private static ListView list(Activity activity, int id, int count) {
        ListView list = (ListView) activity.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getCount() == count);
        return list;
    }

    /** Taps "createNewTheme" on the board and checks which screen it opens. */
    private static <T extends Activity> T createNewTheme(NavHomeAct board, Class<T> type) {
        click(board, R.id.createNewTheme);
        return next(board, type);
    }

    /**
     * Fills both fields, ticks remember-me only when asked, and taps login. It does not wait for
     * the reply, so callers wait on isFinishing or a toast themselves.
     */
    private static void login(LoginAct login, String name, String password, boolean remember) {
        type(login, R.id.login_input_id_eidtText, name);
        type(login, R.id.login_input_pwd_eidtText, password);
        if (remember) {
            click(login, R.id.login_rememberMe_checkBox);
        }
        click(login, R.id.login_login_button);
    }

    @Test
    public void boardListsTheThemesAndOpensOne() {
        NavHomeAct board = section(R.id.home_chat);
        ListView list = list(board, R.id.commonList, 2);
        // Row 1 is the second theme. Passing a null convertView makes the adapter build a fresh
        // row, so the texts come straight from its data.
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("标题: Good English films", text(row, R.id.text_title));
        assertEquals("作者: lucy", text(row, R.id.text_who));
        assertEquals("发表时期: 2026-12-02 20:15", text(row, R.id.createTime));
        assertEquals("访问: 5", text(row, R.id.visit));
        // Tapping row 0 opens the first theme, whose author tom appears in the reply screen's
        // header.
        shadowOf(list).performItemClick(0);
        ChatReplyAct replies = next(board, ChatReplyAct.class);
        assertEquals("tom", text(replies, R.id.head_title));
        assertEquals("Share your way of learning words.", text(replies, R.id.theme_content));
    }

    @Test
    public void anEmptyBoardGivesTheHint() throws Exception {
        server.stop();
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                new File("stubs/englishserver/data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        data.add("themes", new JsonArray());
        File empty = new File("target/empty-board/data.json");
        empty.getParentFile().mkdirs();
        Files.write(empty.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        server = new EnglishServer(empty);
        // start(0) lets the server pick a free port, which replaces port for the rest of the test.
        port = server.start(0);
        section(R.id.home_chat);
        // With no themes the board toasts a hint to publish the first theme through the publish
        // button.
        waitForToast("暂时没有发表的主题,点击[发表主题],发表您的第一个主题吧");
    }

    @Test
    public void repliesOwnOnTheRightAndSendOne() {
        NavHomeAct board = section(R.id.home_chat);
        LoginAct login = createNewTheme(board, LoginAct.class);
        // Logging in as tom first is what makes tom's own reply, the second one, appear on the
        // right.
        login(login, "tom", "123456", false);
        waitFor(login::isFinishing);
        shadowOf(list(board, R.id.commonList, 2)).performItemClick(0);
        ChatReplyAct replies = next(board, ChatReplyAct.class);
        ListView list = list(replies, R.id.listView, 2);
        // Masking with HORIZONTAL_GRAVITY_MASK drops the vertical part of the row's gravity, so
        // only left against right is compared: lucy's reply in row 0 is on the left, tom's in row
        // 1 on the right.
        assertEquals(Gravity.LEFT, ((LinearLayout) list.getAdapter().getView(0, null, list)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals("lucy", text(list.getAdapter().getView(0, null, list), R.id.chat_other_title));
        assertEquals(Gravity.RIGHT, ((LinearLayout) list.getAdapter().getView(1, null, list)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        // an empty input sends nothing
        click(replies, R.id.chat_button);
        assertEquals(2, list.getCount());
        type(replies, R.id.chat_editText, "Flash cards, every day.");
        click(replies, R.id.chat_button);
        // The sent reply is listed at once as a third row and the input is cleared, before the
        // server's success toast is awaited.
        assertEquals(3, list.getCount());
        assertEquals("", text(replies, R.id.chat_editText));
        waitForToast("回复成功");
        // Reopening the theme from the board loads its replies again, which shows the reply was
        // stored: three rows, the new one last under tom's name.
        shadowOf(list(board, R.id.commonList, 2)).performItemClick(0);
        ChatReplyAct again = next(board, ChatReplyAct.class);
        ListView stored = list(again, R.id.listView, 3);
        assertEquals("Flash cards, every day.", text(stored.getAdapter().getView(2, null, stored), R.id.chat_other_content));
        assertEquals("tom", text(stored.getAdapter().getView(2, null, stored), R.id.chat_other_title));
    }

    @Test
    public void aReplyWithoutLoginIsAnonymous() {
        NavHomeAct board = section(R.id.home_chat);
        // Row 1 is the theme without replies, so opening it toasts that there are no comments yet.
        shadowOf(list(board, R.id.commonList, 2)).performItemClick(1);
        ChatReplyAct replies = next(board, ChatReplyAct.class);
        waitForToast("暂无评论");
        type(replies, R.id.chat_editText, "Try films with subtitles.");
        click(replies, R.id.chat_button);
        // No login happened in this test, so the reply is listed under the anonymous name 匿名.
        ListView list = list(replies, R.id.listView, 1);
        assertEquals("匿名", text(list.getAdapter().getView(0, null, list), R.id.chat_other_title));
        waitForToast("回复成功");
    }

    @Test
    public void publishAThemeNeedsALogin() {
        NavHomeAct board = section(R.id.home_chat);
        // Waiting for the two themes makes sure the board has loaded before the gate is tapped.
        list(board, R.id.commonList, 2);
        LoginAct login = createNewTheme(board, LoginAct.class);
        // Without a login the gate toasts that publishing needs a login, and the toast is already
        // there right after the tap.
        assertEquals("发表主题须先登录！", ShadowToast.getTextOfLatestToast());
        login(login, "lucy", "654321", false);
        waitFor(login::isFinishing);
        PublishThemeAct publish = createNewTheme(board, PublishThemeAct.class);
        type(publish, R.id.theme_title, "Podcasts");
        click(publish, R.id.submit_theme);
        // A title without content is refused with a toast that the content must not be empty, and
        // the screen stays open.
        assertEquals("内容不得为空", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.theme_content, "Which podcasts do you like?");
        click(publish, R.id.submit_theme);
        waitFor(publish::isFinishing);
        assertEquals("主题添加成功", ShadowToast.getTextOfLatestToast());
        // Opening the chat section again builds a fresh board, which now loads three themes with
        // the new one last and lucy as author.
        NavHomeAct reloaded = section(R.id.home_chat);
        ListView list = list(reloaded, R.id.commonList, 3);
        android.view.View row = list.getAdapter().getView(2, null, list);
        assertEquals("标题: Podcasts", text(row, R.id.text_title));
        assertEquals("作者: lucy", text(row, R.id.text_who));
    }

    @Test
    public void loginChecksTheFieldsAndThePassword() {
        NavHomeAct board = section(R.id.home_chat);
        LoginAct login = createNewTheme(board, LoginAct.class);
        // An empty password is refused before any request, so the toast can be read right after
        // the tap.
        login(login, "tom", "", false);
        assertEquals("帐号或密码不得为空", ShadowToast.getTextOfLatestToast());
        // A wrong password needs the server's answer, so the toast is awaited, and the login
        // screen stays open.
        login(login, "tom", "wrong", false);
        waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        // The gate still leads to LoginAct, so the failed attempt left no login behind.
        createNewTheme(board, LoginAct.class);
    }

    @Test
    public void rememberedLoginIsPutBackOnTheNextStart() throws Exception {
        NavHomeAct board = section(R.id.home_chat);
        LoginAct login = createNewTheme(board, LoginAct.class);
        login(login, "tom", "123456", true);
        waitFor(login::isFinishing);
        Context app = RuntimeEnvironment.getApplication();
        // With remember ticked, the login is stored as JSON under login_user_info in
        // static_sharedPreferences.
        assertTrue(app.getSharedPreferences("static_sharedPreferences", Context.MODE_PRIVATE)
                .getString("login_user_info", "").contains("\"nickName\":\"tom\""));
        // a new process, where only the remembered login is left
        startServer();
        // Only context_sharedPreferences is cleared, so the remembered entry stays. The gate is
        // then expected to open PublishThemeAct, which means the login is taken from that
        // remembered copy.
        app.getSharedPreferences("context_sharedPreferences", Context.MODE_PRIVATE).edit().clear().commit();
        createNewTheme(section(R.id.home_chat), PublishThemeAct.class);
    }

    @Test
    public void registerThenLogin() {
        LoginAct login = createNewTheme(section(R.id.home_chat), LoginAct.class);
        click(login, R.id.register);
        RegisterAct register = next(login, RegisterAct.class);
        type(register, R.id.register_userName, "amy");
        type(register, R.id.register_pwd, "abc");
        click(register, R.id.makeSureRegister);
        // The repeated password is still empty, so the form toasts that input must not be empty,
        // without a request.
        assertEquals("输入内容不得为空", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_pwd_again, "abd");
        click(register, R.id.makeSureRegister);
        // abc against abd gives the mismatch toast, again without a request.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_userName, "tom");
        type(register, R.id.register_pwd_again, "abc");
        click(register, R.id.makeSureRegister);
        // tom already exists on the server, so registering is refused and RegisterAct stays open.
        waitForToast("用户名已存在");
        assertFalse(register.isFinishing());
        type(register, R.id.register_userName, "amy");
        click(register, R.id.makeSureRegister);
        // Once registration succeeds RegisterAct finishes, and the LoginAct still below it accepts
        // the new account.
        waitForToast("注册成功");
        assertTrue(register.isFinishing());
        login(login, "amy", "abc", false);
        waitFor(login::isFinishing);
    }

    @Test
    public void withoutNetworkTheScreensSaySo() {
        NavHomeAct board = section(R.id.home_chat);
        shadowOf(list(board, R.id.commonList, 2)).performItemClick(0);
        LoginAct login = createNewTheme(board, LoginAct.class);
        offline();
        // ChatReplyAct is only built here, after offline(), so its load finds no network and
        // toasts 打开网络连接.
        ChatReplyAct replies = next(board, ChatReplyAct.class);
        assertEquals("打开网络连接", ShadowToast.getTextOfLatestToast());
        type(replies, R.id.chat_editText, "hello");
        click(replies, R.id.chat_button);
        // Sending a reply offline gives its own toast, while login and the board both give
        // 请打开数据网络.
        assertEquals("请打开网络连接", ShadowToast.getTextOfLatestToast());
        login(login, "tom", "123456", false);
        assertEquals("请打开数据网络", ShadowToast.getTextOfLatestToast());
        section(R.id.home_chat);
        assertEquals("请打开数据网络", ShadowToast.getTextOfLatestToast());
        // a request that fails gives the service's message
        server.stop();
        click(login, R.id.register);
        RegisterAct register = next(login, RegisterAct.class);
        type(register, R.id.register_userName, "amy");
        type(register, R.id.register_pwd, "abc");
        type(register, R.id.register_pwd_again, "abc");
        click(register, R.id.makeSureRegister);
        // The failure comes back from the request asynchronously, so this toast is awaited rather
        // than read at once.
        waitForToast("你的网络不给力呀");
    }
}
