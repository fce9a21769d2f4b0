/*
 * Three probe kinds; TCP sweep hits are reported as PROBE_TCP.
 */
package app.relay;

public enum ProbeType {
   PROBE_TCP,
   PROBE_UDP,
   MDNS;

   private ProbeType() {
   }
}
