/*
 * Tests the exam section: listing the three sets, loading a set into ExamFrameAct one question per
 * page, moving back and forth, and the unanswered list in ExamUndoAct. It also covers scoring in
 * ExamResult and the read-only answer review. startExam opens a set, and answerAndNext is the
 * usual step: it waits until the page for a question number shows, picks an option and moves on.
 * Set 0 has ten questions, and set 2 has none.
 */
package com.garvovio.englishlearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvovio.englishlearn.view.ExamFrameAct;
import com.garvovio.englishlearn.view.ExamResult;
import com.garvovio.englishlearn.view.ExamUndoAct;
import com.garvovio.englishlearn.view.HomeAct;
import com.garvovio.englishlearn.view.NavHomeAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ExamTest extends AppTest {
    /**
     * Option buttons in A to D order, so an index 0 to 3 picks one button.
     */
    private static final int[] OPTIONS = {R.id.exam_single_A, R.id.exam_single_B, R.id.exam_single_C, R.id.exam_single_D};

    /** Opens the exam sets and taps the one at this position. */
    private ExamFrameAct startExam(int position) {
        NavHomeAct nav = section(R.id.home_exam);
        ListView list = (ListView) nav.findViewById(R.id.commonList);
        // Waits for all three sets, since tapping before the load would hit an empty list.
        waitFor(() -> list.getCount() == 3);
        shadowOf(list).performItemClick(position);
        return next(nav, ExamFrameAct.class);
    }

    /**
     * A page counts as showing a question only once its content view exists and its text starts
     * with "number. ". For number 1 that is "1. I ___ an apple every day.".
     */
    private static void waitForQuestion(ExamFrameAct frame, int number) {
        waitFor(() -> frame.findViewById(R.id.exam_single_content_textView) != null
                && text(frame, R.id.exam_single_content_textView).startsWith(number + ". "));
    }

    /** Chooses the option (0 for A) of the question shown and moves to the next one. */
    private static void answerAndNext(ExamFrameAct frame, int number, int option) {
        waitForQuestion(frame, number);
        click(frame, OPTIONS[option]);
        click(frame, R.id.exam_bottom_right);
    }

    @Test
    public void examSetsListAndOpenOne() {
        NavHomeAct nav = section(R.id.home_exam);
        // The exam section hides the search bar that the reading and video sections use.
        assertFalse(shown(nav.findViewById(R.id.search_layout)));
        ListView list = (ListView) nav.findViewById(R.id.commonList);
        waitFor(() -> list.getCount() == 3);
        assertEquals("练习二: 语法", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
        shadowOf(list).performItemClick(1);
        // The started intent is inspected instead of building the screen: the set at position 1 is
        // sent as pid 2 with flag loadExam.
        Intent intent = shadowOf(nav).getNextStartedActivity();
        assertEquals(ExamFrameAct.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("pid", 0));
        assertEquals("loadExam", intent.getStringExtra("flag"));
    }

    @Test
    public void takeAnExamOneQuestionAPage() {
        ExamFrameAct frame = startExam(0);
        // The loading dialog is the latest dialog right after the tap, and it is gone once
        // question 1 appears.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("正在加载试题,请稍候...", ((TextView) loading.findViewById(com.garvovio.lfframeset.R.id.tipTextView)).getText().toString());
        waitForQuestion(frame, 1);
        assertFalse(loading.isShowing());
        assertEquals("1. I ___ an apple every day.", text(frame, R.id.exam_single_content_textView));
        assertEquals("A. eat", text(frame, R.id.exam_single_A));
        assertEquals("D. ate", text(frame, R.id.exam_single_D));
        assertEquals("1/10", text(frame, R.id.exam_bottom_circle_textView));
        // previous stops at the first question
        click(frame, R.id.exam_bottom_back);
        assertEquals("1/10", text(frame, R.id.exam_bottom_circle_textView));
        answerAndNext(frame, 1, 1);
        waitForQuestion(frame, 2);
        assertEquals("2/10", text(frame, R.id.exam_bottom_circle_textView));
        click(frame, R.id.exam_bottom_back);
        waitForQuestion(frame, 1);
        // Returning to question 1 restores the earlier choice B.
        assertEquals(R.id.exam_single_B, ((RadioGroup) frame.findViewById(R.id.exam_single_radioGroup)).getCheckedRadioButtonId());
        // Twelve taps are more than the nine needed, so the page count staying at 10/10 shows that
        // next stops at the last question.
        for (int i = 0; i < 12; i++) {
            click(frame, R.id.exam_bottom_right);
        }
        waitForQuestion(frame, 10);
        assertEquals("10/10", text(frame, R.id.exam_bottom_circle_textView));
    }

    @Test
    public void aSetWithoutQuestionsFailsToLoad() {
        // Set 2 has no questions, so loading ends in the load-failure toast.
        startExam(2);
        waitForToast("试题加载失败");
    }

    @Test
    public void unansweredListGoesBackToAQuestion() {
        ExamFrameAct frame = startExam(0);
        answerAndNext(frame, 1, 0);
        answerAndNext(frame, 2, 1);
        // submitting with unanswered questions warns and offers the list
        click(frame, R.id.exam_bottom_submit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only questions 1 and 2 are answered, so submitting asks whether to hand in with undone
        // questions.
        assertEquals("您还有未做的题,确定要交卷吗?", shadowOf(dialog).getMessage().toString());
        // The negative button opens the unanswered list instead of submitting, and idle() lets
        // that start run.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        ExamUndoAct undo = next(frame, ExamUndoAct.class);
        GridView grid = (GridView) undo.findViewById(R.id.exam_undo_gridView);
        // Questions 3 to 10 are unanswered, which makes eight entries held as number strings, with
        // "3" first.
        assertEquals(8, grid.getCount());
        assertEquals("3", grid.getItemAtPosition(0));
        // populateItems creates the grid's child views, which performItemClick needs.
        shadowOf(grid).populateItems();
        // Position 2 is question 5, and choosing it finishes ExamUndoAct with a result.
        shadowOf(grid).performItemClick(2);
        assertTrue(undo.isFinishing());
        // The result is handed back to ExamFrameAct by hand. It jumps to question 5, and next from
        // there reaches 6.
        shadowOf(frame).receiveResult(new Intent(frame, ExamUndoAct.class), shadowOf(undo).getResultCode(),
                shadowOf(undo).getResultIntent());
        waitForQuestion(frame, 5);
        click(frame, R.id.exam_bottom_right);
        waitForQuestion(frame, 6);
    }

    @Test
    public void submitScoresTenAnAnswer() {
        ExamFrameAct frame = startExam(0);
        // A B C D A B C D A B are right: six right answers, the rest wrong
        int[] choices = {0, 1, 2, 3, 0, 1, 0, 0, 1, 0};
        for (int i = 0; i < choices.length; i++) {
            answerAndNext(frame, i + 1, choices[i]);
        }
        click(frame, R.id.exam_bottom_submit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认交卷吗?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ExamResult result = next(frame, ExamResult.class);
        TextView score = (TextView) result.findViewById(R.id.showScore);
        // Six right answers give 60, and here it is shown in green.
        assertEquals("60", score.getText().toString());
        assertEquals(Color.GREEN, score.getCurrentTextColor());
    }

    @Test
    public void showAnswersReadOnlyThenReturnHome() {
        ExamFrameAct frame = startExam(1);
        answerAndNext(frame, 1, 1);
        answerAndNext(frame, 2, 0);
        click(frame, R.id.exam_bottom_submit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ExamResult result = next(frame, ExamResult.class);
        TextView score = (TextView) result.findViewById(R.id.showScore);
        // With only question 1 right the score is 10, shown in red.
        assertEquals("10", score.getText().toString());
        assertEquals(Color.RED, score.getCurrentTextColor());

        // showAns opens ExamFrameAct again for review: undo and submit are hidden, options cannot
        // be clicked, the right option is green and the explanation is shown.
        click(result, R.id.showAns);
        ExamFrameAct answers = next(result, ExamFrameAct.class);
        waitForQuestion(answers, 1);
        assertFalse(shown(answers.findViewById(R.id.exam_bottom_undo)));
        assertFalse(shown(answers.findViewById(R.id.exam_bottom_submit)));
        assertFalse(answers.findViewById(R.id.exam_single_A).isClickable());
        assertEquals(Color.GREEN, ((RadioButton) answers.findViewById(R.id.exam_single_B)).getCurrentTextColor());
        assertTrue(shown(answers.findViewById(R.id.singleRightAns)));
        assertEquals("解释:\nbooks 复数用 are。", text(answers, R.id.singleRightAns));
        click(answers, R.id.exam_bottom_right);
        waitForQuestion(answers, 2);
        // On question 2 the chosen wrong option A is red and the right option C is green.
        assertEquals(Color.RED, ((RadioButton) answers.findViewById(R.id.exam_single_A)).getCurrentTextColor());
        assertEquals(Color.GREEN, ((RadioButton) answers.findViewById(R.id.exam_single_C)).getCurrentTextColor());

        // showReturn starts HomeAct and finishes the result screen.
        click(result, R.id.showReturn);
        assertEquals(HomeAct.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }

    @Test
    public void withoutNetworkTheSetsSaySo() {
        offline();
        section(R.id.home_exam);
        assertEquals("请打开数据网络", ShadowToast.getTextOfLatestToast());
    }
}
