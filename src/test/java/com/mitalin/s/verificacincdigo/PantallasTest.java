package com.mitalin.s.verificacincdigo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PantallasTest {
    /** Starts Lector as Android does, from the manifest's launcher intent. */
    static Lector lanzarLector() {
        Context contexto = RuntimeEnvironment.getApplication();
        Intent lanzador = contexto.getPackageManager().getLaunchIntentForPackage(contexto.getPackageName());
        assertEquals(Lector.class.getName(), lanzador.getComponent().getClassName());
        return Robolectric.buildActivity(Lector.class, lanzador).setup().get();
    }

    static String texto(Activity pantalla, int id) {
        return ((TextView) pantalla.findViewById(id)).getText().toString();
    }

    @Test
    public void lectorArrancaConElEscaner() {
        Lector lector = lanzarLector();
        ViewGroup raiz = lector.findViewById(android.R.id.content);
        assertTrue(raiz.getChildAt(0) instanceof ZXingScannerView);
    }

    @Test
    public void contenidoMuestraLoQueLectorLePasa() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Lector lector = lanzarLector();
        lector.MuestraInvitado("7", "Ana", "Pérez", "Soto", "12345678", "http://localhost:9/a.png", "ana@correo.pe");
        Contenido contenido = Robolectric.buildActivity(Contenido.class, shadowOf(lector).getNextStartedActivity()).setup().get();
        assertEquals("Ana", texto(contenido, R.id.txtNombres));
        assertEquals("Pérez", texto(contenido, R.id.txtApellidoPaterno));
        assertEquals("Soto", texto(contenido, R.id.txtApellidoMaterno));
        assertEquals("12345678", texto(contenido, R.id.txtDNIInvitado));
        assertEquals("ana@correo.pe", texto(contenido, R.id.txtCorreo));
    }

    @Test
    public void noInvitadoMuestraSuMensaje() {
        Lector lector = lanzarLector();
        ProgressDialog link = new ProgressDialog(lector);
        link.show();
        lector.NoInvitado(link);
        assertFalse(link.isShowing());
        NoInvitado pantalla = Robolectric.buildActivity(NoInvitado.class, shadowOf(lector).getNextStartedActivity()).setup().get();
        ViewGroup raiz = pantalla.findViewById(android.R.id.content);
        assertEquals(pantalla.getString(R.string.no_invitado), ((TextView) raiz.getChildAt(0)).getText().toString());
    }
}
