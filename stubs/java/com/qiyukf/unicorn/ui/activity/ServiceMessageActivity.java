// Stand-in for the Qiyu customer-service SDK's chat screen (not rebuilt): shows the chat's title and the product
// card it was opened with; no agent is behind it.
package com.qiyukf.unicorn.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ServiceMessageActivity extends Activity {
    public static final String EXTRA_TITLE = "title", EXTRA_PRODUCT = "product";

    public TextView titleView, productView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        titleView.setText(getIntent().getStringExtra(EXTRA_TITLE));
        productView = new TextView(this);
        productView.setText(getIntent().getStringExtra(EXTRA_PRODUCT));
        root.addView(titleView);
        root.addView(productView);
        setContentView(root);
    }
}
