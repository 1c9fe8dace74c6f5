/*
 * Contract for items that report identity, enabled state, duration and priority.
 */
package obfuscated;

public interface Identifiable
{
    boolean isEnabled();

    String getId();
    
    String getName();
    
    long getDuration();
    
    int getPriority();
}
