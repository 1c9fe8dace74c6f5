/*
 * Callback that receives either an I/O failure or a response for a call.
 */
package obfuscated;

import java.io.IOException;

public interface ResponseCallback2 {
    void onFailure(Call call, IOException e);
    void onResponse(Call call, Response response);
}
