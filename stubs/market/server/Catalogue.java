/*
 * Stand-in for the market server's catalogue (the server itself can't be had): the columns, apps
 * and newer client build that MarketServer serves, read from a JSON data file (system property
 * market.catalogue, else catalogue.json beside this class), and the files made from it: minimal
 * APKs built with Debian's aapt from each package, versionCode and versionName (the client build
 * signed with the JDK's jarsigner under a key it makes once with keytool), key=value config files
 * with their MD5, and solid-colour placeholder PNGs.
 */
package market.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Catalogue {
    static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";

    final JsonObject root;
    final JsonObject client;
    final List<JsonObject> columns = new ArrayList<>();
    final List<JsonObject> apps = new ArrayList<>();
    private final String fileBase;
    private final Map<String, byte[]> apkCache = new HashMap<>();

    Catalogue(JsonObject root) {
        this.root = root;
        this.client = root.getAsJsonObject("client");
        this.fileBase = root.get("fileBase").getAsString();
        for (JsonElement e : root.getAsJsonArray("columns")) columns.add(e.getAsJsonObject());
        for (JsonElement e : root.getAsJsonArray("apps")) apps.add(e.getAsJsonObject());
    }

    static Catalogue load() throws IOException {
        String path = System.getProperty("market.catalogue");
        InputStream in = path != null ? new FileInputStream(path) : Catalogue.class.getResourceAsStream("catalogue.json");
        if (in == null) in = new FileInputStream("stubs/market/server/catalogue.json");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Catalogue(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    boolean knowsUnitType(String unitType) {
        for (JsonElement e : root.getAsJsonArray("unitTypes")) {
            if (e.getAsString().equals(unitType)) return true;
        }
        return false;
    }

    JsonObject app(String id) {
        for (JsonObject a : apps) if (str(a, "id").equals(id)) return a;
        return null;
    }

    /** The apps of a column, or of the recommended page when columnId is null, or those marked with flag. */
    List<JsonObject> select(String columnId, String flag) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : apps) {
            boolean in = flag != null ? a.has(flag) && a.get(flag).getAsBoolean()
                    : columnId == null ? a.has("recommended") && a.get("recommended").getAsBoolean()
                    : str(a, "columnId").equals(columnId);
            if (in) out.add(a);
        }
        return out;
    }

    static String apkName(JsonObject a) {
        return str(a, "packageName") + "_" + str(a, "versionCode") + ".apk";
    }

    String apkUrl(JsonObject a) {
        return fileBase + "apk/" + apkName(a);
    }

    /** The app or client build whose APK has this file name. */
    JsonObject byApkName(String name) {
        if (apkName(client).equals(name)) return client;
        for (JsonObject a : apps) if (apkName(a).equals(name)) return a;
        return null;
    }

    JsonObject byPackage(String pkg) {
        for (JsonObject a : apps) if (str(a, "packageName").equals(pkg)) return a;
        return null;
    }

    /** The app's entry as the list, detail and upgrade answers give it. */
    JsonObject entry(JsonObject a, boolean details) throws IOException {
        String pkg = str(a, "packageName");
        JsonObject o = new JsonObject();
        o.addProperty("id", a.get("id").getAsInt());
        o.addProperty("appName", str(a, "appName"));
        o.addProperty("appIcon", fileBase + "icon/" + pkg + ".png");
        o.addProperty("appState", str(a, "description"));
        o.addProperty("appSize", apk(a).length);
        o.addProperty("appClassify", "1");
        o.addProperty("appDownLink", apkUrl(a));
        o.addProperty("packageName", pkg);
        o.addProperty("versionName", str(a, "versionName"));
        o.addProperty("code", a.get("versionCode").getAsInt());
        if (a.has("config")) {
            o.addProperty("appConfigLink", fileBase + "config/" + pkg + ".conf");
            o.addProperty("configMd5", md5(config(a)));
        }
        if (details) {
            for (int n = 1; n <= 3; n++) o.addProperty("appImg" + n, fileBase + "shot/" + pkg + "_" + n + ".png");
            o.addProperty("updateTime", str(a, "updateTime"));
        }
        return o;
    }

    String columnIcon(JsonObject c) {
        return fileBase + "column/" + str(c, "id") + ".png";
    }

    /** The config file text: one key=value line per entry of the app's config. */
    static byte[] config(JsonObject a) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : a.getAsJsonObject("config").entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue().getAsString()).append('\n');
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A minimal APK for the app or client build, made once with aapt from its package and version. */
    synchronized byte[] apk(JsonObject a) throws IOException {
        String name = apkName(a);
        byte[] data = apkCache.get(name);
        if (data != null) return data;
        Path dir = Files.createTempDirectory("market-apk");
        File manifest = dir.resolve("AndroidManifest.xml").toFile();
        File out = dir.resolve(name).toFile();
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + xml(str(a, "packageName"))
                + "\" android:versionCode=\"" + a.get("versionCode").getAsInt() + "\" android:versionName=\"" + xml(str(a, "versionName")) + "\">\n"
                + "    <uses-sdk android:minSdkVersion=\"21\" android:targetSdkVersion=\"29\" />\n"
                + "    <application android:label=\"" + xml(a.has("appName") ? str(a, "appName") : str(a, "packageName")) + "\" />\n"
                + "</manifest>\n";
        try {
            Files.write(manifest.toPath(), xml.getBytes(StandardCharsets.UTF_8));
            run("aapt", "package", "-f", "-M", manifest.getPath(), "-I", FRAMEWORK_RES, "-F", out.getPath());
            if (a == client) {
                run(JDK_BIN + "jarsigner", "-keystore", keystore().getPath(), "-storepass", KEY, out.getPath(), KEY);
            }
            data = Files.readAllBytes(out.toPath());
        } finally {
            out.delete();
            manifest.delete();
            dir.toFile().delete();
        }
        apkCache.put(name, data);
        return data;
    }

    private static final String JDK_BIN = System.getProperty("java.home") + File.separator + "bin" + File.separator;
    private static final String KEY = "market";
    private static File keystore;

    /** The key store (alias and passwords "market") holding the key the client builds are signed with. */
    private static synchronized File keystore() throws IOException {
        if (keystore == null) {
            File file = Files.createTempDirectory("market-key").resolve("client.p12").toFile();
            run(JDK_BIN + "keytool", "-genkeypair", "-keystore", file.getPath(), "-storetype", "PKCS12", "-storepass", KEY,
                    "-alias", KEY, "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=Market stand-in");
            file.deleteOnExit();
            file.getParentFile().deleteOnExit();
            keystore = file;
        }
        return keystore;
    }

    /** The DER certificate the client builds are signed with. */
    static byte[] certificate() throws IOException {
        try (InputStream in = new FileInputStream(keystore())) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, KEY.toCharArray());
            return store.getCertificate(KEY).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static void run(String... command) throws IOException {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        copy(p.getInputStream(), log);
        try {
            if (p.waitFor() != 0) throw new IOException(String.join(" ", command) + " failed: " + log);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    static void copy(InputStream in, java.io.OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    }

    static int color(JsonObject o) {
        return Integer.parseInt(str(o, "color").substring(1), 16);
    }

    /** A lighter shade of rgb, step 0 being rgb itself: tells the screenshots of one app apart. */
    static int shade(int rgb, int step) {
        int out = 0;
        for (int shift = 16; shift >= 0; shift -= 8) {
            int c = (rgb >> shift) & 0xff;
            out |= (c + (255 - c) * step / 4) << shift;
        }
        return out;
    }

    /** A PNG of w x h pixels, all of colour rgb. */
    static byte[] png(int w, int h, int rgb) {
        try {
            byte[] raw = new byte[h * (1 + w * 3)];
            for (int y = 0, i = 0; y < h; y++) {
                raw[i++] = 0;
                for (int x = 0; x < w; x++) {
                    raw[i++] = (byte) (rgb >> 16);
                    raw[i++] = (byte) (rgb >> 8);
                    raw[i++] = (byte) rgb;
                }
            }
            ByteArrayOutputStream deflated = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(deflated)) {
                deflater.write(raw);
            }
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream ihdr = new DataOutputStream(header);
            ihdr.writeInt(w);
            ihdr.writeInt(h);
            ihdr.write(new byte[]{8, 2, 0, 0, 0});
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", deflated.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
