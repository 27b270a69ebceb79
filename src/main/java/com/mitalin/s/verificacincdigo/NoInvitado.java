package com.mitalin.s.verificacincdigo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Tells that the scanned code belongs to nobody invited; Lector opens it when the web service
 * answers an empty array.
 */
public class NoInvitado extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_invitado);
        getSupportActionBar().hide();
    }
}
