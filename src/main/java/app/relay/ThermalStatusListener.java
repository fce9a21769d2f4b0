/*
 * Turns PowerManager thermal status codes into a label of nominal, fair, serious or critical and
 * stores it in the relay service's uplinkLabel field. Codes 1 and 2 both map to fair, and codes 4
 * to 6 all map to critical.
 */
package app.relay;

import android.os.Build;
import android.os.PowerManager;

import com.pelrivo.relay.RelayService;

public final class ThermalStatusListener implements PowerManager.OnThermalStatusChangedListener {
    public final RelayService service;

    public ThermalStatusListener(RelayService relayService) {
        this.service = relayService;
    }

    @Override
    public final void onThermalStatusChanged(int status) {
        // Stays null for unlisted codes and for any call below API level 29, so such a call clears
        // an earlier label.
        String str = null;
        if (Build.VERSION.SDK_INT >= 29) {
            switch (status) {
                case 0:
                    str = "nominal";
                    break;
                case 1:
                case 2:
                    str = "fair";
                    break;
                case 3:
                    str = "serious";
                    break;
                case 4:
                case 5:
                case 6:
                    str = "critical";
                    break;
            }
        }
        // Overwritten on every callback, so the field always holds the latest status.
        service.uplinkLabel = str;
    }
}
