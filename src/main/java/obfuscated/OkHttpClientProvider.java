package obfuscated;

/**
 * Supplies the shared HTTP client to callers that need it.
 */
public interface OkHttpClientProvider
{
	/**
	 * Returns the OkHttp client.
	 */
	public HttpClient getOkHttpClient();
}
