/*
 * Sends one form-encoded POST to Base_URL and returns the raw reply text, blocking the calling
 * thread until the whole body has been read. The body holds the procedure name, request type and
 * access key first, then one pair for each entry of paramNames. Any exception, whether from
 * encoding, connecting or reading, is printed and turned into an empty string, so a caller can't
 * tell a failed call from an empty reply.
 */
package sipl.deliverySolutions.Webservice;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import sipl.deliverySolutions.configuration.ApplicationConfiguration;

/**
 * Runs a stored procedure of the service in one blocking call.
 */
public class ServiceRequestResponse {

    /**
     * Posts the procedure name and the name/value pairs to the service and returns the reply body,
     * or "" on failure.
     */
    public static String getJSONString(String procedureName, String[] paramNames, String[] paramValues,
                                       String[] outNames, String[] outValues, String[] outTypes,
                                       String requestType, String tableName, String dataSetName, Context context) {
        try {
            StringBuilder body = new StringBuilder("ProcedureName=" + URLEncoder.encode(procedureName, "UTF-8")
                    + "&RequestType=" + URLEncoder.encode(requestType, "UTF-8")
                    + "&AccessKey=" + URLEncoder.encode(ApplicationConfiguration.GetToken(), "UTF-8"));
            // Names and values are paired by index. Names are trimmed and values are not, so names
            // {"A "} and values {"1 2"} append &A=1+2. paramValues needs at least
            // paramNames.length entries, or the loop throws and the call returns "".
            for (int i = 0; i < paramNames.length; i++) {
                body.append('&').append(URLEncoder.encode(paramNames[i].trim(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(paramValues[i], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(ApplicationConfiguration.Base_URL).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
                return reply.toString("UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
