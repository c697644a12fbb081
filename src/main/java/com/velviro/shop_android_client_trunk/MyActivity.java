/*
 * Screen with a single button that opens TestActivity when tapped. It acts as its own click
 * listener.
 */
package com.velviro.shop_android_client_trunk;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.lhk.ysts.chapter4.TestActivity;

public class MyActivity extends AppCompatActivity implements View.OnClickListener {

    private Button c4test;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // The layout must contain a view with id c4test. Otherwise the next line throws a
        // NullPointerException.
        c4test = findViewById(R.id.c4test);
        c4test.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A reference check is enough here because c4test is the only view registered with this
        // listener.
        if (v == c4test) {
            Intent toC4Test = new Intent(this, TestActivity.class);
            startActivity(toC4Test);
        }
    }

}
