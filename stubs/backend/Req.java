package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One HTTP/1.1 request as the backend stand-in reads it: query keys, header names and the body's
 * JSON keys are matched case-insensitively, as the app's callers mix their casing.
 */
class Req {
    String method, path, lower;
    final Map<String, List<String>> query = new HashMap<>();
    final Map<String, String> headers = new HashMap<>();
    byte[] body = new byte[0];
    private JsonObject json;
    private Map<String, Part> parts;

    /** One part of a multipart/form-data body. */
    static class Part {
        String name, filename, type;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** Reads the next request, or null at the end of the stream. */
    static Req read(InputStream in) throws IOException {
        String line;
        do {
            line = line(in);
            if (line == null) return null;
        } while (line.isEmpty());
        String[] first = line.split(" ");
        if (first.length < 2) throw new IOException("bad request line");
        Req r = new Req();
        r.method = first[0].toUpperCase(Locale.ROOT);
        for (String h = line(in); h != null && !h.isEmpty(); h = line(in)) {
            int c = h.indexOf(':');
            if (c > 0) r.headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
        }
        String target = first[1];
        int qm = target.indexOf('?');
        if (qm >= 0) {
            for (String kv : target.substring(qm + 1).split("&")) {
                if (kv.isEmpty()) continue;
                int e = kv.indexOf('=');
                String k = dec(e < 0 ? kv : kv.substring(0, e)).toLowerCase(Locale.ROOT);
                r.query.computeIfAbsent(k, x -> new ArrayList<>()).add(e < 0 ? "" : dec(kv.substring(e + 1)));
            }
            target = target.substring(0, qm);
        }
        String p = dec(target).replaceAll("/{2,}", "/");
        if (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        r.path = p;
        r.lower = p.toLowerCase(Locale.ROOT);
        if (r.header("content-length") != null) {
            r.body = new byte[Integer.parseInt(r.header("content-length"))];
            new DataInputStream(in).readFully(r.body);
        }
        return r;
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') b.write(c);
        if (c < 0 && b.size() == 0) return null;
        return b.toString("ISO-8859-1").replace("\r", "");
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    String header(String name) {
        return headers.get(name);
    }

    /** The caller's token: the token header, Authorization: Bearer, or the token query key. */
    String token() {
        String auth = header("authorization");
        if (header("token") != null) return header("token");
        if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) return auth.substring(7).trim();
        return q("token");
    }

    String q(String key) {
        List<String> v = qs(key);
        return v.isEmpty() ? null : v.get(0);
    }

    List<String> qs(String key) {
        return query.getOrDefault(key.toLowerCase(Locale.ROOT), Collections.emptyList());
    }

    JsonObject json() {
        if (json == null) {
            json = new JsonObject();
            String type = header("content-type");
            if (body.length > 0 && (type == null || !type.startsWith("multipart"))) {
                try {
                    JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) json = e.getAsJsonObject();
                } catch (JsonParseException ignored) {
                    // not JSON: the body keys stay empty
                }
            }
        }
        return json;
    }

    /** A body value (JSON key in any casing), or null. */
    JsonElement b(String key) {
        for (Map.Entry<String, JsonElement> e : json().entrySet()) {
            if (e.getKey().equalsIgnoreCase(key) && !e.getValue().isJsonNull()) return e.getValue();
        }
        return null;
    }

    boolean has(String key) {
        return b(key) != null || q(key) != null;
    }

    /** A value from the JSON body, else from the query (EasyHttp sends GET and DELETE fields there). */
    String s(String key) {
        JsonElement e = b(key);
        if (e == null) return q(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    int i(String key, int def) {
        String v = s(key);
        return v == null || v.isEmpty() ? def : (int) num(key, v);
    }

    double d(String key) {
        String v = s(key);
        return v == null || v.isEmpty() ? 0 : num(key, v);
    }

    private static double num(String key, String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new Api.Fail(1, "参数错误: " + key);
        }
    }

    boolean bool(String key) {
        String v = s(key);
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    /** A list of strings: a JSON array, or one string split on commas and 、. */
    List<String> list(String key) {
        JsonElement e = b(key);
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        } else if (s(key) != null) {
            for (String x : s(key).split("[,，、]")) if (!x.trim().isEmpty()) out.add(x.trim());
        }
        return out;
    }

    /** A [longitude, latitude] array from the body, or null. */
    List<Double> point(String key) {
        JsonElement e = b(key);
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() < 2) return null;
        return Arrays.asList(e.getAsJsonArray().get(0).getAsDouble(), e.getAsJsonArray().get(1).getAsDouble());
    }

    <T> T as(Class<T> type) {
        return Api.G.fromJson(json(), type);
    }

    Part part(String name) {
        if (parts == null) parts = parseParts();
        return parts.get(name);
    }

    private Map<String, Part> parseParts() {
        Map<String, Part> out = new HashMap<>();
        String type = header("content-type");
        int bi = type == null ? -1 : type.indexOf("boundary=");
        if (bi < 0) return out;
        String boundary = "--" + type.substring(bi + 9).split(";")[0].replace("\"", "").trim();
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (int pos = s.indexOf(boundary); pos >= 0 && !s.startsWith("--", pos + boundary.length()); ) {
            int start = pos + boundary.length() + 2;
            int headEnd = s.indexOf("\r\n\r\n", start);
            int next = headEnd < 0 ? -1 : s.indexOf("\r\n" + boundary, headEnd);
            if (next < 0) break;
            Part p = new Part();
            String head = new String(s.substring(start, headEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            for (String h : head.split("\r\n")) {
                String lh = h.toLowerCase(Locale.ROOT);
                if (lh.startsWith("content-disposition:")) {
                    p.name = attr(h, "name");
                    p.filename = attr(h, "filename");
                } else if (lh.startsWith("content-type:")) {
                    p.type = h.substring(13).trim();
                }
            }
            p.data = Arrays.copyOfRange(body, headEnd + 4, next);
            if (p.name != null) out.put(p.name, p);
            pos = next + 2;
        }
        return out;
    }

    private static String attr(String header, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }
}
