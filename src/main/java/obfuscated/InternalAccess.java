/*
 * Abstract gateway whose one static field holds the implementation of calls for HTTP, sessions,
 * analytics events and responses. Callers reach every operation through that shared instance.
 */
package obfuscated;

public abstract class InternalAccess {

    /**
     * Null until some code assigns an implementation, so any call through it needs that assignment
     * first.
     */
    public static InternalAccess instance;

    public abstract Call newCall(HttpClient httpClient, Request request);

    public abstract Session getSession(SessionKey sessionKey);

    public abstract SessionOptions createSession(SessionKey sessionKey, SessionConfig sessionConfig, CallResponse callResponse);

    public abstract boolean shouldShow(SessionKey sessionKey, SessionOptions sessionOptions);

    public abstract void release(SessionKey sessionKey, SessionOptions sessionOptions);

    public abstract void logEvent(AnalyticsEvent.Builder builder, String str);

    public abstract void logEventWithValue(AnalyticsEvent.Builder builder, String str, String str2);

    public abstract CallResponse getResponse(Call call);
}
