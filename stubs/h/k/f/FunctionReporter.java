// Stand-in for the analytics SDK's feature-use reporter: sends and records nothing.
package h.k.f;

public final class FunctionReporter {

    private FunctionReporter() {
    }

    public static void report(String function, boolean done) {
    }
}
