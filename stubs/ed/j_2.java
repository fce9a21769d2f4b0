package ed;

import java.net.InetAddress;
import java.util.List;

import okhttp3.Dns;

/**
 * Short name of OkHttp's Dns: lookup hands on to a(hostname).
 */
public interface j_2 extends Dns {
    List<InetAddress> a(String hostname);

    @Override
    default List<InetAddress> lookup(String hostname) {
        return a(hostname);
    }
}
