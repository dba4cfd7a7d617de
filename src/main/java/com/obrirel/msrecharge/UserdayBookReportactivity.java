/*
 * Shows the activity_userday_book_reportactivity layout and nothing more; no data is loaded or
 * bound in code.
 */
package com.obrirel.msrecharge;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class UserdayBookReportactivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userday_book_reportactivity);
    }
}
