/*
 * Shows one guest's record. The names, DNI, mail and photo URL arrive as Intent extras from the
 * scanning screen and are copied into the layout's text views, and Picasso fetches the photo into
 * the image view. All the work happens once in onCreate, and no state is kept beyond the view
 * references.
 */
package com.mitalin.s.verificacincdigo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class Contenido extends AppCompatActivity {
    private TextView txtNombres, txtApellidoPaterno, txtApellidoMaterno, txtDNIAsociado, txtCorreo;
    private TextView txtApellidos;
    private ImageView foto_invitado;

    private TextView txtCodAsociado;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contenido);
        getSupportActionBar().hide();

        txtNombres=findViewById(R.id.txtNombres);
        txtApellidoPaterno=findViewById(R.id.txtApellidoPaterno);
        txtApellidoMaterno=findViewById(R.id.txtApellidoMaterno);
        txtDNIAsociado=findViewById(R.id.txtDNIInvitado);
        txtCorreo=findViewById(R.id.txtCorreo);

        // Each extra key must match the key the sender used, case included. An absent key yields
        // null, and the matching view then shows no text.
        final String nombres = getIntent().getStringExtra("Nombres");
        final String apellido_paterno = getIntent().getStringExtra("Apellido_Paterno");
        final String apellido_materno = getIntent().getStringExtra("Apellido_Materno");
        final String dni = getIntent().getStringExtra("DNI");
        final String foto = getIntent().getStringExtra("Foto");
        final String correo = getIntent().getStringExtra("Correo");

        foto_invitado = findViewById(R.id.foto_invitado);

        // Picasso loads the image asynchronously, so it appears after onCreate has returned.
        Picasso.get().load(foto).into(foto_invitado);

        txtDNIAsociado.setText(dni);
        txtNombres.setText(nombres);
        txtApellidoPaterno.setText(apellido_paterno);
        txtApellidoMaterno.setText(apellido_materno);
        txtCorreo.setText(correo);



    }
}
