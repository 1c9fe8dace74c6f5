/*
 * Times one API call and reports its outcome as a MethodInvocation through a TelemetryClient.
 * create checks the client, the root configuration from RootTelemetryManager and the connection's
 * own telemetry configuration. From these it decides whether a reporter exists and whether start
 * times are recorded. report, given the LocationTask, rechecks the same gates and turns the task
 * result into status and error codes. It sends them with three extra values taken from the
 * configuration or from fixed defaults.
 */
package obfuscated;

import android.os.SystemClock;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;

public final class TelemetryReporter implements TaskCompletionListener {
    public final TelemetryClient client;
    public final int clientId;
    public final ApiKey apiKey;
    public final long startTime;
    public final long startRealtime;

    /**
     * The two trailing String arguments are not stored; both start values are 0 when create left
     * timing off.
     */
    public TelemetryReporter(TelemetryClient telemetryClient, int i, ApiKey apiKey, long j, long j2, String str, String str2) {
        this.client = telemetryClient;
        this.clientId = i;
        this.apiKey = apiKey;
        this.startTime = j;
        this.startRealtime = j2;
    }

    public static TelemetryReporter create(TelemetryClient telemetryClient, int i, ApiKey apiKey) {
        // Returns null, meaning no reporter, when the client is disabled, config.w() is false, the
        // connection's client is not a ConnectedClient, or no connection telemetry configuration
        // matches.
        if (!telemetryClient.isEnabled()) {
            return null;
        }
        boolean z;
        RootTelemetryConfiguration config = RootTelemetryManager.getInstance().getConfig();
        if (config != null) {
            if (!config.w()) {
                return null;
            }
            z = config.z();
            ClientConnection connection = telemetryClient.getConnection(apiKey);
            // A missing connection keeps the timing flag from the root configuration.
            if (connection != null) {
                if (!(connection.getClient() instanceof ConnectedClient)) {
                    return null;
                }
                ConnectedClient connectedClient = (ConnectedClient) connection.getClient();
                if (connectedClient.supportsTelemetry() && !connectedClient.isHidden()) {
                    ConnectionTelemetryConfiguration telemetryConfiguration = getTelemetryConfiguration(connection, connectedClient, i);
                    if (telemetryConfiguration == null) {
                        return null;
                    }
                    // clearPending runs only after a matching configuration was found, just before
                    // the reporter is built.
                    connection.clearPending();
                    z = telemetryConfiguration.A();
                }
            }
        } else {
            // Without a root configuration timing is on.
            z = true;
        }
        // Both clocks are read only when z holds; otherwise startTime is 0, which report treats as
        // timing off.
        TelemetryReporter telemetryReporter2 = new TelemetryReporter(telemetryClient, i, apiKey, z ? System.currentTimeMillis() : 0, z ? SystemClock.elapsedRealtime() : 0, null, null);
        return telemetryReporter2;
    }

    /**
     * Returns the client's connection telemetry configuration only when it passes the id and
     * run-count checks, else null. Example: z() true, s() null, w() holding 5: id 5 gives null,
     * while id 3 passes; with getRunCount 2 and q() 3 it is returned, with getRunCount 3 it is
     * not.
     */
    public static ConnectionTelemetryConfiguration getTelemetryConfiguration(ClientConnection clientConnection, ConnectedClient connectedClient, int i) {
        int[] s;
        ConnectionTelemetryConfiguration telemetryConfiguration = connectedClient.getTelemetryConfiguration();
        if (telemetryConfiguration != null && telemetryConfiguration.z()) {
            s = telemetryConfiguration.s();
            // A non-null s() must contain the id; only when s() is null is w() used, and there the
            // id must be absent.
            if (s == null) {
                s = telemetryConfiguration.w();
                if (s != null && ArrayUtils.contains(s, i)) {
                    return null;
                }
            } else if (!ArrayUtils.contains(s, i)) {
                return null;
            }
            if (clientConnection.getRunCount() < telemetryConfiguration.q()) {
                return telemetryConfiguration;
            }
            return null;
        }
        return null;
    }

    @Override
    public final void report(LocationTask task) {
        // Nothing is sent when the client is disabled, the root configuration exists with w()
        // false, or the connection is missing or not a ConnectedClient.
        if (this.client.isEnabled()) {
            boolean z;
            int i;
            int i2;
            int i3;
            int s;
            long j;
            long j2;
            int i4;
            long j3;
            long j4;
            int i5;
            RootTelemetryConfiguration config = RootTelemetryManager.getInstance().getConfig();
            if (config == null || config.w()) {
                ClientConnection connection = this.client.getConnection(this.apiKey);
                if (connection != null && (connection.getClient() instanceof ConnectedClient)) {
                    ConnectedClient connectedClient = (ConnectedClient) connection.getClient();
                    // Timing starts on only if create recorded a start time; the root z() can
                    // clear it, and a connection configuration decides it afresh but still needs
                    // startTime > 0.
                    z = this.startTime > 0;
                    int sequence = connectedClient.getSequence();
                    if (config != null) {
                        z &= config.z();
                        i = config.q();
                        s = config.s();
                        i3 = config.A();
                        if (connectedClient.supportsTelemetry() && !connectedClient.isHidden()) {
                            ConnectionTelemetryConfiguration telemetryConfiguration = getTelemetryConfiguration(connection, connectedClient, this.clientId);
                            // A client that supports telemetry but has no matching configuration
                            // sends nothing at all.
                            if (telemetryConfiguration == null) {
                                return;
                            }
                            if (!telemetryConfiguration.A() || this.startTime <= 0) {
                                z = false;
                            } else {
                                z = true;
                            }
                            // The connection configuration's q() replaces the root s() as the last
                            // sendTelemetry argument.
                            s = telemetryConfiguration.q();
                        }
                    } else {
                        // Fixed fallback values used when no root configuration exists.
                        s = 100;
                        i = 5000;
                        i3 = 0;
                    }
                    TelemetryClient telemetryClient = this.client;
                    // Success gives status 0 and error 0; cancel gives 100 and -1; an
                    // ApiErrorException gives its Status's s() and its ConnectionResult's q(), or
                    // -1 without one; any other failure gives 101 and -1.
                    if (task.isSuccessful()) {
                        i4 = 0;
                        i2 = 0;
                    } else if (task.isCanceled()) {
                        i4 = -1;
                        i2 = 100;
                    } else {
                        Exception exception = task.getException();
                        if (exception instanceof ApiErrorException) {
                            Status status = ((ApiErrorException) exception).getStatus();
                            i2 = status.s();
                            ConnectionResult q2 = status.q();
                            if (q2 == null) {
                                i4 = -1;
                            } else {
                                int q3 = q2.q();
                                i4 = q3;
                            }
                        } else {
                            i4 = -1;
                            i2 = 101;
                        }
                    }
                    // With timing, the invocation gets the wall-clock start and end plus the
                    // realtime difference as an int, for example 1250 - 1000 = 250; without it
                    // both times are 0 and the duration is -1.
                    if (z) {
                        j3 = this.startTime;
                        j4 = System.currentTimeMillis();
                        i5 = (int) (SystemClock.elapsedRealtime() - this.startRealtime);
                        j = j3;
                        j2 = j4;
                    } else {
                        i5 = -1;
                        j2 = 0;
                        j = 0;
                    }
                    // The trailing arguments are the root A(), q() and s(), or the defaults 0,
                    // 5000 and 100, with the last one possibly replaced by the connection's q().
                    telemetryClient.sendTelemetry(new MethodInvocation(this.clientId, i2, i4, j, j2, null, null, sequence, i5), i3, i, s);
                }
            }
        }
    }
}
