/*
 * Activity that only shows the activity_no_invitado layout, hiding the action bar once the content
 * view is set.
 */
package com.mitalin.s.verificacincdigo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shown when nobody invited holds the scanned code.
 */
public class NoInvitado extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_invitado);
        getSupportActionBar().hide();
    }
}
