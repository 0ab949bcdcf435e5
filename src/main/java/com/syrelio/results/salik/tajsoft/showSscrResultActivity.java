/*
 * Fills the three text views of the saved-results row layout from the ResultDetails extra, so this
 * screen shows the same text as a list row: for example "Sara Omar", "Result: Passed (seat 12345)"
 * and "91.2".
 */
package com.syrelio.results.salik.tajsoft;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.syrelio.results.salik.tajsoft.models.ResultDetails;

/**
 * Shows the ResultDetails passed as extra "resultDetails".
 */
public class showSscrResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_old_result_row);
        // The extra must be present, since the lines below dereference it; MainActivity.onResult
        // puts it under this same key.
        ResultDetails details = (ResultDetails) getIntent().getSerializableExtra("resultDetails");
        ((TextView) findViewById(R.id.txtName)).setText(details.getName());
        ((TextView) findViewById(R.id.txtResult)).setText(getString(R.string.x_result, details.getResult(), String.valueOf(details.getSeatNo())));
        ((TextView) findViewById(R.id.txtPercentage)).setText(details.getPercentage());
    }
}
