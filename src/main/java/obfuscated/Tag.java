package obfuscated;

/**
 * Declares no method and carries no data.
 */
public interface Tag{
    //no methods, act just as marker
}
