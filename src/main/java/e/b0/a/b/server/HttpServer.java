/*
 * Runs a blocking accept loop on a loopback-only ServerSocket and hands each connection to
 * HttpRequestHandler on the shared ExecutorManager pool. bindPort must succeed first, since start
 * uses serverSocket directly. start waits on each handler's Future before accepting again, so
 * requests are served one at a time. The loop ends when accept throws SocketException, as it does
 * once the socket is closed, which clears running.
 */
package e.b0.a.b.server;

import android.content.Context;
import android.text.TextUtils;

import lib.linking.sdk.core.common.Logger;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class HttpServer {
  public ServerSocket serverSocket;
  public Context context;
  public boolean running;
  // Handles /lkme?android_scheme=...; replies 200 on success, 204 otherwise

  public HttpServer(Context context) {
    this.context = context;
    running = false;
  }

  public void start() {
    Logger.debug("R" + "Start");
    running = true;
    while (running) {
      try {
        Socket socket = serverSocket.accept();
        if (socket.isClosed()) {
          continue;
        }
        Logger.debug("R" + "Comming");
        Future<?> future =
            ExecutorManager.getInstance().submit(new HttpRequestHandler(context, socket));
        try {
          future.get();
        } catch (InterruptedException e) {
          e.printStackTrace();
        } catch (ExecutionException e) {
          e.printStackTrace();
        }
      } catch (SocketException e) {
        Logger.debug("R" + "Closed ");
        running = false;
      } catch (IOException e) {
        Logger.debugExceptionError(e);
      }
    }
  }

  /**
   * Tries each comma-separated port in order on the loopback address with a backlog of 50 and
   * keeps the first one that binds. For example, 8000,8001 with 8000 in use binds 8001. A
   * BindException moves on to the next port, while any other error, such as a non-numeric port,
   * returns false at once.
   */
  public boolean bindPort(String ports) {
    if (TextUtils.isEmpty(ports)) {
      return false;
    }
    String[] portArray = TextUtils.split(ports, ",");
    if (portArray.length < 1) {
      return false;
    }
    for (int i = 0; i < portArray.length; i++) {
      try {
        serverSocket = new ServerSocket(Integer.valueOf(portArray[i]), 50,
            InetAddress.getLoopbackAddress());
      } catch (BindException e) {
        Logger.debugExceptionError(e);
      } catch (Exception e) {
        Logger.debugExceptionError(e);
        return false;
      }
      if (null != serverSocket) {
        break;
      }
    }

    if (null != serverSocket) {
      return true;
    }

    return false;
  }
}
