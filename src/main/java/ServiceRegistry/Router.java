package ServiceRegistry;

/**
 * The router interface under a second name, for app.base.ServiceRegistry, whose own name hides the
 * package ServiceRegistry from its implements clause.
 */
public interface Router extends ServiceRegistry {
}
