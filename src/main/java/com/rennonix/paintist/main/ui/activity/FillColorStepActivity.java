package com.rennonix.paintist.main.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

/**
 * First-open guide of the coloring screen: how to fill and how to pick a colour; a tap closes it.
 */
public class FillColorStepActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coloring_step);
        findViewById(R.id.coloring_step_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
