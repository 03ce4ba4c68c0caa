// Stand-in for the app's own backend: a refusal, answered as data {code:0, msg}.
package server;

public class Refusal extends RuntimeException {

    public Refusal(String reason) {
        super(reason);
    }
}
