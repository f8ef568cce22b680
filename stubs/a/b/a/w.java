// Stand-in for Volley's error listener under its short name (that name is served by no registry);
// a.b.a.a.o hands the real listener's error on to it.
package a.b.a;

public interface w {
    void a(ac error);
}
