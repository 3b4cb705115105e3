/*
 * Shows one single-choice exercise with four radio options inside an ExamFrameAct host. The host
 * hands in the question's position, the exercise and any earlier answer through onExamChanged.
 * That call must come before the view is created, because initExam reads these fields.
 * onViewCreated then reads the display flag from the session and fills the view. Each choice the
 * user makes is turned into a letter A to D and reported back to the host through onResultChange.
 * When the flag is "showResult", the options are locked, the right and wrong letters are coloured,
 * and the Chinese explanation is shown.
 */
package com.garvovio.englishlearn.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.garvovio.framework.utils.StringUtils;
import cn.garvovio.framework.view.ZMFragment;

import com.garvovio.englishlearn.R;
import com.garvovio.englishlearn.view.intf.onExamChangedListener;
import com.garvovio.englishlearn.vo.Exercises;

import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

public class ExamSingleAct extends ZMFragment implements RadioGroup.OnCheckedChangeListener,
        onExamChangedListener {
    @InjectView(R.id.exam_single_content_textView)
    private TextView contentTextView;
    @InjectView(R.id.exam_type_single_textView)
    private TextView titleTextView;
    @InjectView(R.id.exam_single_radioGroup)
    private RadioGroup whichToSelect;
    @InjectView(R.id.singleRightAns)
    private TextView prop;
    @InjectView(R.id.exam_single_A)
    private RadioButton opA;
    @InjectView(R.id.exam_single_B)
    private RadioButton opB;
    @InjectView(R.id.exam_single_C)
    private RadioButton opC;
    @InjectView(R.id.exam_single_D)
    private RadioButton opD;
    @InjectResource(R.string.single_act_title)
    private String singleActTitle;
    /**
     * Zero-based position of this question in the exam; it is shown to the user as currentIndex +
     * 1.
     */
    private int currentIndex;
    private Exercises exercise;
    /**
     * Letter A to D chosen for this question, or null or empty when it is unanswered.
     */
    private String resultStr;
    private String flag; // 用户记录显示状态

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 将按钮的监听全部绑定到改界面的监听器上
        whichToSelect.setOnCheckedChangeListener(this);
        // 显示数据
        flag = getContextSession().getStringValue("flag");
        // The listener is attached before initExam runs, so restoring a saved answer with check()
        // also fires onCheckedChanged and reports that answer to the host again.
        initExam();
    }

    private void initExam() {
        // For example, currentIndex 0 shows as "1. " followed by the English topic.
        contentTextView.setText((currentIndex + 1) + ". " + exercise.getTopic_en());
        contentTextView.setMovementMethod(new ScrollingMovementMethod());
        // Restores the earlier answer; any value other than A, B, C or D leaves no button checked.
        if (resultStr != null && !"".equals(resultStr)) {
            if (resultStr.equals("A"))
                whichToSelect.check(R.id.exam_single_A);
            if (resultStr.equals("B"))
                whichToSelect.check(R.id.exam_single_B);
            if (resultStr.equals("C"))
                whichToSelect.check(R.id.exam_single_C);
            if (resultStr.equals("D"))
                whichToSelect.check(R.id.exam_single_D);
        }
        titleTextView.setText("单选题");
        String selections = exercise.getSelection();
        // Options are separated by ';' and the i-th part labels the i-th child of the radio group.
        // With "x;y;z;w", option A shows x and option D shows w, as long as the group's children
        // are the four option buttons in order.
        String[] every = selections.split(";");
        for (int i = 0; i < every.length; i++) {
            RadioButton rb = (RadioButton) whichToSelect.getChildAt(i);
            rb.setText(every[i]);
        }
        // flag must be non-null here; any value other than "showResult" leaves the question
        // answerable.
        if (flag.equals("showResult")) {
            // 禁止点击事件的发生
            for (int i = 0; i < every.length; i++) {
                RadioButton rb = (RadioButton) whichToSelect.getChildAt(i);
                rb.setClickable(false);
            }
            // 处理结果显示
            if (!StringUtils.isEmpty(resultStr) && resultStr.equals(exercise.getRightAns())) {
                // There are three cases. A correct answer is coloured green alone. A wrong answer
                // is coloured red, with the right letter in green. No answer shows only the right
                // letter in green.
                dealRight(resultStr);
            } else if (!StringUtils.isEmpty(resultStr)) {
                dealError(resultStr);
                dealRight(exercise.getRightAns());
            } else {
                dealRight(exercise.getRightAns());
            }
            prop.setVisibility(View.VISIBLE);
            prop.setText("解释:\n" + exercise.getTopic_zh());
            prop.setMovementMethod(new ScrollingMovementMethod());
        }

    }

    /**
     * Colours the option for letter res red; an unrecognised letter changes nothing.
     */
    private void dealError(String res) {
        if (res.equals("A")) {
            opA.setTextColor(Color.RED);
        } else if (res.equals("B")) {
            opB.setTextColor(Color.RED);
        } else if (res.equals("C")) {
            opC.setTextColor(Color.RED);
        } else if (res.equals("D")) {
            opD.setTextColor(Color.RED);
        }
    }

    /**
     * Same letter-to-button mapping as dealError, but in green.
     */
    private void dealRight(String res) {
        if (res.equals("A")) {
            opA.setTextColor(Color.GREEN);
        } else if (res.equals("B")) {
            opB.setTextColor(Color.GREEN);
        } else if (res.equals("C")) {
            opC.setTextColor(Color.GREEN);
        } else if (res.equals("D")) {
            opD.setTextColor(Color.GREEN);
        }
    }

    @Override
    public void initObservers() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.exam_type_single_layout;
    }

    /**
     * Requires the hosting activity to be ExamFrameAct, since the result is sent through a cast to
     * it.
     */
    @Override
    public void onCheckedChanged(RadioGroup whichToSelect, int checkedId) {
        // An id outside the four buttons, such as the -1 a cleared group reports, leaves result
        // null, and that null is still stored and reported.
        String result = null;
        switch (checkedId) {
            case R.id.exam_single_A:
                result = "A";
                break;
            case R.id.exam_single_B:
                result = "B";
                break;
            case R.id.exam_single_C:
                result = "C";
                break;
            case R.id.exam_single_D:
                result = "D";
                break;
            default:
                break;
        }
        // 将结果回调给ExamFrameAct
        resultStr = result;
        ((ExamFrameAct) getActivity()).onResultChange(currentIndex, result);
    }

    @Override
    public void onExamChanged(int index, Exercises exercise, String ans) {
        // Only stores the values and redraws nothing; initExam uses them when the view is created.
        this.currentIndex = index;
        this.exercise = exercise;
        this.resultStr = ans;
    }
}
