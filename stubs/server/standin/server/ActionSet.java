package standin.server;

/**
 * A group of stand-in actions (one per controller or part). Every public class in package
 * standin.server.actions that implements this and has a no-argument constructor is found and
 * registered when the server starts, so a new part adds its own file and touches no other.
 */
public interface ActionSet {

    void register(ActionRegistry registry);
}
