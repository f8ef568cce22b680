// Stand-in for Volley's response listener under its short name (that name is served by no
// registry); a.b.a.a.o hands the real listener's answer on to it.
package a.b.a;

public interface x {
    void a(Object response);
}
