package com.qt.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obdatix.common.ui.Screens;
import com.qt.TestApp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TempTesActivityTest {

    /**
     * The scratch page opens from its route and fetches its page first; here the fetch goes
     * through the stand-in on loopback, which opens no tunnel out, so the page stops its tries
     * there and stays open.
     */
    @Test
    public void theScratchPageOpensAndTriesItsFetch() {
        // Synchronized because select may be called from the thread doing the fetch while the test
        // thread reads the list.
        List<URI> asked = Collections.synchronizedList(new ArrayList<>());
        ProxySelector before = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // "https" also starts with "http", so both are recorded and proxied; any other
                // scheme goes out directly and is not recorded.
                if (!uri.getScheme().startsWith("http")) {
                    return Collections.singletonList(Proxy.NO_PROXY);
                }
                asked.add(uri);
                // The proxy port is read from the test server's base URL on each call, so it
                // follows whatever port that server got.
                int port = URI.create(TestApp.server.baseUrl()).getPort();
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), port)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            TempTesActivity page = Screens.open("/service/tes", null, TempTesActivity.class);
            assertTrue(asked.contains(URI.create("https://www.baidu.com/")));
            assertFalse(page.isFinishing());
        } finally {
            ProxySelector.setDefault(before);
        }
    }
}
