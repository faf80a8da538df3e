package app.util;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Fills the Word export template (assets/word_template.doc, a rich-text document that Word and
 * WPS open as .doc): every key of the map (e.g. "$content$") is replaced by its text, written as
 * rich text (line breaks become paragraphs, Chinese and other non-ASCII characters Unicode
 * escapes). The template stream is closed.
 */
public class DocTemplateFiller {

    public static void fill(InputStream template, String outPath, Map<String, String> values) throws Exception {
        String document;
        try (InputStream in = template) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            document = new String(buffer.toByteArray(), StandardCharsets.US_ASCII);
        }
        for (Map.Entry<String, String> entry : values.entrySet()) {
            document = document.replace(entry.getKey(), toRtf(entry.getValue()));
        }
        try (OutputStream out = new FileOutputStream(outPath)) {
            out.write(document.getBytes(StandardCharsets.US_ASCII));
        }
    }

    /** Plain text as RTF body text. */
    static String toRtf(String text) {
        StringBuilder sb = new StringBuilder();
        if (text == null) {
            return "";
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' || c == '{' || c == '}') {
                sb.append('\\').append(c);
            } else if (c == '\n') {
                sb.append("\\par\n");
            } else if (c == '\r') {
                if (i + 1 >= text.length() || text.charAt(i + 1) != '\n') {
                    sb.append("\\par\n");
                }
            } else if (c == '\t') {
                sb.append("\\tab ");
            } else if (c < 0x80) {
                sb.append(c);
            } else {
                // RTF takes a signed 16-bit code, followed by a one-character fallback.
                sb.append("\\u").append((int) (short) c).append('?');
            }
        }
        return sb.toString();
    }
}
