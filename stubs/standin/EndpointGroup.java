/*
 * Stand-in backend for local runs and tests: one group of endpoints, registered with the Router
 * when StandinServer starts.
 */
package standin;

public interface EndpointGroup {

    void register(Router router);

    /** Answers one request; throw ApiException for an error answer. */
    interface Handler {
        void handle(Exchange ex) throws Exception;
    }
}
