/*
 * Main menu: five buttons each open NavHomeAct with an OpenType extra that names the section to
 * show. On creation it copies a saved login user from the global session into the context session
 * under "user". Back must be pressed twice within two seconds to leave. Any options-menu item
 * opens a dialog that can rewrite the server root and every endpoint URL built from it.
 */
package com.garvovio.englishlearn.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.garvovio.framework.cache.SessionManager;
import cn.garvovio.framework.view.ZMActivity;

import com.garvovio.englishlearn.R;
import com.garvovio.englishlearn.constants.Constants;
import com.garvovio.englishlearn.constants.OpenType;
import com.garvovio.englishlearn.utils.ToastUtils;
import com.garvovio.englishlearn.vo.User;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Timer;
import java.util.TimerTask;

import roboguice.inject.ContentView;

@ContentView(R.layout.home_layout)
public class HomeAct extends ZMActivity {
    /**
     * One intent is shared by all five buttons. Each click overwrites the same "OpenType" extra
     * before starting, so only the latest choice is sent.
     */
    private Intent intent;
    private final String TAG = "HomeAct";
    /**
     * Set each time the dialog is built, and read by its OK listener to find the two input fields.
     */
    private LinearLayout serverLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = new Intent(HomeAct.this, NavHomeAct.class);
        try {
            // A user stored under "login_user_info" is copied to the context session as "user".
            // When none is found, nothing is written, and an exception here is swallowed.
            User user = SessionManager.getSession().getObject(
                    getApplicationContext(), "login_user_info", new TypeToken<User>() {
                    });
            if (user != null) {
                getContextSession().putObject(getApplicationContext(), "user", user);
            }
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.home_word)
    public void wordClick(View view) {
        intent.putExtra("OpenType", OpenType.WORD);
        startActivity(intent);
    }

    @OnClick(R.id.home_read)
    public void readClick(View view) {
        intent.putExtra("OpenType", OpenType.READ);
        startActivity(intent);
    }

    @OnClick(R.id.home_video)
    public void videoClick(View view) {
        intent.putExtra("OpenType", OpenType.VIDEO);
        startActivity(intent);

    }

    @OnClick(R.id.home_exam)
    public void examClick(View view) {
        intent.putExtra("OpenType", OpenType.EXAM);
        startActivity(intent);
    }

    @OnClick(R.id.home_chat)
    public void chatClick(View view) {
        intent.putExtra("OpenType", OpenType.CHAT);
        startActivity(intent);
    }

    @Override
    public void initObservers() {

    }

    /**
     * True during the two-second window after the first Back press.
     */
    private boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first press sets the flag, shows a hint, and schedules a timer that clears the
            // flag after 2000 ms and then cancels itself. A second press inside that window
            // finishes the activity.
            if (!isExit) {
                isExit = true;
                ToastUtils.showShort(getApplicationContext(), "再次点击退出程序");
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isExit = false;
                        timer.cancel();
                    }
                }, 2000);
                return true; // 两次按下关闭
            } else {
                finish();
                return false;
            }
        } else {
            // Keys other than Back return false without calling the superclass handler.
            return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.optionmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The selected item is not inspected, so every menu item opens this server dialog, with a
        // freshly inflated layout each time.
        LayoutInflater serverInflater = getLayoutInflater();
        serverLayout = (LinearLayout) serverInflater.inflate(R.layout.server_config, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeAct.this);
        builder.setTitle("服务器配置").setView(serverLayout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String configUrl = null;
                        EditText et1 = (EditText) serverLayout.findViewById(R.id.editText1);
                        EditText et2 = (EditText) serverLayout.findViewById(R.id.editText2);
                        if (!"".equals(et1.getText().toString())
                                && !"".equals(et2.getText().toString())) {
                            // 此时IP和端口号都不为空,拼接url
                            configUrl = "http://" + et1.getText().toString() + ":"
                                    + et2.getText().toString() + "/EnglishServer";
                        } else if (("".equals(et1.getText().toString()))
                                && (!"".equals(et2.getText().toString()))) {
                            // 此时填写了端口号,但是没有填写IP地址.只替换端口号就行了
                            configUrl = Constants.Net.WEB_ROOT.replace(":" + Uri.parse(Constants.Net.WEB_ROOT).getPort(),
                                    ":" + et2.getText().toString());
                        } else if ("".equals(et2.getText().toString())
                                && !"".equals(et1.getText().toString())) {
                            // 此时填写了IP地址,但是没有填写端口号.只替换IP地址
                            configUrl = Constants.Net.WEB_ROOT.replace(Uri.parse(Constants.Net.WEB_ROOT).getHost(), et1
                                    .getText().toString());
                        }
                        Log.d(TAG, "======url:" + configUrl);
                        // When configUrl is null, nothing changes. Otherwise the root is replaced
                        // and every endpoint is rebuilt from it, because each endpoint is held as
                        // a full string that would otherwise keep the old root.
                        if(configUrl!=null){
                            // These are static fields, so code that reads them afterwards gets the
                            // new address; this method writes it nowhere else.
                            Constants.Net.WEB_ROOT = configUrl;
                            Log.d(TAG, "======WEB_ROOT:" + Constants.Net.WEB_ROOT);
                            Constants.Net.WORD_LIST = Constants.Net.WEB_ROOT + "/front/getWordsByWord.htm";
                            Constants.Net.WORD_DETAIL = Constants.Net.WEB_ROOT + "/front/getWordById.htm";
                            Constants.Net.TOPIC_LIST = Constants.Net.WEB_ROOT + "/front/getTopicsByTitle.htm";
                            Constants.Net.TOPIC_DETAIL = Constants.Net.WEB_ROOT + "/front/getTopicById.htm";
                            Constants.Net.VIDEO_LIST = Constants.Net.WEB_ROOT + "/front/getVideosByTitle.htm";
                            Constants.Net.EXERCISEINDEX_LIST = Constants.Net.WEB_ROOT + "/front/getExercisePref.htm";
                            Constants.Net.EXERCISE_LIST = Constants.Net.WEB_ROOT + "/front/getExercises.htm";
                            Constants.Net.THEME_LIST = Constants.Net.WEB_ROOT + "/front/getThemes.htm";
                            Constants.Net.PUBLISH_THEME = Constants.Net.WEB_ROOT + "/front/publishTheme.htm";
                            Constants.Net.LOGIN = Constants.Net.WEB_ROOT + "/front/userLogin.htm";
                            Constants.Net.REGISTER = Constants.Net.WEB_ROOT + "/front/addUser.htm";
                            Constants.Net.REPLY_LIST = Constants.Net.WEB_ROOT + "/front/getReply.htm";
                            Constants.Net.ADD_REPLY = Constants.Net.WEB_ROOT + "/front/addReply.htm";
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    // Cancel does nothing beyond the dialog's own dismissal.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
        return super.onOptionsItemSelected(item);
    }

}
