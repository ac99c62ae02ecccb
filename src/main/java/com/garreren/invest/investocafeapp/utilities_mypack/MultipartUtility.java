/*
 * Builds a whole multipart/form-data body in memory and sends it in one POST. Form fields and file
 * parts are written in call order into a byte buffer, with text going through a PrintWriter and
 * file bytes written straight to the buffer. Each part is a "--boundary" line, its headers, a
 * blank line, the content and a CRLF. Call finish() last and only once: it adds the closing
 * delimiter, sends the buffer, and returns the reply lines when the status is 200.
 */
package com.garreren.invest.investocafeapp.utilities_mypack;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * A multipart/form-data POST: header fields go on the request, form fields and files into the
 * body, and finish() sends it and returns the reply's lines.
 */
public class MultipartUtility {

    private static final String LINE_FEED = "\r\n";
    private final String boundary;
    private final String charset;
    private final HttpURLConnection httpConn;
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();
    private final PrintWriter writer;

    public MultipartUtility(String requestURL, String charset) throws IOException {
        this.charset = charset;
        // The current time in milliseconds makes the boundary, e.g. "===" + millis + "==="; no
        // part's content may contain it.
        boundary = "===" + System.currentTimeMillis() + "===";
        httpConn = (HttpURLConnection) new URL(requestURL).openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestMethod("POST");
        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Autoflush does not apply to append, so each method flushes by hand. The writer and the
        // raw file bytes share body, so unflushed text would land after the file bytes.
        writer = new PrintWriter(new OutputStreamWriter(body, charset), true);
    }

    /**
     * Takes effect only before finish() opens the output stream.
     */
    public void addHeaderField(String name, String value) {
        httpConn.setRequestProperty(name, value);
    }

    public void addFormField(String name, String value) {
        writer.append("--" + boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"" + name + "\"").append(LINE_FEED);
        writer.append("Content-Type: text/plain; charset=" + charset).append(LINE_FEED);
        writer.append(LINE_FEED);
        // The value is written unescaped.
        writer.append(value).append(LINE_FEED);
        writer.flush();
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String fileName = uploadFile.getName();
        // The content type is guessed from the file extension; if there is no match, the part is
        // labelled application/octet-stream.
        String contentType = URLConnection.guessContentTypeFromName(fileName);
        writer.append("--" + boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"").append(LINE_FEED);
        writer.append("Content-Type: " + (contentType == null ? "application/octet-stream" : contentType)).append(LINE_FEED);
        writer.append(LINE_FEED);
        writer.flush();
        FileInputStream inputStream = new FileInputStream(uploadFile);
        byte[] buffer = new byte[8192];
        int bytesRead;
        // The whole file is held in memory along with the rest of the body.
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            body.write(buffer, 0, bytesRead);
        }
        inputStream.close();
        writer.append(LINE_FEED);
        writer.flush();
    }

    public List<String> finish() throws IOException {
        // The closing delimiter adds "--" after the boundary.
        writer.append("--" + boundary + "--").append(LINE_FEED);
        // Closing a ByteArrayOutputStream has no effect, so body can still be written out after
        // this.
        writer.close();
        OutputStream outputStream = httpConn.getOutputStream();
        body.writeTo(outputStream);
        outputStream.close();

        int status = httpConn.getResponseCode();
        // Any status but 200, including other 2xx codes, throws after disconnecting.
        if (status != HttpURLConnection.HTTP_OK) {
            httpConn.disconnect();
            throw new IOException("Server returned non-OK status: " + status);
        }
        List<String> response = new ArrayList<>();
        // The reply is decoded with the same charset used for the request.
        BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), charset));
        String line;
        while ((line = reader.readLine()) != null) {
            response.add(line);
        }
        reader.close();
        httpConn.disconnect();
        return response;
    }
}
