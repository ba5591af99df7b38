package com.belririo.meidelidongle.activity.one.config;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Bound beds screen: it shows its title; the binding flow is not among this app's files. */
public class BedBindActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getTitle());
        setContentView(title);
    }
}
