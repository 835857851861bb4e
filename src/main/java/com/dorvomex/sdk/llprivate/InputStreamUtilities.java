/*
 * Stream helpers: readAll gathers a stream's text using the default charset, and
 * writeInputStreamToOutputStream copies raw bytes through a buffer and closes the target stream.
 */
package com.dorvomex.sdk.llprivate;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class InputStreamUtilities {
    public static String readAll(InputStream inputStream) {

        InputStreamReader reader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(reader);

        StringBuilder stringBuilder = new StringBuilder();

        String line;
        try {
            // readLine drops each line terminator and the loop adds \n back, so "a\r\nb" becomes
            // "a\nb\n"; an empty stream gives "".
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append('\n');
            }
        } catch (IOException ioException) {
            // A read error discards any text already gathered.
            return null;
        }

        return stringBuilder.toString();
    }

    public static void writeInputStreamToOutputStream(InputStream is, OutputStream os) throws Exception {

        OutputStream out = null;
        BufferedOutputStream bos = null;

        try {
            byte[] buffer = new byte[2048];
            int count = -1;
            out = os;
            bos = new BufferedOutputStream(out);
            // Copies up to 2048 bytes per read until read returns -1; the input stream is left
            // open.
            while ((count = is.read(buffer)) != -1) {
                bos.write(buffer, 0, count);
            }
            bos.flush();
        } finally {

            // Close errors are ignored; the caller's os is closed here, so it cannot be written to
            // afterwards.
            if (out != null) {
                try {
                    os.close();
                } catch (Exception e) {

                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {

                }
            }
        }

    }
}
