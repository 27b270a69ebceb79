/*
 * Scans a QR code with the camera and looks up its text on a web service. handleResult opens a
 * progress dialog and calls enviarConsulta, which sends a GET whose path ends with the encoded
 * code. A non-empty JSON array opens Contenido for each element, and an empty array opens
 * NoInvitado. A parse or network failure shows a toast and resumes the preview. The dialog is
 * passed down each path and hidden there, and one request queue in a static field serves all
 * instances.
 */
package com.mitalin.s.verificacincdigo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Lector extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView mScannerView;
    /**
     * The queue is static so it outlives a single activity instance. It is created on first use in
     * enviarConsulta.
     */
    private static RequestQueue colaSolicitudes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lector);
        getSupportActionBar().hide();

        // This view replaces the layout set just above as the whole content, so the scanner fills
        // the screen.
        mScannerView = new ZXingScannerView(this);
        setContentView(mScannerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set before startCamera so that a decoded code reaches handleResult. The
        // camera starts here and stops in onPause, so it is held only while this screen is in
        // front.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }
    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {

        // A new dialog is created for each scan, and every outcome of enviarConsulta hides it.
        ProgressDialog progreso = new ProgressDialog(Lector.this);
        progreso.setMessage("ESCANEANDO...");
        progreso.show();
        enviarConsulta(rawResult.getText(),progreso);
    }

    public void enviarConsulta(String cod, final ProgressDialog progreso) {
        // The base URL can be replaced through the webService system property. Uri.encode escapes
        // the code as a single path segment, so a scanned "A B/1" becomes "A%20B%2F1" and cannot
        // add path levels.
        String webService = System.getProperty("webService", "https://api.example/WSCodigoQR/public/index.php/api/Asistentes/")+Uri.encode(cod);
        StringRequest Solicitud = new StringRequest(Request.Method.GET, webService,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // An empty array means no match. A reply that is not an array goes to
                            // the catch below.
                            if (jsonArray.length()>0){
                                progreso.hide();
                                // Each element opens its own Contenido screen, so two matches
                                // stack two screens and one match opens one.
                                for (int i=0; i< jsonArray.length();i++){
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // A missing key, or an idpersonas that is not numeric, throws
                                    // JSONException and goes to the catch. Screens already opened
                                    // for earlier elements stay open.
                                    int idpersonas = jsonObject.getInt("idpersonas");
                                    String nombres = jsonObject.getString("nombres");
                                    String apellido_paterno = jsonObject.getString("apellido_paterno");
                                    String apellido_materno = jsonObject.getString("apellido_materno");
                                    String dni = jsonObject.getString("dni");
                                    String foto = jsonObject.getString("foto");
                                    String correo = jsonObject.getString("correo");
                                    String IDInvitado = String.valueOf(idpersonas);

                                    MuestraInvitado(IDInvitado, nombres, apellido_paterno, apellido_materno, dni, foto, correo);
                                }

                            }else{
                                NoInvitado(progreso);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            ErrorConsulta(progreso);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts, HTTP error codes and a missing connection all land here and are
                // handled like an unreadable reply.
                ErrorConsulta(progreso);
            }
        }
        );
        // The queue is built on the first request and reused by every later call, including calls
        // from later instances of this screen.
        if (colaSolicitudes == null) colaSolicitudes = Volley.newRequestQueue(this);
        colaSolicitudes.add(Solicitud);
    }

    /*Intent para abrir Contenido*/
    public void MuestraInvitado(String IDInvitado,String nombres, String apellido_paterno, String apellido_materno, String dni, String foto, String correo){
        // These extra keys are the ones Contenido reads. Renaming a key on either side leaves that
        // view empty.
        Intent intent =new Intent(Lector.this, Contenido.class);

        intent.putExtra("IDInvitado", IDInvitado);
        intent.putExtra("Nombres", nombres);
        intent.putExtra("Apellido_Paterno", apellido_paterno);
        intent.putExtra("Apellido_Materno", apellido_materno);
        intent.putExtra("DNI", dni);
        intent.putExtra("Foto", foto);
        intent.putExtra("Correo", correo);
        startActivity(intent);

    }

    /*Intent para NoInvitado*/
    public void NoInvitado(final ProgressDialog progreso){
        // The scanner is left for the NoInvitado screen, and the preview is not resumed on this
        // path.
        progreso.hide();
        startActivity(new Intent(Lector.this, NoInvitado.class));
    }

    public void ErrorConsulta(final ProgressDialog progreso){
        progreso.hide();
        Toast.makeText(Lector.this, "ERROR AL CONSULTAR", Toast.LENGTH_LONG).show();
        // The scanner stops after it delivers a result. This call restarts scanning so another
        // code can be tried after a failed lookup.
        mScannerView.resumeCameraPreview(Lector.this);
    }
}
