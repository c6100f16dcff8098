/*
 * Records SystemClock times in OkHttp's call callbacks and turns them into costs. When the call
 * ends or fails, it writes one line with the path, the total time and the DNS and connect costs.
 * The fields are shared by all the callbacks on this instance.
 */
package app.http.event;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Protocol;

/**
 * Times the phases of one call (DNS, connect, the whole call) and exports one line for it when it
 * ends or fails.
 */
public class BaseEventListener extends EventListener {

    public long callStart;
    public long dnsStart;
    /**
     * A call on a pooled connection gets no DNS or connect events, so these costs stay 0 on a
     * fresh instance or keep earlier values on a reused one.
     */
    public long dnsCost;
    public long connectStart;
    public long connectCost;

    @Override
    public void callStart(Call call) {
        // elapsedRealtime is monotonic, so wall-clock changes do not skew the costs.
        callStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        dnsStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        dnsCost = SystemClock.elapsedRealtime() - dnsStart;
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        connectStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        connectCost = SystemClock.elapsedRealtime() - connectStart;
    }

    @Override
    public void callEnd(Call call) {
        exportCallEvent(describe(call) + " ok");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        exportCallEvent(describe(call) + " failed: " + ioe);
    }

    public String describe(Call call) {
        // With callStart 1000, now 1350, dnsCost 20 and connectCost 80, this gives "/path cost
        // 350ms (dns 20ms, connect 80ms)".
        return call.request().url().encodedPath() + " cost " + (SystemClock.elapsedRealtime() - callStart)
                + "ms (dns " + dnsCost + "ms, connect " + connectCost + "ms)";
    }

    public void exportCallEvent(String log) {
        // The default writes to logcat under the tag CallEvent; overriding this method changes
        // where the line goes.
        Log.d("CallEvent", log);
    }
}
