/*
 * Stand-in for the guest web service that Lector asks, answering from stubs/invitados.tsv.
 * Run from the project root: java stubs/WSCodigoQR.java [port]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class WSCodigoQR {
    public static final String API = "/WSCodigoQR/public/index.php/api/Asistentes/";

    public static void main(String[] args) throws IOException {
        iniciar(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    public static HttpServer iniciar(int puerto) throws IOException {
        HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        servidor.createContext("/", WSCodigoQR::responder);
        servidor.start();
        return servidor;
    }

    static void responder(HttpExchange ex) throws IOException {
        String ruta = ex.getRequestURI().getRawPath();
        String ultimo = URLDecoder.decode(ruta.substring(ruta.lastIndexOf('/') + 1), "UTF-8");
        Path foto;
        byte[] cuerpo;
        if (ruta.startsWith(API)) {
            cuerpo = buscar(ultimo, "http://" + ex.getRequestHeaders().getFirst("Host")).getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else if (ruta.startsWith("/fotos/") && Files.isRegularFile(foto = Paths.get("stubs/fotos", ultimo))) {
            cuerpo = Files.readAllBytes(foto);
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, cuerpo.length);
        ex.getResponseBody().write(cuerpo);
        ex.close();
    }

    /** The people whose code is codigo, as a JSON array; each foto path is put after base. */
    static String buscar(String codigo, String base) throws IOException {
        List<String> filas = Files.readAllLines(Paths.get("stubs/invitados.tsv"));
        String[] campos = filas.get(0).split("\t");
        StringBuilder json = new StringBuilder();
        for (String fila : filas.subList(1, filas.size())) {
            String[] valores = fila.split("\t");
            if (!valores[0].equals(codigo)) continue;
            json.append(json.length() == 0 ? "{" : ",{");
            for (int i = 1; i < campos.length; i++) {
                String valor = campos[i].equals("foto") ? base + valores[i] : valores[i];
                json.append(i > 1 ? ",\"" : "\"").append(campos[i]).append("\":")
                        .append(campos[i].equals("idpersonas") ? valor : '"' + valor.replace("\"", "\\\"") + '"');
            }
            json.append('}');
        }
        return "[" + json + "]";
    }
}
