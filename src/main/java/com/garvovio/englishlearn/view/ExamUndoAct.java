/*
 * Lists the numbers of unanswered questions passed in the "undo" extra. When one is tapped, it
 * returns that question's zero-based index to the caller and closes. Each number is shown in a
 * grid cell through an ArrayAdapter, using the element's string form, and the tap handler reads
 * that text back to work out the index. The back button closes the screen without setting a
 * result.
 */
package com.garvovio.englishlearn.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvovio.englishlearn.R;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * 尚未答题的显示界面
 */
@ContentView(R.layout.exam_undo)
public class ExamUndoAct extends RoboActivity {
    /** back */
    @InjectView(R.id.head_back)
    private ImageView back;
    /** exit */
    @InjectView(R.id.head_exit)
    private ImageView exit;
    /** title */
    @InjectView(R.id.head_title)
    private TextView title;
    /** gridView*/
    @InjectView(R.id.exam_undo_gridView)
    private GridView undoGridView;

    /** undos */
    @InjectExtra("undo")
    private Object[] undos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        initShowData();
    }

    /** 显示尚未答题的题目 */
    public void initShowData() {
        // The adapter wraps the undos array, so the "undo" extra has to be present for the grid to
        // be filled.
        ArrayAdapter<Object> arrayAdapter = new ArrayAdapter<>(ExamUndoAct.this,
                R.layout.exam_undo_item, R.id.exam_undo_text, undos);
        undoGridView.setAdapter(arrayAdapter);
        undoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped cell view is cast straight to TextView, so the item layout's root
                // must be that text view.
                TextView textView = (TextView) view;
                // Shown numbers are one-based: a cell reading "5" gives index 4. Text that is not
                // a number makes parseInt throw.
                String string = textView.getText().toString();
                // 将显示的题号-1 加入到intent当中
                int pos = Integer.parseInt(string) - 1;
                // 设置返回时候的结果
                Intent intent = new Intent(ExamUndoAct.this, ExamFrameAct.class);
                intent.putExtra("index", pos);
                // Result code 0 carries the chosen index back in the "index" extra.
                setResult(0, intent);
                finish();
            }

        });
    }

    private void initTitle() {
        title.setText("未做");
        exit.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Home key is consumed here; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
