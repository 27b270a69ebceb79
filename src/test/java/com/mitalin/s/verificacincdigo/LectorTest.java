/*
 * Robolectric tests that launch Lector through the app's launcher intent, hand it a QR scan result
 * and check which screens it starts. A WSCodigoQR server, started once on a free local port,
 * answers the requests, and Lector is pointed at it through the webService system property.
 * escanear gathers the started intents while esperar sleeps and advances the main looper, since
 * the replies arrive asynchronously.
 */
package com.mitalin.s.verificacincdigo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.WSCodigoQR;

@RunWith(RobolectricTestRunner.class)
public class LectorTest {
    static String servicio;

    @BeforeClass
    public static void iniciarServicio() throws Exception {
        servicio = "http://127.0.0.1:" + WSCodigoQR.iniciar(0).getAddress().getPort();
    }

    /** Starts Lector as Android does. */
    static Lector lanzarLector() {
        Context contexto = RuntimeEnvironment.getApplication();
        Intent lanzador = contexto.getPackageManager().getLaunchIntentForPackage(contexto.getPackageName());
        // Fails early if the manifest's launcher activity is no longer Lector.
        assertEquals(Lector.class.getName(), lanzador.getComponent().getClassName());
        return Robolectric.buildActivity(Lector.class, lanzador).setup().get();
    }

    /** Runs the main looper until listo holds, 5 s at most. */
    static void esperar(BooleanSupplier listo) throws InterruptedException {
        // The condition is checked before each round, so this returns at once when it already
        // holds and gives up silently after 100 rounds. Sleeping lets background threads run, and
        // idleFor then runs the main-looper tasks that have come due.
        for (int i = 0; i < 100 && !listo.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Scans codigo; the screens Lector opens, in order. */
    static List<Intent> escanear(String base, String codigo, int esperadas) throws InterruptedException {
        System.setProperty("webService", base);
        Lector lector = lanzarLector();
        lector.handleResult(new Result(codigo, null, null, BarcodeFormat.QR_CODE));
        List<Intent> abiertas = new ArrayList<>();
        esperar(() -> {
            // getNextStartedActivity removes and returns the most recently started intent first,
            // so inserting at index 0 restores start order: popping C and then B yields [B, C].
            for (Intent abierta; (abierta = shadowOf(lector).getNextStartedActivity()) != null; ) {
                abiertas.add(0, abierta);
            }
            return abiertas.size() >= esperadas;
        });
        return abiertas;
    }

    /**
     * Volley starts one CacheDispatcher thread per running request queue, so equal counts before
     * and after a scan show that the scan left no extra queue running.
     */
    static long colasDeVolley() {
        return Thread.getAllStackTraces().keySet().stream().filter(CacheDispatcher.class::isInstance).count();
    }

    /**
     * An absent extra appears as the word null, so a missing key still shows in the compared
     * string.
     */
    static String datos(Intent intent) {
        String datos = intent.getComponent().getShortClassName();
        for (String clave : new String[] {"IDInvitado", "Nombres", "Apellido_Paterno", "Apellido_Materno", "DNI", "Foto", "Correo"}) {
            datos += " " + intent.getStringExtra(clave);
        }
        return datos;
    }

    @Test
    public void lectorArrancaConElEscaner() {
        ViewGroup raiz = lanzarLector().findViewById(android.R.id.content);
        assertTrue(raiz.getChildAt(0) instanceof ZXingScannerView);
    }

    @Test
    public void unCodigoDeDosPersonasAbreUnContenidoPorPersona() throws Exception {
        // The code holds a space and a slash, so it only matches if Lector sends it as one encoded
        // path segment; the server decodes just the text after the last raw slash, and a literal
        // slash would leave only A.
        List<Intent> abiertas = escanear(servicio + WSCodigoQR.API, "FAM 7/A", 2);
        assertEquals(2, abiertas.size());
        // Each photo URL starts with servicio because the server prefixes the Host it was called
        // on.
        assertEquals(".Contenido 2 Carlos Quispe Mamani 41234567 " + servicio + "/fotos/verde.png carlos.quispe@correo.pe", datos(abiertas.get(0)));
        assertEquals(".Contenido 3 Rosa Quispe Huamán 42345678 " + servicio + "/fotos/azul.png rosa.quispe@correo.pe", datos(abiertas.get(1)));

        Robolectric.setupContentProvider(PicassoProvider.class);
        Contenido contenido = Robolectric.buildActivity(Contenido.class, abiertas.get(1)).setup().get();
        String mostrado = "";
        for (int id : new int[] {R.id.txtNombres, R.id.txtApellidoPaterno, R.id.txtApellidoMaterno, R.id.txtDNIInvitado, R.id.txtCorreo}) {
            mostrado += ((TextView) contenido.findViewById(id)).getText() + " ";
        }
        assertEquals("Rosa Quispe Huamán 42345678 rosa.quispe@correo.pe ", mostrado);
        ImageView foto = contenido.findViewById(R.id.foto_invitado);
        esperar(() -> foto.getDrawable() != null);
        assertNotNull(foto.getDrawable());
    }

    @Test
    public void sinInvitadosAbreNoInvitadoYUn404Avisa() throws Exception {
        List<Intent> abiertas = escanear(servicio + WSCodigoQR.API, "NADIE-9", 1);
        assertEquals(1, abiertas.size());
        NoInvitado pantalla = Robolectric.buildActivity(NoInvitado.class, abiertas.get(0)).setup().get();
        ViewGroup raiz = pantalla.findViewById(android.R.id.content);
        assertEquals(pantalla.getString(R.string.no_invitado), ((TextView) raiz.getChildAt(0)).getText().toString());

        long colas = colasDeVolley();
        // The server answers 404 outside its API and /fotos/ paths, so no screen opens and
        // escanear waits its full 5 s before the failure is checked.
        assertEquals(0, escanear(servicio + "/otro/", "FAM 7/A", 1).size());
        assertEquals("ERROR AL CONSULTAR", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().getWindow().getDecorView().getVisibility());
        assertEquals(colas, colasDeVolley());
    }
}
