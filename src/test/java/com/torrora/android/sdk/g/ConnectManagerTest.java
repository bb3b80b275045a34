/*
 * Drives a's singleton against real HTTP servers on the loopback interface, run by Robolectric so
 * that android.util.Base64 works. serve answers every path with fixed JSON and records "name path"
 * in hits, and dead yields a loopback URL with no listener. Each test swaps a.ACCESS_URLS or
 * a.BACKUP_SERVER, then checks both the returned JSON text and the order of hits. Those fields and
 * currentIndex are static, so restore must undo them after each test.
 */
package com.torrora.android.sdk.g;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectManagerTest {
    /**
     * Defaults kept so restore can put them back.
     */
    private static final String[] URLS = a.ACCESS_URLS;
    private static final String BACKUP = a.BACKUP_SERVER;
    private final List<HttpServer> servers = new ArrayList<>();
    private final List<String> hits = new ArrayList<>();

    private String serve(String name, String json) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.createContext("/", ex -> {
            hits.add(name + " " + ex.getRequestURI());
            // The length counts chars, which equals the byte count only while the JSON stays
            // ASCII, as in every test here.
            ex.sendResponseHeaders(200, json.length());
            ex.getResponseBody().write(json.getBytes());
            ex.close();
        });
        s.start();
        servers.add(s);
        return "http://127.0.0.1:" + s.getAddress().getPort() + "/";
    }

    private static String dead() throws IOException {
        // The socket closes on return, so nothing of this test listens on that port afterwards.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + s.getLocalPort() + "/";
        }
    }

    @After
    public void restore() throws Exception {
        servers.forEach(s -> s.stop(0));
        a.ACCESS_URLS = URLS;
        a.BACKUP_SERVER = BACKUP;
        Field index = a.class.getDeclaredField("currentIndex");
        index.setAccessible(true);
        // Reset because the first test expects the chosen host to stick between calls, which would
        // leak into the next test.
        index.set(a.getInstance(), 0);
    }

    @Test
    public void failsOverAndRemembersTheHostThatAnswered() throws Exception {
        a.ACCESS_URLS = new String[] {dead(), serve("B", "{\"ok\":1}")};
        assertEquals("{\"ok\":1}", a.getInstance().request("api/x", Map.of("k", "v")).toString());
        // Host 0 is revived, yet the test requires the next call to reach B again and A never to
        // be hit.
        a.ACCESS_URLS[0] = serve("A", "{\"ok\":2}");
        assertEquals("{\"ok\":1}", a.getInstance().request("api/y", Map.of()).toString());
        assertEquals(List.of("B /api/x", "B /api/y"), hits);
    }

    @Test
    public void allHostsDeadGiveAnError() throws Exception {
        a.ACCESS_URLS = new String[] {dead(), dead()};
        assertEquals("{\"result\":false,\"error\":\"Connection failed, please check your network.\"}",
                a.getInstance().request("api/x", Map.of()).toString());
    }

    @Test
    public void backupDomainComesFromTheConfiguredServer() throws Exception {
        String s = serve("S", "{\"hosts\":[\"h\"]}");
        // Given without the trailing slash; the hit must be /api/serverlist with the Base64
        // NO_WRAP form of a fixed URL as host.
        a.BACKUP_SERVER = s.substring(0, s.length() - 1);
        assertEquals("{\"hosts\":[\"h\"]}", a.getInstance().getBackupDomain().toString());
        assertEquals(List.of("S /api/serverlist?host="
                + Base64.encodeToString("http://sdk.gamehost.example/".getBytes(), Base64.NO_WRAP)), hits);
    }
}
