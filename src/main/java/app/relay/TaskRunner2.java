/*
 * A Runnable with three untyped slots and a kind; run casts the slots to the types that kind
 * expects and performs one job. Kind 0 probes a single host over TCP for a SubnetProbe. Kinds 1 to
 * 13 drive library callbacks: emoji font loading, analytics, view transitions, crash-reporting
 * settings, reflective proxy calls, WebView callbacks over a Flutter channel, external parsing and
 * Facebook request handling. Any other kind sends a named event to the plugin. A throwable
 * escaping any branch is rethrown unchanged through sneakyThrow.
 */
package app.relay;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.facebook.FacebookException;
import com.facebook.FacebookServiceException;
import com.google.android.gms.internal.measurement.a1_2;
import com.google.android.gms.internal.measurement.o1_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import f1.b1_2;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import pelrivo.flutter.PelriVoPlugin;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.AbstractMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.external.ExternalParser;

// Runs one of several deferred jobs, chosen by kind.
public final class TaskRunner2 implements Runnable {
   /**
    * A slot holding the wrong type for its kind fails with a ClassCastException, which the outer
    * catch rethrows.
    */
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;

   public TaskRunner2(Object first, Object second, Object third, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final void run() {
      try {
         switch(this.kind) {
         case 0: {
            // TCP probe of a single host on the relay port
            SubnetProbe probe = (SubnetProbe)this.first;
            String host = (String)this.second;
            CountDownLatch latch = (CountDownLatch)this.third;
            try {
               // Returning here still runs the finally block, so a stopped probe counts the latch
               // down without connecting.
               if (probe.stopped) {
                  return;
               }

               try {
                  Socket socket = new Socket();
                  try {
                     // The connect times out after 600 ms. On failure, closeFinally closes the
                     // socket and the rethrown exception reaches the catch below.
                     socket.connect(new InetSocketAddress(host, SubnetProbe.DISCOVERY_PORT), 600);
                  } catch (Throwable e) {
                     kotlin.io.CloseableKt.closeFinally(socket, e);
                     throw e;
                  }

                  // The connection is closed at once; only its acceptance matters, and no bytes
                  // are exchanged.
                  socket.close();
               } catch (Exception e) {
                  // host not reachable on the relay port
                  return;
               }

               // stopped is checked again because the connect can take up to 600 ms. A host is
               // reported only when acceptReply returns true.
               if (!probe.stopped && probe.acceptReply(host, ProbeType.PROBE_TCP, null)) {
                  Log.d("NBProbe", "tcp sweep hit: " + host + ":9876");
                  CompositeAction listener = probe.listener;
                  String name;
                  // nameByHost is read under probe.lock. The address itself is the name when no
                  // entry exists.
                  synchronized (probe.lock) {
                     name = (String)probe.nameByHost.get(host);
                     if (name == null) {
                        name = host;
                     }
                  }

                  // The listener receives the resolved name, DISCOVERY_PORT and the raw host
                  // address.
                  listener.invoke(new DiscoveredStreamer(name, SubnetProbe.DISCOVERY_PORT, host));
               }
            } finally {
               // This runs on every path, including the stopped return, an unreachable host and a
               // thrown error, so each host counts down exactly once.
               latch.countDown();
            }

            return;
         }
         case 1: {
            b1.l_2 loader = (b1.l_2)this.first;
            q2.b_2 callback = (q2.b_2)this.second;
            ThreadPoolExecutor executor = (ThreadPoolExecutor)this.third;
            try {
               // A null result is treated as an unsupported device; the RuntimeException thrown
               // below is handled by the catch like any other failure.
               b1.f_2 result = q2.a_2.c(loader.a);
               if (result == null) {
                  throw new RuntimeException("EmojiCompat font provider not available on this device.");
               }

               b1.o_2 config = (b1.o_2)result.b;
               // The executor is stored while holding config.d's monitor, so other code
               // synchronizing on that object reads it consistently.
               synchronized (config.d) {
                  config.f = executor;
               }

               ((b1.h_2)result.b).a(new b1.k_2(callback, executor));
            } catch (Throwable e) {
               // On any failure the callback receives the error, and the executor is shut down so
               // it accepts no new tasks.
               callback.h(e);
               executor.shutdown();
            }

            return;
         }
         case 2: {
            eb.l_2 plugin = (eb.l_2)this.first;
            String value = (String)this.second;
            r5.h_2 completion = (r5.h_2)this.third;
            try {
               FirebaseAnalytics analytics = plugin.r;
               // If Intrinsics.throwUninitializedPropertyAccessException returns, throw null raises a NullPointerException. The catch below
               // hands it to completion.a.
               if (analytics == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("analytics");
                  throw null;
               }

               o1_2 impl = analytics.a;
               impl.getClass();
               impl.a(new a1_2(impl, value));
               // Success is reported with a null result only after impl.a has accepted the value.
               completion.b(null);
            } catch (Exception e) {
               completion.a(e);
            }

            return;
         }
         case 3: {
            ViewGroup container = (ViewGroup)this.first;
            View view = (View)this.second;
            f1.f_2 effect = (f1.f_2)this.third;
            // Both checks throw NullPointerException before any view change is made.
            Intrinsics.checkNotNullParameter(container, "$container");
            Intrinsics.checkNotNullParameter(effect, "this$0");
            // The transition is ended before effect.c.r is notified with the effect.
            container.endViewTransition(view);
            ((f1.a1_2)effect.c.r).c(effect);
            return;
         }
         case 4: {
            gb.d_2 plugin = (gb.d_2)this.first;
            r5.h_2 completion = (r5.h_2)this.second;
            g7.g_2 app = (g7.g_2)this.third;
            try {
               AbstractMap map = new bb.ResultMap(0);
               // app.a() runs first; the map stays empty unless the app's name equals "[DEFAULT]".
               app.a();
               if (app.b.equals("[DEFAULT]")) {
                  map.put("isCrashlyticsCollectionEnabled", gb.d_2.a(plugin, g7.g_2.e()));
               }

               // An empty map is a normal result, for example for a non-default app.
               completion.b(map);
            } catch (Exception e) {
               completion.a(e);
            }

            return;
         }
         case 5: {
            gb.d_2 plugin = (gb.d_2)this.first;
            Map arguments = (Map)this.second;
            r5.h_2 completion = (r5.h_2)this.third;
            try {
               // A missing "enabled" key fails requireNonNull, and a non-Boolean value fails the
               // cast; both are reported through completion.a.
               Object value = arguments.get("enabled");
               Objects.requireNonNull(value);
               Boolean enabled = (Boolean)value;
               n7.c_2.a().b(enabled);
               AbstractMap map = new bb.ResultMap(0);
               // The result reads the setting back after applying it, rather than echoing the
               // argument.
               map.put("isCrashlyticsCollectionEnabled", gb.d_2.a(plugin, g7.g_2.e()));
               completion.b(map);
            } catch (Exception e) {
               completion.a(e);
            }

            return;
         }
         case 6: {
            i3.j_2 billing = (i3.j_2)this.first;
            i3.q_2 request = (i3.q_2)this.second;
            Runnable onDone = (Runnable)this.third;
            // When v3.a_2.b returns true for the class, the branch does nothing. Any error is
            // passed to v3.a_2.a together with the class.
            if (!v3.a_2.b(i3.j_2.class)) {
               try {
                  Class listenerClass = billing.f;
                  // A dynamic proxy implements listenerClass and routes every call on it to an
                  // i3.h_2 built from billing, request and onDone.
                  Object proxy = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[]{listenerClass},
                        new i3.h_2(billing, request, onDone));
                  Class clientClass = billing.b;
                  Method method = billing.j;
                  // The client stays null if the guard is true or reading the field throws; the
                  // call below is still made with null.
                  Object client = null;
                  if (!v3.a_2.b(billing)) {
                     try {
                        client = billing.a;
                     } catch (Throwable e) {
                        v3.a_2.a(e, billing);
                     }
                  }

                  i3.r_2.h(clientClass, method, client, request.r, proxy);
               } catch (Throwable e) {
                  v3.a_2.a(e, i3.j_2.class);
               }
            }

            return;
         }
         case 7: {
            i3.k_2 billing = (i3.k_2)this.first;
            i3.q_2 request = (i3.q_2)this.second;
            Runnable onDone = (Runnable)this.third;
            if (!v3.a_2.b(i3.k_2.class)) {
               try {
                  Class listenerClass = billing.o;
                  ClassLoader classLoader = listenerClass.getClassLoader();
                  Object[] handlerArgs = {request, onDone};
                  // The handler gets billing, plus an array holding request and onDone, with mode
                  // 2.
                  Object proxy = Proxy.newProxyInstance(classLoader, new Class[]{listenerClass},
                        new e2.c_2((i3.g_2)billing, (Object)handlerArgs, 2));
                  Class clientClass = billing.b;
                  Method method = billing.q;
                  Object client;
                  if (!v3.a_2.b(billing)) {
                     try {
                        client = billing.a;
                     } catch (Throwable e) {
                        v3.a_2.a(e, billing);
                        client = null;
                     }
                  } else {
                     client = null;
                  }

                  Class paramsClass = billing.k;
                  Object params = null;
                  // The params are built in three chained steps: a builder from billing.i and
                  // billing.r, then one typed with request.r, then a result from billing.s. A
                  // failure at any step leaves params null, and the call proceeds anyway.
                  if (!v3.a_2.b(billing)) {
                     try {
                        Object builder = i3.r_2.h(billing.i, billing.r, null);
                        Object typedBuilder = i3.r_2.h(paramsClass, billing.t, builder, request.r);
                        params = i3.r_2.h(paramsClass, billing.s, typedBuilder);
                     } catch (Throwable e) {
                        v3.a_2.a(e, billing);
                     }
                  }

                  i3.r_2.h(clientClass, method, client, params, proxy);
               } catch (Throwable e) {
                  v3.a_2.a(e, i3.k_2.class);
               }
            }

            return;
         }
         case 8: {
            mb.u0_2 client = (mb.u0_2)this.first;
            WebView view = (WebView)this.second;
            ClientCertRequest request = (ClientCertRequest)this.third;
            mb.l_2 api = client.a;
            jc.j_2 callback = new jc.j_2(4);
            api.getClass();
            Intrinsics.checkNotNullParameter(view, "viewArg");
            Intrinsics.checkNotNullParameter(request, "requestArg");
            ed.s_2 registrar = api.a;
            registrar.getClass();
            // If the client is not registered in registrar.s, a missing-instance-error description
            // goes to b1_2.m and nothing is sent on the channel.
            if (!((mb.c_2)registrar.s).d(client)) {
               b1_2.m("missing-instance-error",
                     "Callback to `WebViewClient.onReceivedClientCertRequest` failed because native instance was not in the instance manager.",
                     "");
            } else {
               za.f_2 messenger = (za.f_2)registrar.t;
               za.l_2 codec = registrar.i();
               // The message carries the client, view and request in that order; the reply is
               // handled by mb.f0 wrapping callback with code 12.
               new r8.v_2(messenger,
                     "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest",
                     codec, null, 26).F(CollectionsKt.listOf(client, view, request), new mb.f0(callback, 12));
            }

            return;
         }
         case 9: {
            mb.u0_2 client = (mb.u0_2)this.first;
            WebView view = (WebView)this.second;
            WebResourceRequest request = (WebResourceRequest)this.third;
            mb.l_2 api = client.a;
            jc.j_2 callback = new jc.j_2(4);
            api.getClass();
            Intrinsics.checkNotNullParameter(view, "webViewArg");
            Intrinsics.checkNotNullParameter(request, "requestArg");
            ed.s_2 registrar = api.a;
            registrar.getClass();
            // This follows the same pattern as kind 8, with the requestLoading channel and reply
            // code 13.
            if (!((mb.c_2)registrar.s).d(client)) {
               b1_2.m("missing-instance-error",
                     "Callback to `WebViewClient.requestLoading` failed because native instance was not in the instance manager.",
                     "");
            } else {
               za.f_2 messenger = (za.f_2)registrar.t;
               za.l_2 codec = registrar.i();
               new r8.v_2(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading",
                     codec, null, 26).F(CollectionsKt.listOf(client, view, request), new mb.f0(callback, 13));
            }

            return;
         }
         case 10:
            ExternalParser.c((ExternalParser)this.first, (InputStream)this.second, (Metadata)this.third);
            return;
         case 11: {
            r8.g_2 service = (r8.g_2)this.first;
            Intent intent = (Intent)this.second;
            r5.h_2 completion = (r5.h_2)this.third;
            try {
               // completion.b(null) sits in a finally block, so the caller is answered even if
               // service.b throws. That exception still propagates to the outer catch.
               service.b(intent);
            } finally {
               completion.b(null);
            }

            return;
         }
         case 12: {
            y3.b_2 handler = (y3.b_2)this.first;
            y3.o_2 request = (y3.o_2)this.second;
            Bundle values = (Bundle)this.third;
            try {
               // On success q receives the values and a null error. A FacebookException thrown by
               // i or by that q call leads to q being called again with null values and the
               // exception.
               handler.i(request, values);
               handler.q(request, values, null);
            } catch (FacebookException e) {
               handler.q(request, null, e);
            }

            return;
         }
         case 13: {
            y3.b0_2 handler = (y3.b0_2)this.first;
            y3.o_2 request = (y3.o_2)this.second;
            Bundle values = (Bundle)this.third;
            try {
               handler.i(request, values);
               handler.p(request, values);
            } catch (FacebookServiceException e) {
               x2.l_2 error = e.s;
               handler.o(request, error.u, error.a(), String.valueOf(error.s));
            } catch (FacebookException e) {
               handler.o(request, null, e.getMessage(), null);
            }

            return;
         }
         default: {
            PelriVoPlugin plugin = (PelriVoPlugin)this.first;
            String name = (String)this.second;
            String value = (String)this.third;
            // A null name throws NullPointerException, but a null value is sent as is under the
            // "value" key.
            Intrinsics.checkNotNull(name);
            plugin.sendEvent(plugin.relayEventSink,
                  kotlin.collections.MapsKt.mapOf(new kotlin.Pair("type", name), new kotlin.Pair("value", value)));
            return;
         }
         }
      } catch (Throwable e) {
         // Checked exceptions leave run unwrapped, so whoever runs this task sees the original
         // throwable.
         throw sneakyThrow(e);
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the original object is thrown. The
      // RuntimeException return type lets callers write throw sneakyThrow(e).
      throw (T)thrown;
   }
}
