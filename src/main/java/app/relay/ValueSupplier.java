/*
 * A Function0 that returns one value chosen by kind. Kind 0 returns RelayId.get for a
 * RelayService, kind 1 passes the package name and ".flutter.share_provider" to s1.b_2.l, and kind
 * 2 returns a fresh random UUID string. Any other kind sends an "awaitingTunnel" event through the
 * plugin and returns Unit.
 */
package app.relay;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.measurement.RelayId;
import com.pelrivo.relay.RelayService;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import pelrivo.flutter.PelriVoPlugin;

import java.util.UUID;

import v8.e1_2;

public final class ValueSupplier implements Function0<Object> {
   public final int kind;
   public final Object target;

   public ValueSupplier(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      String text;
      Object target;
      switch(kind) {
      case 0:
         target = this.target;
         RelayService instance = RelayService.instance;
         return RelayId.get((RelayService)target);
      case 1:
         target = this.target;
         Activity activity = (Activity)((ed.s_2)target).s;
         Context context;
         // The attached activity is preferred; without one, the Context held in t supplies the
         // package name.
         if (activity == null) {
            context = (Context)((ed.s_2)target).t;
         } else {
            context = activity;
         }

         text = context.getPackageName();
         return s1.b_2.l(text, ".flutter.share_provider");
      case 2:
         target = this.target;
         ((e1_2)target).getClass();

         // Each call yields a new random value, for example a 36-character string of five
         // hyphen-separated hex groups.
         UUID uuid = UUID.randomUUID();
         Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID(...)");
         text = uuid.toString();
         Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
         return text;
      default:
         PelriVoPlugin plugin = (PelriVoPlugin)this.target;
         // The event map has only a "type" key; named events sent by TaskRunner2 also carry a
         // "value".
         plugin.sendEvent(plugin.relayEventSink, kotlin.collections.MapsKt.mapOf(new kotlin.Pair("type", (Object)"awaitingTunnel")));
         return Unit.INSTANCE;
      }
   }
}
