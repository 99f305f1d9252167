/*
 * Stand-in for the SMS service's socket gateway and backend (Register, Version, UpdateViewApp,
 * SendSms) on loopback. Frames both ways: 0x10 0x01, big-endian int body length, body.
 * Records are kept in memory and logged one line per request; no payment is ever granted.
 */
package service;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.zip.GZIPOutputStream;

public class ServiceStandIn {
    private final int port;
    private final String newestVersion;
    private final String link;
    private final Set<Integer> accountIds = new HashSet<>();
    private final Map<String, Integer> viewCounts = new HashMap<>();
    private final List<String> smsRecords = new ArrayList<>();
    private int nextId = 1;
    private ServerSocket server;

    public ServiceStandIn(int port, String newestVersion, String link) {
        this.port = port;
        this.newestVersion = newestVersion;
        this.link = link;
    }

    public int start() throws IOException {
        server = new ServerSocket();
        server.bind(new InetSocketAddress("127.0.0.1", port));
        daemon(() -> {
            try {
                while (true) {
                    Socket s = server.accept();
                    daemon(() -> serve(s));
                }
            } catch (IOException closed) {
                // server socket closed
            }
        });
        return server.getLocalPort();
    }

    public void close() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    public synchronized List<String> sms() {
        return new ArrayList<>(smsRecords);
    }

    public synchronized int views(String account) {
        return viewCounts.getOrDefault(account, 0);
    }

    public synchronized int accounts() {
        return accountIds.size();
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    private void serve(Socket s) {
        try (Socket c = s) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (in.read() == 0x10 && in.read() == 0x01) {
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                byte[] answer = answer(new String(body, StandardCharsets.UTF_8));
                int n = answer.length;
                out.write(new byte[] { 0x10, 0x01, (byte) (n >>> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n });
                out.write(answer);
                out.flush();
            }
        } catch (IOException e) {
            System.out.println("connection ended: " + e);
        }
    }

    private byte[] answer(String frame) throws IOException {
        String url = "";
        boolean headers = false;
        boolean gzip = false;
        for (String line : frame.split("\n")) {
            if (!headers && line.startsWith("url:")) {
                url = line.substring(4);
            } else if (!headers && line.startsWith("par:")) {
                headers = true;
                line = line.substring(4);
            }
            String[] h = line.split(":", 2);
            gzip |= headers && h.length == 2 && h[0].trim().equalsIgnoreCase("Accept-Encoding")
                    && h[1].contains("gzip");
        }
        String json;
        try {
            json = dispatch(url);
        } catch (IllegalArgumentException e) {
            System.out.println("bad request " + url + ": " + e.getMessage());
            json = "{\"code\":1,\"message\":\"bad request\"}";
        }
        byte[] plain = json.getBytes(StandardCharsets.UTF_8);
        if (!gzip) {
            return plain;
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (GZIPOutputStream z = new GZIPOutputStream(buf)) {
            z.write(plain);
        }
        return buf.toByteArray();
    }

    private synchronized String dispatch(String url) {
        int q = url.indexOf('?');
        String path = q < 0 ? url : url.substring(0, q);
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> info = new HashMap<>();
        for (String part : q < 0 ? new String[0] : url.substring(q + 1).split("&")) {
            if (part.startsWith("info=")) {
                String kvs = new String(Base64.getDecoder().decode(part.substring(5)), StandardCharsets.UTF_8);
                for (String kv : kvs.split("&")) {
                    String[] p = kv.split("=", 2);
                    info.put(p[0].trim(), p.length > 1 ? p[1] : "");
                }
            }
        }
        switch (name) {
        case "Register.php":
            int id = nextId++;
            accountIds.add(id);
            System.out.println("Register -> " + id);
            return "{\"code\":0,\"appId\":" + id + "}";
        case "Version.php":
            String v = info.getOrDefault("v", "");
            System.out.println("Version v=" + v + " newest=" + newestVersion);
            if (!older(v, newestVersion)) {
                return "{\"code\":0}";
            }
            return "{\"code\":0,\"message\":\"" + esc("C\u00f3 phi\u00ean b\u1ea3n m\u1edbi " + newestVersion)
                    + "\",\"title\":\"T\u1ea3i v\u1ec1\",\"body\":\"" + esc(link) + "\"}";
        case "UpdateViewApp.php":
            String app = info.getOrDefault("appId", "");
            System.out.println("UpdateViewApp appId=" + app + " views=" + viewCounts.merge(app, 1, Integer::sum));
            return "{\"code\":0}";
        case "SendSms.php":
            String sms = info.get("sms_id");
            String phone = info.getOrDefault("phone", "");
            smsRecords.add(info.get("account") + " " + sms + " " + phone);
            System.out.println("SendSms account=" + info.get("account") + " sms=" + sms + " phone=" + phone);
            String text = "SMS " + sms + " sent" + (phone.isEmpty() ? "" : " to " + phone);
            return "{\"code\":0,\"message\":\"" + esc(text) + "\"}";
        default:
            System.out.println("Unknown " + name);
            return "{\"code\":1,\"message\":\"unknown request\"}";
        }
    }

    /** Whether dotted version a is older than b, part by part numerically; a missing part counts 0. */
    private static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i].trim()) : 0)
                    - (i < y.length ? Integer.parseInt(y[i].trim()) : 0);
            if (d != 0) {
                return d < 0;
            }
        }
        return false;
    }

    private static String esc(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public static void main(String[] args) throws Exception {
        ServiceStandIn service = new ServiceStandIn(Integer.parseInt(args[0]),
                args.length > 1 ? args[1] : "1.0.0", args.length > 2 ? args[2] : "http://localhost/download/app.jad");
        System.out.println("listening on 127.0.0.1:" + service.start());
        Thread.currentThread().join();
    }
}
