package com.mitalin.s.verificacincdigo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Tells that nobody invited holds the scanned code; Lector opens it on an empty answer.
 */
public class NoInvitado extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_invitado);
        getSupportActionBar().hide();
    }
}
