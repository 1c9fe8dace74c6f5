/*
 * Runs on a Runnable's thread to disconnect the client of the handler's connection, giving a
 * reason made from the client's class name followed by a signed-out message.
 */
package obfuscated;

public final class SignOutDisconnectTask
  implements Runnable
{
  public final SignOutHandler handler;

  public SignOutDisconnectTask(SignOutHandler paramHandler)
  {
    handler = paramHandler;
  }
  
  @Override
  public final void run()
  {
    ClientConnection connection = handler.connection;
    ClientConnection.getClient(connection).disconnect(ClientConnection.getClient(connection).getClass().getName().concat(" disconnecting because it was signed out."));
  }
}
