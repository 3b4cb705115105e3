/*
 * Hosts one learning section at a time as a fragment. The first section comes from the "OpenType"
 * extra, and later ones from the bottom navigation bar. switchTo maps a section type to a new
 * fragment instance. switchFragment then replaces the container with it, records the type in
 * currentIndex, and hides that section's navigation button so the other four stay visible. A value
 * that matches no section shows nothing.
 */
package com.garvovio.englishlearn.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garvovio.framework.view.ZMFragmentActivity;

import com.garvovio.englishlearn.R;
import com.garvovio.englishlearn.constants.OpenType;
import com.lidroid.xutils.view.annotation.event.OnClick;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.frame_layout)
public class NavHomeAct extends ZMFragmentActivity {
    @InjectExtra("OpenType")
    private int openType;
    @InjectView(R.id.navigator_bottom)
    private LinearLayout bottomBar;
    @InjectView(R.id.nav_word)
    private TextView tvWord;
    @InjectView(R.id.nav_read)
    private TextView tvRead;
    @InjectView(R.id.nav_video)
    private TextView tvVideo;
    @InjectView(R.id.nav_exam)
    private TextView tvExam;
    @InjectView(R.id.nav_chat)
    private TextView tvChat;
    /**
     * Starts at Integer.MAX_VALUE, so the first switch is treated as a new section as long as no
     * OpenType equals that value.
     */
    private int currentIndex = Integer.MAX_VALUE;// 当期的序号值.默认为一个无限大的正数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the section named by the caller's "OpenType" extra.
        switchTo(openType);
    }

    /**
     * 隐藏当期点击的按钮. 1=>Word 2=>Read 3=>Video 4=>Exam 5=>Chat
     */
    private void hideOne(int which) {
        // 每次隐藏之前先还原,在进行隐藏
        clearStyle();
        // clearStyle runs first, so at most one button, the current section's, is hidden at a
        // time; an unknown value hides none.
        switch (which) {
            case OpenType.WORD:
                tvWord.setVisibility(View.GONE);
                break;
            case OpenType.READ:
                tvRead.setVisibility(View.GONE);
                break;
            case OpenType.VIDEO:
                tvVideo.setVisibility(View.GONE);
                break;
            case OpenType.EXAM:
                tvExam.setVisibility(View.GONE);
                break;
            case OpenType.CHAT:
                tvChat.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void initObservers() {
    }

    private void switchTo(int which) {
        switch (which) {
            case OpenType.WORD:
                // Each switch builds a new fragment, so this code never reuses an earlier instance
                // of a section.
                switchFragment(OpenType.WORD, new WordSearchActWithXListView());
                break;
            case OpenType.READ:
                switchFragment(OpenType.READ, new TopicSearchAct());
                break;
            case OpenType.VIDEO:
                switchFragment(OpenType.VIDEO, new VideoSearchAct());
                break;
            case OpenType.EXAM:
                switchFragment(OpenType.EXAM, new ExamSearchAct());
                break;
            case OpenType.CHAT:
                switchFragment(OpenType.CHAT, new ChatSearchAct());
                break;
            default:
                break;
        }
    }

    private void clearStyle() {
        tvWord.setVisibility(View.VISIBLE);
        tvRead.setVisibility(View.VISIBLE);
        tvExam.setVisibility(View.VISIBLE);
        tvChat.setVisibility(View.VISIBLE);
        tvVideo.setVisibility(View.VISIBLE);
    }

    /**
     * 切换Fragment
     * 
     * @param index fragment标识.不能重复
     * @param fragment 需要替换的fragment
     * */
    public void switchFragment(int index, Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ts = fm.beginTransaction();
        // replace removes whatever fragment the container held and adds the new one.
        ts.replace(R.id.fragment_container, fragment);
        // The same type as the current one is pushed to the back stack, so Back returns to the
        // earlier instance. A different type adds no back-stack entry; it updates currentIndex and
        // hides the matching button. For example, opening EXAM at start compares MAX_VALUE with
        // EXAM, takes the else branch and hides the exam button.
        if (index == currentIndex) {
            // 如果当前序号不变,进行回退操作.此时默认序号是无限大的正数
            ts.addToBackStack(null);
        } else {// 其他情况序号不等就是进入.进行隐藏操作
            // 将tag标识设置重新赋值,方便下次判断
            currentIndex = index;
            // 隐藏当前选中的导航按钮
            hideOne(index);
        }
        ts.commit();
    }

    @OnClick({R.id.nav_word, R.id.nav_read, R.id.nav_video, R.id.nav_exam, R.id.nav_chat})
    public void onClick(View view) {
        // Sets openType from the tapped button, then reuses switchTo; only the five registered ids
        // reach this handler.
        switch (view.getId()) {
            case R.id.nav_word:
                openType = OpenType.WORD;
                break;
            case R.id.nav_read:
                openType = OpenType.READ;
                break;
            case R.id.nav_video:
                openType = OpenType.VIDEO;
                break;
            case R.id.nav_exam:
                openType = OpenType.EXAM;
                break;
            case R.id.nav_chat:
                openType = OpenType.CHAT;
                break;
        }
        switchTo(openType);
    }
}
